/*
 * Implements the chapter DAO on a Room database. Each write runs one of three adapters, created
 * once in the constructor on the same database, inside its own transaction. Both reads select
 * every column and find column indices by name. They map each cursor row into a ChapterBean and
 * return a new list, empty when nothing matches. The cursor is closed and the pooled query
 * released in a finally block, whether the read returns or throws.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.zallazo.writer.bean.db.ChapterBean;

import java.util.ArrayList;

public final class ChapterDaoImpl implements ChapterDao {
  public final RoomDatabase db;

  public final ChapterInsertionAdapter insertionAdapter;

  public final ChapterDeletionAdapter deletionAdapter;

  public final ChapterUpdateAdapter updateAdapter;

  @Override
  public final void updateChapter(final ChapterBean chapter) {
    // Room throws here when called inside a suspending transaction. The write commits only if
    // setTransactionSuccessful runs before endTransaction; otherwise it is rolled back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handle(chapter);
      this.db.setTransactionSuccessful();
    } finally {
      // Runs even when the adapter throws, so the transaction is closed before the exception
      // propagates.
      this.db.endTransaction();
    }
  }

  @Override
  public final void deleteChapter(final ChapterBean chapter) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(chapter);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public final void insertChapter(final ChapterBean chapter) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(chapter);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public ChapterDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new ChapterInsertionAdapter(this.db);
    this.deletionAdapter = new ChapterDeletionAdapter(this.db);
    this.updateAdapter = new ChapterUpdateAdapter(this.db);
  }

  @Override
  public final ArrayList getChaptersByBookId(int bookId) {
    // Rows come back sorted by orderNum ascending, so orderNums 3, 1, 2 yield a list ordered 1, 2,
    // 3; equal orderNums have no defined order.
    String sql = "select * from chapter where bookId=? order by orderNum ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // Parameters are 1-based; the second argument to acquire above is this count of one.
    _statement.bindLong(1, (long) bookId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Lookups by name tolerate any column order from select *, and a missing column throws
      // instead of reading the wrong one.
      final int _cursorIndexOfId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterName =
          CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfOrderNum =
          CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final ArrayList result =
          new ArrayList(_cursor.getCount());
      while (true) {
        if (!_cursor.moveToNext()) {
          break;
        }
        final ChapterBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpChapterName;
        // Only chapterName is mapped as nullable; the int columns are read directly.
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _item = new ChapterBean(_tmpId, _tmpBookId, _tmpChapterName, _tmpOrderNum);
        result.add(_item);
      }
      return result;
    } finally {
      _cursor.close();
      // Releasing returns the statement to Room's shared pool, so it happens once, after the
      // cursor is closed.
      _statement.release();
    }
  }

  @Override
  public final ArrayList getChapterById(int chapterId) {
    String sql = "select * from chapter where id  =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // For chapterId 12 the list holds the rows whose id is 12, or nothing if none exists.
    _statement.bindLong(1, (long) chapterId);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfChapterName =
          CursorUtil.getColumnIndexOrThrow(_cursor, "chapterName");
      final int _cursorIndexOfOrderNum =
          CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final ArrayList result =
          new ArrayList(_cursor.getCount());
      while (true) {
        if (!_cursor.moveToNext()) {
          break;
        }
        final ChapterBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpBookId;
        _tmpBookId = _cursor.getInt(_cursorIndexOfBookId);
        final String _tmpChapterName;
        if (_cursor.isNull(_cursorIndexOfChapterName)) {
          _tmpChapterName = null;
        } else {
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
        }
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _item = new ChapterBean(_tmpId, _tmpBookId, _tmpChapterName, _tmpOrderNum);
        result.add(_item);
      }
      return result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Implements the book DAO on a Room database. Each write runs one of three adapters inside its own
 * transaction; the constructor creates the adapters once on the same database. Each read acquires
 * a pooled query, runs it and maps cursor rows into BookBean objects. The read returns a new list,
 * empty when no row matches, and closes the cursor and releases the query in a finally block.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import com.zallazo.writer.bean.db.BookBean;

import java.util.ArrayList;

public final class BookDaoImpl implements BookDao {
  public final RoomDatabase db;

  public final BookInsertionAdapter insertionAdapter;

  public final BookDeletionAdapter deletionAdapter;

  public final BookUpdateAdapter updateAdapter;

  @Override
  public final void deleteBook(final BookBean book) {
    // Room throws here when called inside a suspending transaction. Otherwise the write commits
    // only if setTransactionSuccessful runs before endTransaction; if not, it is rolled back.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.deletionAdapter.handle(book);
      this.db.setTransactionSuccessful();
    } finally {
      // Runs even when the adapter throws, so the transaction is closed and the exception
      // propagates after the rollback.
      this.db.endTransaction();
    }
  }

  @Override
  public final void updateBook(final BookBean book) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handle(book);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public final void insertBook(final BookBean book) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertionAdapter.insert(book);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public BookDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new BookInsertionAdapter(this.db);
    this.deletionAdapter = new BookDeletionAdapter(this.db);
    this.updateAdapter = new BookUpdateAdapter(this.db);
  }

  @Override
  public final ArrayList getAllBooks() {
    // The select lists its four columns in a fixed order, which is why the loop reads positions 0
    // to 3; changing the column list means changing those indices.
    String sql = "select `book`.`id` AS `id`, `book`.`bookName` AS `bookName`, `book`.`parentBookId` AS `parentBookId`, `book`.`orderNum` AS `orderNum` from book order by orderNum ASC";
    // The second argument is the bound-parameter count, zero here. DBUtil.query then runs without
    // copying the cursor and without a cancellation signal.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final ArrayList result = new ArrayList(_cursor.getCount());
      while (true) {
        if (!_cursor.moveToNext()) {
          break;
        }
        final BookBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpBookName;
        // Only bookName is mapped as nullable; the three int columns are read directly.
        if (_cursor.isNull(1)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(1);
        }
        final int _tmpParentBookId;
        _tmpParentBookId = _cursor.getInt(2);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(3);
        _item = new BookBean(_tmpId, _tmpBookName, _tmpParentBookId, _tmpOrderNum);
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
  public final ArrayList getBookById(int id) {
    // With select * the column order is not fixed, so indices are looked up by name, and a missing
    // column throws.
    String sql = "select * from book where id  =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
    // Parameters are 1-based; for id 7 the list holds the rows whose id is 7, empty if none.
    _statement.bindLong(1, (long) id);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBookName =
          CursorUtil.getColumnIndexOrThrow(_cursor, "bookName");
      final int _cursorIndexOfParentBookId =
          CursorUtil.getColumnIndexOrThrow(_cursor, "parentBookId");
      final int _cursorIndexOfOrderNum =
          CursorUtil.getColumnIndexOrThrow(_cursor, "orderNum");
      final ArrayList result =
          new ArrayList(_cursor.getCount());
      while (true) {
        if (!_cursor.moveToNext()) {
          break;
        }
        final BookBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpBookName;
        if (_cursor.isNull(_cursorIndexOfBookName)) {
          _tmpBookName = null;
        } else {
          _tmpBookName = _cursor.getString(_cursorIndexOfBookName);
        }
        final int _tmpParentBookId;
        _tmpParentBookId = _cursor.getInt(_cursorIndexOfParentBookId);
        final int _tmpOrderNum;
        _tmpOrderNum = _cursor.getInt(_cursorIndexOfOrderNum);
        _item = new BookBean(_tmpId, _tmpBookName, _tmpParentBookId, _tmpOrderNum);
        result.add(_item);
      }
      return result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

package app.database.dao;

import android.database.Cursor;

import app.action.ProgressDialog;
import app.action.QueryStatement;
import app.binding.ViewBindings;
import app.util.ScreenUtils;

import com.zallazo.writer.bean.db.BookBean;

import java.util.ArrayList;

/**
 * Book access on the given db; each write runs inside its own transaction.
 */
public final class BookDaoImpl implements BookDao {
  public final ProgressDialog db;

  public final BookInsertionAdapter insertionAdapter;

  public final BookDeletionAdapter deletionAdapter;

  public final BookUpdateAdapter updateAdapter;

  @Override
  public final void deleteBook(final BookBean book) {
    // Work sits in try so endTransaction always runs; setTransactionSuccessful is only reached
    // when the delete does not throw.
    this.db.beginTransaction();
    this.db.lockTransaction();
    try {
      this.deletionAdapter.handle(book);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public final void updateBook(final BookBean book) {
    this.db.beginTransaction();
    this.db.lockTransaction();
    try {
      this.updateAdapter.handle(book);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public final void insertBook(final BookBean book) {
    this.db.beginTransaction();
    this.db.lockTransaction();
    try {
      this.insertionAdapter.insert(book);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  public BookDaoImpl(ProgressDialog __db) {
    this.db = __db;
    this.insertionAdapter = new BookInsertionAdapter(this.db);
    this.deletionAdapter = new BookDeletionAdapter(this.db);
    this.updateAdapter = new BookUpdateAdapter(this.db);
  }

  @Override
  public final ArrayList getAllBooks() {
    // Columns are read by position 0 to 3 below, so this select list's order must stay id,
    // bookName, parentBookId, orderNum.
    String sql = "select `book`.`id` AS `id`, `book`.`bookName` AS `bookName`, `book`.`parentBookId` AS `parentBookId`, `book`.`orderNum` AS `orderNum` from book order by orderNum ASC";
    // First argument matches the number of ? placeholders, none here.
    final QueryStatement _statement = QueryStatement.acquire(0, sql);
    this.db.beginTransaction();
    final Cursor _cursor = ViewBindings.query(db, _statement);
    try {
      // Sized to the row count; an empty table yields an empty list.
      final ArrayList result = new ArrayList(_cursor.getCount());
      while (true) {
        if (!_cursor.moveToNext()) {
          break;
        }
        final BookBean _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(0);
        final String _tmpBookName;
        // A NULL bookName is kept as null rather than read as a string.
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
      // Closed and released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public final ArrayList getBookById(int id) {
    // select * leaves column order to the table, so indexes are looked up by name.
    String sql = "select * from book where id  =? ";
    final QueryStatement _statement = QueryStatement.acquire(1, sql);
    // Placeholder indexes are 1-based.
    _statement.bindLong(1, (long) id);
    this.db.beginTransaction();
    final Cursor _cursor = ViewBindings.query(db, _statement);
    try {
      final int _cursorIndexOfId =
          ScreenUtils.getColumnIndex(_cursor, "id");
      final int _cursorIndexOfBookName =
          ScreenUtils.getColumnIndex(_cursor, "bookName");
      final int _cursorIndexOfParentBookId =
          ScreenUtils.getColumnIndex(_cursor, "parentBookId");
      final int _cursorIndexOfOrderNum =
          ScreenUtils.getColumnIndex(_cursor, "orderNum");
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

/*
 * Rewrites every column of the book row whose id matches the bean's id.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.BookBean;

public final class BookUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public BookUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // UPDATE OR ABORT stops the statement on a constraint violation; if no row has the id, nothing
    // changes.
    return "UPDATE OR ABORT `book` SET `id` = ?,`bookName` = ?,`parentBookId` = ?,`orderNum` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    BookBean value = (BookBean) obj;
    statement.bindLong(1, (long) value.getId());
    if (value.getBookName() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, value.getBookName());
    }
    statement.bindLong(3, (long) value.getParentBookId());
    statement.bindLong(4, (long) value.getOrderNum());
    // The fifth placeholder is the WHERE id and gets the same value as the first, so an update
    // keeps the book's id.
    statement.bindLong(5, (long) value.getId());
  }
}

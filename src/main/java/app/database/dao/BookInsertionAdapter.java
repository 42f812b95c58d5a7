/*
 * Inserts or replaces a book row, binding the bean's four fields to the placeholders in column
 * order.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.BookBean;

public final class BookInsertionAdapter extends EntityInsertionAdapter {
  public BookInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so 0 means no id. Any other id is written as given, and a
    // row that clashes on a unique key is replaced.
    return "INSERT OR REPLACE INTO `book` (`id`,`bookName`,`parentBookId`,`orderNum`) VALUES (nullif(?, 0),?,?,?)";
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
  }
}

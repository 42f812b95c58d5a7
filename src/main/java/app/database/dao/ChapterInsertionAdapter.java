/*
 * Inserts or replaces a chapter row, binding the bean's four fields to the placeholders in column
 * order.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.ChapterBean;

public final class ChapterInsertionAdapter extends EntityInsertionAdapter {
  public ChapterInsertionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an id of 0 into NULL, so 0 means no id. Any other id is written as given, and a
    // row that clashes on a unique key is replaced.
    return "INSERT OR REPLACE INTO `chapter` (`id`,`bookId`,`chapterName`,`orderNum`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    ChapterBean value = (ChapterBean) obj;
    statement.bindLong(1, (long) value.getId());
    statement.bindLong(2, (long) value.getBookId());
    if (value.getChapterName() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, value.getChapterName());
    }
    statement.bindLong(4, (long) value.getOrderNum());
  }
}

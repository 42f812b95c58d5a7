/*
 * Rewrites every column of the chapter row whose id matches the bean's id, including which book it
 * belongs to.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.ChapterBean;

public final class ChapterUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public ChapterUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // UPDATE OR ABORT stops the statement on a constraint violation; with no matching id, nothing
    // changes.
    return "UPDATE OR ABORT `chapter` SET `id` = ?,`bookId` = ?,`chapterName` = ?,`orderNum` = ? WHERE `id` = ?";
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
    // The fifth placeholder is the WHERE id and gets the same value as the first, so the chapter
    // keeps its id.
    statement.bindLong(5, (long) value.getId());
  }
}

/*
 * Deletes a chapter row matched by id alone. Bind fills the single placeholder, so the bean's book
 * id, name and order are ignored.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.ChapterBean;

public final class ChapterDeletionAdapter extends EntityDeletionOrUpdateAdapter {
  public ChapterDeletionAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `chapter` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, Object obj) {
    ChapterBean value = (ChapterBean) obj;
    statement.bindLong(1, (long) value.getId());
  }
}

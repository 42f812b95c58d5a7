package app.database.dao;

import app.action.EntityAdapter;
import app.action.ProgressDialog;
import app.sqlite.SqlStatement;

import com.zallazo.writer.bean.db.BookBean;

public final class BookDeletionAdapter extends EntityAdapter {
  public BookDeletionAdapter(ProgressDialog database) {
    super(database, 0);
  }

  @Override
  public final String createQuery() {
    // Matches on id alone; other bean fields are ignored, and an unknown id deletes nothing.
    return "DELETE FROM `book` WHERE `id` = ?";
  }

  @Override
  public final void bind(SqlStatement statement, Object obj) {
    BookBean value = (BookBean) obj;
    statement.bindLong(1, (long) value.getId());
  }
}

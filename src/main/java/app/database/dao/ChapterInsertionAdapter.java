package app.database.dao;

import app.action.EntityAdapter;
import app.action.ProgressDialog;
import app.sqlite.SqlStatement;

import com.zallazo.writer.bean.db.ChapterBean;

public final class ChapterInsertionAdapter extends EntityAdapter {
  public ChapterInsertionAdapter(ProgressDialog database) {
    super(database, 1);
  }

  @Override
  public final String createQuery() {
    // nullif makes id 0 insert as NULL rather than 0; OR REPLACE overwrites a row already holding
    // a nonzero id. Bind order follows the column list.
    return "INSERT OR REPLACE INTO `chapter` (`id`,`bookId`,`chapterName`,`orderNum`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(SqlStatement statement, Object obj) {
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

/*
 * Builds the INSERT OR REPLACE statement and binds a `PageBean`'s nine fields into it for
 * `PageDaoImpl.insertPage`. Placeholder positions follow the column list in `createQuery`, so the
 * two must change together.
 */
package app.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.PageBean;


public final class PageInsertionAdapter extends EntityInsertionAdapter {
    public PageInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // `nullif(?, 0)` turns a `pageId` of 0 into NULL. Any other id that already exists makes
        // SQLite delete the old row and insert this one in its place.
        return "INSERT OR REPLACE INTO `page` (`pageId`,`chapterId`,`title`,`content`,`createTime`,`editTime`,`isdelete`,`deleteTime`,`orderNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        PageBean pageBean = (PageBean) obj;
        sqlStatement.bindLong(1, pageBean.getPageId());
        sqlStatement.bindLong(2, pageBean.getChapterId());
        String title = pageBean.getTitle();
        if (title == null) {
            sqlStatement.bindNull(3);
        } else {
            sqlStatement.bindString(3, title);
        }
        String content = pageBean.getContent();
        if (content == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, content);
        }
        sqlStatement.bindLong(5, pageBean.getCreateTime());
        sqlStatement.bindLong(6, pageBean.getEditTime());
        // The boolean is stored in `isdelete` as 1 or 0.
        sqlStatement.bindLong(7, pageBean.isPreview() ? 1 : 0);
        sqlStatement.bindLong(8, pageBean.getDeleteTime());
        sqlStatement.bindLong(9, pageBean.getOrderNum());
    }
}

/*
 * Builds the full-row UPDATE that `PageDaoImpl.updatePage` runs for one `PageBean`, binding its
 * nine fields and then its `pageId` again for the WHERE clause.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.PageBean;


public final class PageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public PageUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure throw, which skips `setTransactionSuccessful` in
        // `updatePage` and rolls the transaction back.
        return "UPDATE OR ABORT `page` SET `pageId` = ?,`chapterId` = ?,`title` = ?,`content` = ?,`createTime` = ?,`editTime` = ?,`isdelete` = ?,`deleteTime` = ?,`orderNum` = ? WHERE `pageId` = ?";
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
        sqlStatement.bindLong(7, pageBean.isPreview() ? 1 : 0);
        sqlStatement.bindLong(8, pageBean.getDeleteTime());
        sqlStatement.bindLong(9, pageBean.getOrderNum());
        // Parameter 10 is the WHERE key. Because `pageId` also fills parameter 1, the key is
        // rewritten to its own value and cannot be changed through this adapter.
        sqlStatement.bindLong(10, pageBean.getPageId());
    }
}

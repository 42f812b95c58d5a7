/*
 * Supplies the DELETE statement and its one binding that `PageDaoImpl.deletePage` runs through
 * `handle`; the row is chosen by the bean's `pageId` alone and removed outright.
 */
package app.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zallazo.writer.bean.db.PageBean;


public final class PageDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public PageDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `page` WHERE `pageId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        sqlStatement.bindLong(1, ((PageBean) obj).getPageId());
    }
}

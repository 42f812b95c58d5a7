package app.database.dao;

import app.action.p;

import com.zallazo.writer.bean.db.PageBean;

import h1.f_2;

/**
 * Deletes by key only; every other field of the bean is ignored.
 */
public final class PageDeletionAdapter extends c1.d {
    public PageDeletionAdapter(p database) {
        super(database, 0);
    }

    @Override
    public final String b() {
        // A pageId with no matching row deletes nothing and raises no error.
        return "DELETE FROM `page` WHERE `pageId` = ?";
    }

    @Override
    public final void d(f_2 sqlStatement, Object obj) {
        sqlStatement.J(1, ((PageBean) obj).getPageId());
    }
}

package app.database.dao;

import app.action.p;

import com.zallazo.writer.bean.db.PageBean;

import h1.f_2;

/**
 * Binds a `PageBean` into the INSERT statement, filling the nine `?` placeholders in column order.
 */
public final class PageInsertionAdapter extends c1.d {
    public PageInsertionAdapter(p database) {
        super(database, 1);
    }

    @Override
    public final String b() {
        // `nullif` turns a pageId of 0 into NULL. OR REPLACE means a row that clashes on a unique
        // key is removed and this one is inserted in its place.
        return "INSERT OR REPLACE INTO `page` (`pageId`,`chapterId`,`title`,`content`,`createTime`,`editTime`,`isdelete`,`deleteTime`,`orderNum`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void d(f_2 sqlStatement, Object obj) {
        // `title` and `content` may be null, and each null takes its own binding branch. The other
        // fields are always bound as numbers.
        PageBean pageBean = (PageBean) obj;
        sqlStatement.J(1, pageBean.getPageId());
        sqlStatement.J(2, pageBean.getChapterId());
        String title = pageBean.getTitle();
        if (title == null) {
            sqlStatement.t(3);
        } else {
            sqlStatement.k(3, title);
        }
        String content = pageBean.getContent();
        if (content == null) {
            sqlStatement.t(4);
        } else {
            sqlStatement.k(4, content);
        }
        sqlStatement.J(5, pageBean.getCreateTime());
        sqlStatement.J(6, pageBean.getEditTime());
        sqlStatement.J(7, pageBean.isPreview() ? 1 : 0);
        sqlStatement.J(8, pageBean.getDeleteTime());
        sqlStatement.J(9, pageBean.getOrderNum());
    }
}

package app.database.dao;

import app.action.p;

import com.zallazo.writer.bean.db.PageBean;

import h1.f_2;

/**
 * Binds ten parameters: the nine columns in table order, then the WHERE key.
 */
public final class PageUpdateAdapter extends c1.d {
    public PageUpdateAdapter(p database) {
        super(database, 0);
    }

    @Override
    public final String b() {
        // OR ABORT rolls back this statement on a constraint violation. A pageId with no matching
        // row updates nothing.
        return "UPDATE OR ABORT `page` SET `pageId` = ?,`chapterId` = ?,`title` = ?,`content` = ?,`createTime` = ?,`editTime` = ?,`isdelete` = ?,`deleteTime` = ?,`orderNum` = ? WHERE `pageId` = ?";
    }

    @Override
    public final void d(f_2 sqlStatement, Object obj) {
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
        // Parameter 10 is the WHERE key and is taken from the same `getPageId()` as parameter 1,
        // so an update never moves a row to a new key.
        sqlStatement.J(10, pageBean.getPageId());
    }
}

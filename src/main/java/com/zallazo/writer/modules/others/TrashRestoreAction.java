package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.db.PageBean;

public final class TrashRestoreAction extends x8.h_2 implements w8.a_2 {
    public final TrashActivity activity;
    public final int position;

    @Override 
    public final Object invoke() {
        // Throws if position no longer indexes pageList. The list changes before any DAO call.
        PageBean page = activity.pageList.remove(position);
        x8.g_2.d(page, "pageList.removeAt(bean)");
        PageBean pageBean = page;
        // The delete time is zeroed before the bean goes to the DAO, so the DAO call receives 0.
        pageBean.setDeleteTime(0L);
        activity.pageDao.deletePage(pageBean);
        activity.getAdapter().refresh();
        // Message code 7 carries the restored page's chapter id.
        z9.c_2.b().e(new MessBean<>(7, pageBean.getChapterId()));
        return k8.i_2.a;
    }

    public TrashRestoreAction(TrashActivity activity, int position) {
        super(0);
        this.activity = activity;
        this.position = position;
    }


}

package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.PageBean;

public final class TrashDeleteAction extends x8.h_2 implements w8.a_2 {
    public final TrashActivity activity;
    public final int position;

    @Override
    public final Object invoke() {
        // Throws if position is out of range. The row leaves the list before the DAO sees it, and
        // the adapter is refreshed last.
        PageBean removePage = activity.pageList.remove(position);
        x8.g_2.d(removePage, "pageList.removeAt(bean)");
        activity.pageDao.insertPage(removePage);
        activity.getAdapter().refresh();
        return k8.i_2.a;
    }

    public TrashDeleteAction(TrashActivity activity, int position) {
        super(0);
        this.activity = activity;
        this.position = position;
    }


}

package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.PageBean;

public final class ClearTrashAction extends x8.h_2 implements w8.a_2 {
    public final TrashActivity activity;

    /**
     * Passes every listed page to insertPage, then empties the list. With an empty list only the
     * refresh runs.
     */
    @Override 
    public final Object invoke() {
        for (PageBean page : this.activity.pageList) {
            this.activity.pageDao.insertPage(page);
        }
        this.activity.pageList.clear();
        this.activity.getAdapter().refresh();
        return k8.i_2.a;
    }

    public ClearTrashAction(TrashActivity activity) {
        super(0);
        this.activity = activity;
    }


}

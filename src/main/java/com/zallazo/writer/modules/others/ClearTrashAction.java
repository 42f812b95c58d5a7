package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.PageBean;

public final class ClearTrashAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TrashActivity activity;

    /**
     * Deletes every listed page for good, then empties the list. With an empty list only the
     * refresh runs.
     */
    @Override 
    public final Object invoke() {
        for (PageBean page : this.activity.pageList) {
            this.activity.pageDao.deletePage(page);
        }
        this.activity.pageList.clear();
        this.activity.getAdapter().notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }

    public ClearTrashAction(TrashActivity activity) {
        super(0);
        this.activity = activity;
    }


}

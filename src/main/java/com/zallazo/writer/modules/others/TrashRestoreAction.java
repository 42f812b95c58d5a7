/*
 * Restores the page at a captured position. It takes the page out of pageList, resets its delete
 * time to zero, saves it and refreshes the list. It then posts a MessBean carrying the page's
 * chapter id on the default EventBus.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.MessBean;
import com.zallazo.writer.bean.db.PageBean;

public final class TrashRestoreAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TrashActivity activity;
    public final int position;

    @Override 
    public final Object invoke() {
        PageBean page = activity.pageList.remove(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(page, "pageList.removeAt(bean)");
        PageBean pageBean = page;
        // Zero is the delete time this action writes before saving the page back.
        pageBean.setDeleteTime(0L);
        activity.pageDao.updatePage(pageBean);
        activity.getAdapter().notifyDataSetChanged();
        org.greenrobot.eventbus.EventBus.getDefault().post(new MessBean<>(7, pageBean.getChapterId()));
        return kotlin.Unit.INSTANCE;
    }

    public TrashRestoreAction(TrashActivity activity, int position) {
        super(0);
        this.activity = activity;
        this.position = position;
    }


}

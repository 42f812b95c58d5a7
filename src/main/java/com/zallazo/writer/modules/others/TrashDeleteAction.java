/*
 * Permanently deletes the page at a captured list position: it removes the page from pageList,
 * deletes its row through pageDao, then refreshes the adapter.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.PageBean;

public final class TrashDeleteAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final TrashActivity activity;
    public final int position;

    @Override
    public final Object invoke() {
        // The position is fixed when the dialog is built, so it must still index the same page
        // when this runs.
        PageBean removePage = activity.pageList.remove(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(removePage, "pageList.removeAt(bean)");
        activity.pageDao.deletePage(removePage);
        activity.getAdapter().notifyDataSetChanged();
        return kotlin.Unit.INSTANCE;
    }

    public TrashDeleteAction(TrashActivity activity, int position) {
        super(0);
        this.activity = activity;
        this.position = position;
    }


}

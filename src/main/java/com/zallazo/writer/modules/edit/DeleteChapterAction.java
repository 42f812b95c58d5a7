/*
 * Deletes the given chapter through the activity's EditSession DAOs, page rows first and then the
 * chapter row, and closes the menu. If the page open in the editor belonged to that chapter, it
 * swaps the edit panel for the empty view and flags the session for refresh.
 */
package com.zallazo.writer.modules.edit;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DeleteChapterAction extends Lambda<Unit> implements Function0<Unit> {
    public final ChapterBean chapterBean;

    public final LeftEditActivity activity;

    public DeleteChapterAction(ChapterBean bean, LeftEditActivity activity) {
        super(0);
        this.activity = activity;
        this.chapterBean = bean;
    }

    @Override
    public Unit invoke() {
        // Remove the chapter's pages before the chapter itself
        this.activity.getViewModel().getPageDao().deletePageById(this.chapterBean.getId());
        this.activity.getViewModel().getChapterDao().deleteChapter(this.chapterBean);
        this.activity.onMenuToggled(false, false);
        PageBean page = this.activity.getViewModel().currentPage;
        // With no current page there is nothing to hide, so it returns null here and Unit.INSTANCE
        // on every other path.
        if (page == null) {
            return null;
        }
        // Only a page whose chapter id matches the deleted chapter triggers the swap. Visibility 0
        // shows the empty view and 8 removes the edit panel from layout.
        if (page.getChapterId() == this.chapterBean.getId()) {
            this.activity.getEmptyBinding().first.setVisibility(0);
            this.activity.getBinding().editPanel.setVisibility(8);
            this.activity.getViewModel().pendingRefresh = true;
        }
        return Unit.INSTANCE;
    }
}

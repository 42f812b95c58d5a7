/*
 * When invoked, deletes one chapter: first the page rows found by the chapter's id, then the
 * chapter row. It then schedules a LastBookRunnable on the manager's recycler view for 500 ms
 * later.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.ChapterBean;

import app.account.LastBookRunnable;
import app.binding.ActBookManagerBinding;
import app.database.dao.PageDao;

import java.io.Serializable;

public final class ChapterDeleteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final BookManagerActivity activity;
    public final Serializable chapter;

    @Override
    public final kotlin.Unit invoke() {
        PageDao pageDao = activity.getPageDao();
        pageDao.deletePageById(((ChapterBean) chapter).getId());
        activity.getChapterDao().deleteChapter((ChapterBean) chapter);
        // Posting on the view runs the refresh on the main thread half a second later, after both
        // deletes have been issued.
        LastBookRunnable runnable = new LastBookRunnable(activity, 1);
        ((ActBookManagerBinding) activity.getActBinding()).rvTipmanager.postDelayed(runnable, 500);
        return null;
    }

    public ChapterDeleteAction(BookManagerActivity activity, Serializable chapter) {
        super(0);
        this.activity = activity;
        this.chapter = chapter;
    }


}

package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.ChapterBean;

import app.account.LastBookRunnable;
import app.binding.ActBookManagerBinding;
import app.database.dao.PageDao;

import java.io.Serializable;

public final class ChapterDeleteAction extends x8.h_2 implements w8.a_2 {
    public final BookManagerActivity activity;
    public final Serializable chapter;

    /**
     * Pages with this chapter's id are removed before the chapter. chapter must be a ChapterBean,
     * or the cast throws.
     */
    @Override
    public final Object invoke() {
        PageDao pageDao = (PageDao) activity.pageDaoDelegate.getValue(activity, BookManagerActivity.delegatedProperties[2]);
        pageDao.deletePageById(((ChapterBean) chapter).getId());
        activity.getChapterDao().deleteChapter((ChapterBean) chapter);
        // The runnable is posted on the list view and runs on the main thread 500 ms later, not at
        // once.
        LastBookRunnable runnable = new LastBookRunnable(activity, 1);
        ((ActBookManagerBinding) activity.getActBinding()).recyclerView.postDelayed(runnable, 500);
        return null;
    }

    public ChapterDeleteAction(BookManagerActivity activity, Serializable chapter) {
        super(0);
        this.activity = activity;
        this.chapter = chapter;
    }


}

package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;

import app.database.dao.PageDao;

import java.io.Serializable;
import java.util.ArrayList;

public final class BookDeleteAction extends x8.h_2 implements w8.a_2 {
    public final BookManagerActivity activity;
    public final Serializable book;

    @Override 
    public final Object invoke() {
        // The book is removed first. Its chapters are still found afterwards because the lookup
        // uses the book's id.
        activity.getBookDao().deleteBook((BookBean) book);
        ArrayList<ChapterBean> chapters = (ArrayList<ChapterBean>) activity.getChapterDao().getChaptersByBookId(((BookBean) book).getId());
        // Each chapter's pages go before the chapter itself. Index 2 of delegatedProperties is the
        // page DAO delegate.
        for (ChapterBean chapter : chapters) {
            ((PageDao) activity.pageDaoDelegate.getValue(activity, BookManagerActivity.delegatedProperties[2])).deletePageById(chapter.getId());
            activity.getChapterDao().deleteChapter(chapter);
        }
        // Selects the last title. An empty title list gives index -1, which throws.
        activity.selectBook((BookBean) activity.getTitles().get(activity.getTitles().size() - 1));
        return k8.i_2.a;
    }

    public BookDeleteAction(BookManagerActivity activity, Serializable book) {
        super(0);
        this.activity = activity;
        this.book = book;
    }


}

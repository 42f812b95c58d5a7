/*
 * Deletes a book when this no-argument Kotlin callback runs. It removes the book row, moves the
 * books that pointed at it up to its parent, and deletes its chapters along with page rows looked
 * up by each chapter's id. It then reopens the browser at the last entry of the activity's title
 * list.
 */
package com.zallazo.writer.modules.others;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;

import app.database.dao.PageDao;

import java.io.Serializable;
import java.util.ArrayList;

public final class BookDeleteAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final BookManagerActivity activity;
    public final Serializable book;

    @Override 
    public final kotlin.Unit invoke() {
        activity.getBookdbDao().deleteBook((BookBean) book);
        // Its child books move up to its parent, so they stay in the browser.
        for (BookBean child : activity.getBookdbDao().getAllBooks()) {
            // Example: deleting book 5 whose parent is 2 gives every book that had parent 5 the
            // parent 2.
            if (child.getParentBookId() == ((BookBean) book).getId()) {
                child.setParentBookId(((BookBean) book).getParentBookId());
                activity.getBookdbDao().updateBook(child);
            }
        }
        ArrayList<ChapterBean> chapters = (ArrayList<ChapterBean>) activity.getChapterDao().getChaptersByBookId(((BookBean) book).getId());
        // Each chapter's pages go before the chapter itself.
        for (ChapterBean chapter : chapters) {
            activity.getPageDao().deletePageById(chapter.getId());
            activity.getChapterDao().deleteChapter(chapter);
        }
        // Reloads from the last element of getTitles(); an empty title list would throw an index
        // error here.
        activity.openRoot((BookBean) activity.getTitles().get(activity.getTitles().size() - 1));
        return kotlin.Unit.INSTANCE;
    }

    public BookDeleteAction(BookManagerActivity activity, Serializable book) {
        super(0);
        this.activity = activity;
        this.book = book;
    }


}

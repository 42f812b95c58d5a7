/*
 * Reacts to a book being chosen in the article-insert dialog. It highlights the book by its index
 * in the shared list, then replaces the shared chapter list with that book's chapters from the
 * owner's DAO and tells the chapter adapter to redraw.
 */
package app.dialog;

import callback.ValueCallback;
import app.database.dao.ChapterDao;
import app.reader.adapters.BookListAdapter;
import app.reader.adapters.ChapterListAdapter;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BookSelectedListener implements ValueCallback<BookBean> {
    public final ArrayList<BookBean> books;
    public final BookListAdapter adapter;
    public final ArrayList<ChapterBean> chapters;
    public final InsertArticleDialog owner;
    public final ChapterListAdapter refresher;

    public BookSelectedListener(ArrayList<BookBean> arrayList, BookListAdapter bookListAdapter, ArrayList<ChapterBean> arrayList2, InsertArticleDialog insertArticleDialog, ChapterListAdapter chapterListAdapter) {
        this.books = arrayList;
        this.adapter = bookListAdapter;
        this.chapters = arrayList2;
        this.owner = insertArticleDialog;
        this.refresher = chapterListAdapter;
    }

    @Override
    public final void accept(BookBean obj) {
        BookBean bean = (BookBean) obj;
        Intrinsics.checkNotNullParameter(bean, "bean");
        // indexOf matches by equals; a book that is not in the list gives -1, which becomes the
        // adapter's selected index.
        int indexOfFirst = this.books.indexOf(bean);
        BookListAdapter bookListAdapter = this.adapter;
        bookListAdapter.selectedIndex = indexOfFirst;
        bookListAdapter.notifyDataSetChanged();
        this.chapters.clear();
        ArrayList<ChapterBean> arrayList = this.chapters;
        ChapterDao chapterDao = this.owner.getPageRepostory();
        // The owner's DAO must be set before a book can be picked; a null one makes this check
        // throw NullPointerException.
        Intrinsics.checkNotNull(chapterDao);
        arrayList.addAll(chapterDao.getChaptersByBookId(bean.getId()));
        this.refresher.notifyDataSetChanged();
    }
}

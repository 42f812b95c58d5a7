/*
 * Handles a tap on a book row in a book, chapter and page picker. The boxed position picks a book
 * from the shared list, stores it in the selected-book holder and highlights that row.
 * ChapterPageLoader.loadChapters then refills the chapter and page lists for that book. The lists,
 * adapters, DAOs and Ref holders all come from the caller, so the caller sees every selection
 * written here.
 */
package app.dialog;

import app.database.dao.ChapterDao;
import app.database.dao.PageDao;
import app.adapter.BookSelectAdapter;
import app.adapter.ChapterSelectAdapter;
import app.adapter.PageSelectAdapter;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class BookSelectAction extends Lambda implements Function1 {
    /**
     * The Ref holders wrap mutable values, so selections written here are visible to whoever
     * created them. This class writes selectedBook itself and hands selectedChapter and
     * selectedPage to the loader, which resets them.
     */
    public final Ref.ObjectRef<BookBean> selectedBook;
    public final ArrayList<BookBean> books;
    public final BookSelectAdapter bookAdapter;
    public final ArrayList<ChapterBean> chapters;
    public final ChapterDao bookDao;
    public final ChapterSelectAdapter chapterAdapter;
    public final ArrayList<PageBean> pages;
    public final PageSelectAdapter pageAdapter;
    public final Ref.ObjectRef<ChapterBean> selectedChapter;
    public final Ref.ObjectRef<PageBean> selectedPage;
    public final PageDao pageDao;

    public BookSelectAction(Ref.ObjectRef valueRef, ArrayList arrayList, BookSelectAdapter bookSelectAdapter, ArrayList arrayList2, ChapterDao chapterDao, ChapterSelectAdapter chapterSelectAdapter, ArrayList arrayList3, PageSelectAdapter pageSelectAdapter, Ref.ObjectRef valueRef2, Ref.ObjectRef valueRef3, PageDao pageDao) {
        super(1);
        this.selectedBook = valueRef;
        this.books = arrayList;
        this.bookAdapter = bookSelectAdapter;
        this.chapters = arrayList2;
        this.bookDao = chapterDao;
        this.chapterAdapter = chapterSelectAdapter;
        this.pages = arrayList3;
        this.pageAdapter = pageSelectAdapter;
        this.selectedChapter = valueRef2;
        this.selectedPage = valueRef3;
        this.pageDao = pageDao;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument arrives boxed; any Number is accepted and truncated to int, and a position
        // outside books makes get throw IndexOutOfBoundsException.
        int position = ((Number) obj).intValue();
        BookBean book = books.get(position);
        selectedBook.element = book;
        bookAdapter.selectedPosition = position;
        bookAdapter.notifyDataSetChanged();
        // The id is read from the holder just written, so chapters load for the tapped book.
        ChapterPageLoader.loadChapters(chapters, bookDao, chapterAdapter, pages, pageAdapter, selectedChapter, selectedPage, pageDao, ((BookBean) selectedBook.element).getId());
        return Unit.INSTANCE;
    }
}

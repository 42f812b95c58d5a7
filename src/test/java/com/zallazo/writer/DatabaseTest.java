/*
 * Robolectric tests of the app database. One test launches the app past its first screen and
 * checks the seeded book, its three chapters and the welcome page. The other drives the book,
 * chapter and page DAOs directly to check ordering, search, time ranges, trashing through a delete
 * time, and deletion. The DAOs hand back untyped lists, so titles() casts each element to turn
 * page lists into title lists that can be compared.
 */
package com.zallazo.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.dao.BookDao;
import app.database.dao.ChapterDao;
import app.database.dao.PageDao;

/** Books, chapters and pages stored in startnow.db through AppDataBase.getInstance(), and the first-run seed. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Test
    public void firstStartSeedsBookChaptersAndWelcomeArticle() {
        Screens.launchAccepted();
        AppDataBase db = AppDataBase.getInstance();
        // The seeded book is expected at id 1, named after the app.
        assertEquals(Screens.text(R.string.apk_name), ((BookBean) db.getBookDao().getBookById(1).get(0)).getBookName());
        List<String> chapters = new ArrayList<>();
        for (Object chapter : db.getChapterDao().getChaptersByBookId(1)) {
            chapters.add(((ChapterBean) chapter).getChapterName());
        }
        // The chapters must come back in their seeded order: one, two, three.
        assertEquals(Arrays.asList(Screens.text(R.string.chapter_one), Screens.text(R.string.chapter_two),
                Screens.text(R.string.chapter_three)), chapters);
        assertEquals(Arrays.asList(Screens.text(R.string.article_title)), titles(db.getPageDao().getPagesByChapter(1)));
    }

    @Test
    public void booksChaptersAndPagesAreStoredSearchedAndTrashed() {
        BookDao books = AppDataBase.getInstance().getBookDao();
        ChapterDao chapters = AppDataBase.getInstance().getChapterDao();
        PageDao pages = AppDataBase.getInstance().getPageDao();
        books.insertBook(new BookBean(0, "Novel", 0, 0));
        // The last row of getAllBooks is taken to be the book just inserted, and the name check
        // confirms it.
        BookBean book = (BookBean) books.getAllBooks().get(books.getAllBooks().size() - 1);
        assertEquals("Novel", book.getBookName());
        chapters.insertChapter(new ChapterBean(0, book.getId(), "Two", 2));
        chapters.insertChapter(new ChapterBean(0, book.getId(), "One", 1));
        // "Two" was inserted first with order 2 and "One" second with order 1, so "One" at index 0
        // shows that chapters are listed by order number, not by insertion.
        ChapterBean one = (ChapterBean) chapters.getChaptersByBookId(book.getId()).get(0);
        assertEquals("One", one.getChapterName());
        int id = one.getId();
        // Creation times run 1000, 2000, 3000, 4000 and edit times 300, 100, 400, 200, while order
        // numbers (last argument) are 0, 3, 1, 2, so each query's result tells which field it
        // sorts or filters on.
        pages.insertPage(new PageBean(0, id, "charlie", "apple pie", 1000, 300, false, 0, 0));
        pages.insertPage(new PageBean(0, id, "delta", "pear", 2000, 100, false, 0, 3));
        pages.insertPage(new PageBean(0, id, "alpha", "plum", 3000, 400, false, 0, 1));
        pages.insertPage(new PageBean(0, id, "bravo", "apple jam", 4000, 200, false, 0, 2));

        // "apple" appears only in charlie's and bravo's content, so this search matches content as
        // well as titles.
        assertEquals(Arrays.asList("charlie", "bravo"), titles(pages.findPageByTitle(id, "apple")));
        // Upper-case "DELTA" still finds "delta", so the match ignores case.
        assertEquals(Arrays.asList("delta"), titles(pages.findPageByTitle(id, "DELTA")));
        // Only creation times fall inside 1500..4000: delta (2000) and alpha (3000) match, but
        // bravo at exactly 4000 is left out, so the upper bound is exclusive.
        assertEquals(Arrays.asList("delta", "alpha"), titles(pages.getPagesInRange(1500, 4000)));
        assertEquals(2, pages.countPages(1500, 4000));

        PageBean alpha = (PageBean) pages.findPageByTitle(id, "alpha").get(0);
        // A non-zero delete time trashes the page without removing its row.
        alpha.setDeleteTime(System.currentTimeMillis());
        pages.updatePage(alpha);
        assertEquals(Arrays.asList("alpha"), titles(pages.getAllPages()));
        assertEquals(Arrays.asList("delta"), titles(pages.getPagesInRange(1500, 4000)));
        // Trashed alpha is gone, and the rest come back by creation time (1000, 2000, 4000), not
        // by order number (0, 3, 2).
        assertEquals(Arrays.asList("charlie", "delta", "bravo"), titles(pages.getPagesByChapter(id)));

        // The chapter's id is passed here, and afterwards the chapter lists no pages.
        pages.deletePageById(id);
        assertTrue(pages.getPagesByChapter(id).isEmpty());
    }

    /**
     * Casts each element to PageBean, so any other element type throws ClassCastException.
     */
    private static List<String> titles(ArrayList<?> pages) {
        List<String> out = new ArrayList<>();
        for (Object page : pages) {
            out.add(((PageBean) page).getTitle());
        }
        return out;
    }
}

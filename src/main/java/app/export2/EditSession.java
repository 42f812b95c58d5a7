package app.export2;

import androidx.lifecycle.ViewModel;

import com.zallazo.writer.bean.db.BookBean;
import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;
import com.zallazo.writer.db.AppDataBase;

import java.util.ArrayList;

import app.database.dao.BookDao;
import app.database.dao.ChapterDao;
import app.database.dao.PageDao;
import app.media.SettingsStore;

/**
 * The editor's view model: the open book, chapter and page, the lists the drawers show, and the
 * DAO access. The ids start at book 1 and chapter 1, the defaults BookStateLoader reads from the
 * prefs book_id / chapter_id / page_id.
 */
public class EditSession extends ViewModel {
    public int bookId = 1;
    public int chapterId = 1;
    public int pageId;
    public PageBean currentPage;
    /** True when no page of the stored chapter could be opened. */
    public boolean noPages;
    public boolean selectMode;
    public boolean pendingRefresh;
    public ArrayList<BookBean> books = new ArrayList<>();
    public ArrayList<ChapterBean> chapters = new ArrayList<>();

    public BookDao getBookDao() {
        return AppDataBase.getInstance().getBookDao();
    }

    public ChapterDao getChapterDao() {
        return AppDataBase.getInstance().getChapterDao();
    }

    public PageDao getPageDao() {
        return AppDataBase.getInstance().getPageDao();
    }

    /** Chapters of a book in their order. */
    @SuppressWarnings("unchecked")
    public ArrayList<ChapterBean> getChapters(int bookId) {
        return getChapterDao().getChaptersByBookId(bookId);
    }

    /** Live pages of a chapter, in the chosen page sort. */
    @SuppressWarnings("unchecked")
    public ArrayList<PageBean> pagesOf(int chapterId) {
        return getPageDao().getPagesByChapter(chapterId);
    }

    /** Reloads the chapters of the current book. */
    public void reload() {
        chapters.clear();
        chapters.addAll(getChapters(bookId));
    }

    public void savePage(PageBean page) {
        getPageDao().updatePage(page);
    }

    /** Makes the page the current one and remembers it for the next start. */
    public void openPage(PageBean page) {
        currentPage = page;
        pageId = page.getPageId();
        chapterId = page.getChapterId();
        noPages = false;
        SettingsStore store = SettingsStore.getInstance();
        store.editor.putInt("chapter_id", chapterId);
        store.editor.putInt("page_id", pageId);
        store.editor.commit();
    }

    /**
     * Adds a page to a chapter at the given order and opens it. Room assigns the id, so the new
     * page is read back as the chapter's page with the highest id.
     */
    public void addPage(String title, String content, int chapterId, boolean preview, int position) {
        long now = System.currentTimeMillis();
        getPageDao().insertPage(new PageBean(0, chapterId, title, content, now, now, preview, 0L, position));
        PageBean added = null;
        for (PageBean page : pagesOf(chapterId)) {
            if (added == null || page.getPageId() > added.getPageId()) {
                added = page;
            }
        }
        if (added != null) {
            openPage(added);
        }
    }

    /**
     * Adds a chapter to the current book. mode 0 puts it first, 1 before the given chapter, 2
     * after it; the chapters behind it move down one place.
     */
    public void addChapter(ChapterBean anchor, String name, int mode) {
        int order = mode == 0 || anchor == null ? 0 : mode == 1 ? anchor.getOrderNum() : anchor.getOrderNum() + 1;
        for (ChapterBean chapter : getChapters(bookId)) {
            if (chapter.getOrderNum() >= order) {
                chapter.setOrderNum(chapter.getOrderNum() + 1);
                getChapterDao().updateChapter(chapter);
            }
        }
        getChapterDao().insertChapter(new ChapterBean(0, bookId, name, order));
        reload();
    }
}

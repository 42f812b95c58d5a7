/*
 * Refills the chapter and page pickers from the database and keeps their selections consistent.
 * loadChapters replaces the chapter list for a book, empties the page list, and clears both
 * highlights and both Ref selections. Then, if the book has chapters, it picks the first one and
 * calls loadPages for it. loadPages replaces the page list for a chapter and leaves no page
 * selected. Both change the given lists in place and hand them back to the adapters.
 */
package app.dialog;

import app.adapter.ChapterSelectAdapter;
import app.adapter.PageSelectAdapter;
import app.database.dao.ChapterDao;
import app.database.dao.PageDao;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ChapterPageLoader {
    public static final void loadChapters(ArrayList<ChapterBean> chapterList, ChapterDao chapterRepository, ChapterSelectAdapter chapterSelectAdapter, ArrayList<PageBean> pageList, PageSelectAdapter pageSelectAdapter, Ref.ObjectRef selectedChapterRef, Ref.ObjectRef selectedPageRef, PageDao pageRepository, int bookId) {
        chapterList.clear();
        for (ChapterBean chapter : chapterRepository.getChaptersByBookId(bookId)) {
            chapterList.add(chapter);
        }
        chapterSelectAdapter.setItems(chapterList);
        chapterSelectAdapter.selectedPosition = -1;
        chapterSelectAdapter.notifyDataSetChanged();
        pageList.clear();
        pageSelectAdapter.setItems(pageList);
        pageSelectAdapter.selectedPosition = -1;
        pageSelectAdapter.notifyDataSetChanged();
        // Selections are cleared first, so a book with no chapters ends with both holders null and
        // an empty page list.
        selectedChapterRef.element = null;
        selectedPageRef.element = null;
        if (!chapterList.isEmpty()) {
            // For a book with three chapters, the first becomes selected at position 0 and its
            // pages load with no page selected.
            selectedChapterRef.element = chapterList.get(0);
            chapterSelectAdapter.selectedPosition = 0;
            chapterSelectAdapter.notifyDataSetChanged();
            Object obj = selectedChapterRef.element;
            Intrinsics.checkNotNull(obj);
            loadPages(pageList, pageRepository, pageSelectAdapter, selectedPageRef, ((ChapterBean) obj).getId());
        }
    }

    public static final void loadPages(ArrayList<PageBean> pageList, PageDao pageRepository, PageSelectAdapter pageSelectAdapter, Ref.ObjectRef selectedPageRef, int chapterId) {
        pageList.clear();
        for (PageBean page : pageRepository.getPagesByChapter(chapterId)) {
            pageList.add(page);
        }
        pageSelectAdapter.setItems(pageList);
        pageSelectAdapter.selectedPosition = -1;
        pageSelectAdapter.notifyDataSetChanged();
        selectedPageRef.element = null;
    }
}

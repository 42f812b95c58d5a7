/*
 * Callbacks the drawer's chapter tree raises on taps, long presses, page additions and drag
 * reorders of pages or chapters.
 */
package app.listener;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

/**
 * Actions on the drawer's chapter tree, handled by the editor.
 */
public interface PageActionListener {
    void onAddPage(ChapterBean chapter);

    void onPageClick(PageBean page);

    /**
     * Moved pages come with the chapter they belong to.
     */
    void onPagesMoved(ChapterBean chapter, ArrayList<PageBean> pages);

    void onChaptersMoved(ArrayList<ChapterBean> chapters);

    void onPageLongClick(PageBean page);

    void onChapterLongClick(ChapterBean chapter);
}

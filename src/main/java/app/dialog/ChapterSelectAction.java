/*
 * Handles a tap on a chapter row. The boxed position selects a chapter from the shared list,
 * stores it in the chapter holder and highlights that row. It then reloads the page list for that
 * chapter through ChapterPageLoader.loadPages, which also clears the page selection. Unlike a book
 * tap, it leaves the book selection and the chapter list untouched.
 */
package app.dialog;

import app.database.dao.PageDao;
import app.adapter.ChapterSelectAdapter;
import app.adapter.PageSelectAdapter;

import com.zallazo.writer.bean.db.ChapterBean;
import com.zallazo.writer.bean.db.PageBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ChapterSelectAction extends Lambda implements Function1 {
    public final Ref.ObjectRef<ChapterBean> selectedChapter;
    public final ArrayList<ChapterBean> chapters;
    public final ChapterSelectAdapter chapterAdapter;
    public final ArrayList<PageBean> pages;
    public final PageDao pageDao;
    public final PageSelectAdapter pageAdapter;
    public final Ref.ObjectRef<PageBean> selectedPage;

    public ChapterSelectAction(Ref.ObjectRef valueRef, ArrayList arrayList, ChapterSelectAdapter chapterSelectAdapter, ArrayList arrayList2, PageDao pageDao, PageSelectAdapter pageSelectAdapter, Ref.ObjectRef valueRef2) {
        super(1);
        this.selectedChapter = valueRef;
        this.chapters = arrayList;
        this.chapterAdapter = chapterSelectAdapter;
        this.pages = arrayList2;
        this.pageDao = pageDao;
        this.pageAdapter = pageSelectAdapter;
        this.selectedPage = valueRef2;
    }

    @Override
    public final Object invoke(Object obj) {
        int position = ((Number) obj).intValue();
        ChapterBean chapter = chapters.get(position);

        selectedChapter.element = chapter;
        chapterAdapter.selectedPosition = position;
        chapterAdapter.notifyDataSetChanged();
        // The id is read from the holder just written, so pages load for the tapped chapter, and
        // any page chosen before is dropped by loadPages.
        ChapterPageLoader.loadPages(pages, pageDao, pageAdapter, selectedPage, ((ChapterBean) selectedChapter.element).getId());

        return Unit.INSTANCE;
    }
}

/*
 * Callback that, when the incoming flag is false, restores the editing position into the
 * EditSession from stored preferences and the database, then passes the flag on to the
 * EditInitCallback. The stored page is kept only if it exists, belongs to the stored chapter and
 * has no delete time; its chapter then supplies the book id. A true flag leaves the session
 * unchanged.
 */
package app.export2

import app.editor.actions.EditInitCallback
import app.media.SettingsStore
import callback.ValueCallback
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean

class BookStateLoader(val state :EditSession,  callback: EditInitCallback) :
    ValueCallback<Any?> {
    val listener = callback
    override fun accept(o: Any?) {
        // The argument must be a Boolean; any other value, including null, makes this cast throw.
        val isSavedBook = o as Boolean
        if (!isSavedBook) {
            // The SettingsStore singleton is created on demand before each read; the defaults are
            // book 1, chapter 1 and page 0.
            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            state.bookId = checkNotNull(SettingsStore.instance)!!
                .prefs
                .getInt("book_id", 1)

            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            state.chapterId = checkNotNull(SettingsStore.instance)!!
                .prefs
                .getInt("chapter_id", 1)

            if (SettingsStore.instance == null) {
                SettingsStore.instance = SettingsStore()
            }
            state.pageId = checkNotNull(SettingsStore.instance)!!
                .prefs
                .getInt("page_id", 0)

            state.books = state.bookDao.allBooks as ArrayList<BookBean>
            state.reload()
            var page: PageBean?
            val list = state.pageDao.getPageById(state.pageId) as ArrayList<PageBean>
            // A stored page counts only if it still belongs to the stored chapter; otherwise
            // pageNotFound is set and no page is current.
            // A page in the trash does not count either.
            if (list.size > 0 && list[0].chapterId == state.chapterId && list[0].deleteTime == 0L) {
                page = list[0]
            } else {
                state.noPages = true
                page = null
            }
            state.currentPage = page
            if (page != null) {
                state.pageId = page.pageId
                state.chapterId = page.chapterId
                val chapters = state.chapterDao
                    .getChapterById(state.chapterId) as ArrayList<ChapterBean>
                // If the page's chapter row is missing, the stored book id is kept and noPages is
                // set.
                if (chapters.size > 0) {
                    state.bookId = chapters[0].bookId
                } else {
                    state.noPages = true
                }
            }
        }
        listener.accept(isSavedBook)
    }
}

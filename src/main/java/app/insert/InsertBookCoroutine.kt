/*
 * Imports a picked folder tree as a book: the folder becomes a book record, each subfolder a
 * chapter, and each .txt or .md file inside a chapter a page read with its detected charset. Book,
 * chapter and page ids are seeded from the current time in milliseconds, and chapter and page ids
 * count up from their seeds. All database writes run in one launched child coroutine, which is
 * joined before a success toast is shown on the main thread. Files directly in the book folder,
 * folders inside chapters and other file types are skipped.
 */
package app.insert

import androidx.documentfile.provider.DocumentFile
import app.cloud.upload.FileUtils
import app.util.showToast
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import com.zallalin.now.modules.insert.InputActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.insertBook(item: DocumentFile, device: InputActivity) {
    val flag0 = launch {
        var bookId = System.currentTimeMillis().toInt()
        val bookTitle = item.name.toString()
        val bean = BookBean(
            bookId,//书ID
            bookTitle,//书名
            0,
            bookId
        )
        device.cacheDao.insertBook(bean)

        val chapterFiles = item.listFiles()
        var chapterId = System.currentTimeMillis().toInt()
        // One page id sequence for the whole book, so pages of different chapters never share an id.
        var pageId = System.currentTimeMillis().toInt()
        // The chapter index counts every entry, skipped ones too, so a plain file listed first
        // gives the first chapter index 1, not 0.
        for ((pagerIndex, chapter) in chapterFiles.withIndex()) {
            if (!chapter.isDirectory()) continue
            chapterId++
            val chapterTitle = chapter.name.toString()
            val chapterBean = ChapterBean(chapterId, bookId, chapterTitle, pagerIndex)
            device.recentDao.insertChapter(chapterBean)

            val pageFiles = chapter.listFiles()
            // As with chapters, the page index keeps the entry's position in the listing, so
            // skipped entries leave gaps.
            for ((pageIndex, page) in pageFiles.withIndex()) {
                if (!page.isFile()) continue
                if (!page.name.toString().endsWith(".txt") && !page.name.toString().endsWith(".md"))
                    continue
                // The charset is detected first and handed to readText, so each page is decoded
                // with its own encoding.
                val string = FileUtils.detectCharset(device, page.uri)
                pageId++
                val title = page.name.toString()
                val content = FileUtils.readText(device, page.uri, string)
                val pubTime = System.currentTimeMillis()
                val saveTime = System.currentTimeMillis()
                val isServerPage = true
                val voipId = 0L
                val pageIndex = pageIndex
                device.bookmarkDao.insertPage(
                    PageBean(pageId, chapterBean.id, title, content, pubTime, saveTime, isServerPage, voipId, pageIndex)
                )
            }
        }
    }
    // The toast waits here until every insert is done.
    flag0.join()

    val flag = launch {
        // The toast touches views, so it is switched to the main thread.
        withContext(Dispatchers.Main) { device.showToast(device.getString(R.string.input) + device.getString(R.string.success)) }
    }
    flag.join()
}

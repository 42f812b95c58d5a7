/*
 * Adds the .txt and .md files of a list to an existing chapter as pages, detecting each file's
 * charset and reading its text with it. Page ids count up from the current time in milliseconds,
 * and each page's order comes from the file's position in the given list. The inserts run in a
 * launched child coroutine that is joined first. Then, on the main thread, a success toast is
 * shown and a MessBean with code 8 and the chapter is posted on the default EventBus.
 */
package app.insert

import androidx.documentfile.provider.DocumentFile
import app.cloud.upload.FileUtils
import app.util.showToast
import com.zallazo.writer.R
import com.zallazo.writer.bean.MessBean
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import com.zallalin.now.modules.insert.InputActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

suspend fun CoroutineScope.insertPages(pageFiles: List<DocumentFile>, device: InputActivity, chapterBean: ChapterBean) {
    val flag0 = launch {
        var pageId = System.currentTimeMillis().toInt()
        // Non-text entries are skipped but still take an index, so the list [a.txt, b.png, c.md]
        // stores page indexes 0 and 2.
        for ((pageIndex, page) in pageFiles.withIndex()) {
            if (!page.isFile()) continue
            if (!page.name.toString().endsWith(".txt") && !page.name.toString().endsWith(".md"))
                continue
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
    // The toast and event wait until all pages are stored.
    flag0.join()

    val flag = launch {
        withContext(Dispatchers.Main) {
            device.showToast(device.getString(R.string.input) + device.getString(R.string.success))
            // Posted after the inserts are joined, so subscribers can read the new pages of this
            // chapter.
            EventBus.getDefault().post(MessBean(8, chapterBean))
        }
    }
    flag.join()
}

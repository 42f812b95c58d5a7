/*
 * Callback that writes each page of one chapter as a .txt file through StringFileWriter into the
 * directory path it receives, creating the directory if needed; a chapter absent from the map
 * writes nothing.
 */
package app.export2

import android.text.TextUtils
import callback.ValueCallback
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import java.io.File

class TxtExporter(val pagesByChapter: HashMap<ChapterBean?, ArrayList<PageBean?>?>?, val chapter: ChapterBean?) : ValueCallback<Any?> {
    override fun accept(o: Any?) {
        val uri = o as String
        if(pagesByChapter?.containsKey(chapter) == true) {
            val pages = pagesByChapter!![chapter]
            val usedNames = HashSet<String>()
            for (pageBean in pages!!) {
                var title = pageBean?.title
                // An empty title becomes the current milliseconds, so two untitled pages in one
                // millisecond share a title.
                if (TextUtils.isEmpty(title)) title =
                    System.currentTimeMillis().toString()
                // Separators become underscores so a title cannot point into a subdirectory.
                title = title?.replace(File.separatorChar, '_')

                val content = pageBean?.content
                var fileName = title + ".txt"
                var n = 2
                // Duplicate names are numbered from 2, so a second Notes.txt becomes Notes
                // (2).txt.
                while (!usedNames.add(fileName)) fileName = title + " (" + n++ + ").txt"
                val writer = StringFileWriter(content)
                if (!File(uri).exists()) File(uri).mkdirs()
                val file =
                    File(uri + "/" + fileName)
                // Creation errors are not caught, so one failure stops the export of the remaining
                // pages.
                file.createNewFile()
                writer.accept(file)
            }
        }
    }
}

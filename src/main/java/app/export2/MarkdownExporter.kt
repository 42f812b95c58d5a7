/*
 * Callback that writes each page of one chapter as a .md file into the directory path it receives,
 * creating the directory if needed. Each file holds the page content followed by a blank line. A
 * chapter absent from the map writes nothing.
 */
package app.export2

import android.text.TextUtils
import callback.ValueCallback
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import java.io.File

class MarkdownExporter(val pagesByChapter: HashMap<ChapterBean?, ArrayList<PageBean?>?>?, val chapter: ChapterBean?) : ValueCallback<Any?> {
    override fun accept(o: Any?) {
        val uri = o as String
        if(pagesByChapter?.containsKey(chapter) == true) {
            val pages = pagesByChapter!![chapter]
            val usedNames = HashSet<String>()
            for (pageBean in pages!!) {
                var title = pageBean?.title
                // An empty title becomes the current milliseconds, so untitled pages written in
                // the same millisecond share a title; repeated names get a numbered suffix.
                if (TextUtils.isEmpty(title)) title =
                    System.currentTimeMillis().toString()
                // Separators in titles become underscores, so a title a/b gives a_b.md.
                title = title?.replace(File.separatorChar, '_')

                val content = pageBean?.content+"\n\n"
                var fileName = title + ".md"
                var n = 2
                while (!usedNames.add(fileName)) fileName = title + " (" + n++ + ").md"
                val writer = ContentFileWriter(content)
                if (!File(uri).exists()) File(uri).mkdirs()
                val file =
                    File(uri + "/" + fileName)
                // Creation errors are not caught here, so one failure ends the export of the
                // remaining pages; the writing itself is left to ContentFileWriter.
                file.createNewFile()
                writer.accept(file)
            }
        }
    }
}

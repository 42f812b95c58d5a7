/*
 * Callback that writes each page of one chapter as its own HTML file into the directory path it
 * receives, creating the directory if needed. Titles become file names, with separators replaced
 * and duplicates numbered. Page text is HTML-escaped and its line breaks become br tags. A chapter
 * absent from the map writes nothing.
 */
package app.export2

import android.text.TextUtils
import callback.ValueCallback
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import java.io.File
import java.io.FileOutputStream

class HtmlExporter(val pagesByChapter: HashMap<ChapterBean?, ArrayList<PageBean?>?>?, val chapter: ChapterBean?) : ValueCallback<Any?> {
    override fun accept(o: Any?) {
        val uri = o as String
        if(pagesByChapter?.containsKey(chapter) == true) {
            val pages = pagesByChapter!![chapter]
            val usedNames = HashSet<String>()
            for (pageBean in pages!!) {
                var title = pageBean?.title
                // An empty title becomes the current milliseconds as text.
                if (TextUtils.isEmpty(title)) title =
                    System.currentTimeMillis().toString()
                title = title?.replace(File.separatorChar, '_')

                var content = pageBean?.content
                // Escaping comes before the br replacement so the inserted tags stay markup; page
                // content must not be null.
                content = TextUtils.htmlEncode(content!!).replace("\n", "<br>")
                content = content.replace("\n", "\n\n")
                val stringBuilder =
                    "<!DOCTYPE html>\n" +
                            "<html>\n" +
                            "<head>\n" +
                            "<meta charset=\"utf-8\">\n" +
                            "<title></title>\n" +
                            "</head>\n" +
                            "<body><p>" + content + "</p>\n" +
                            "</body>\n" +
                            "</html>"
                var fileName = "$title.html"
                var n = 2
                // Repeated names are numbered from 2, so a third page titled Notes gets Notes
                // (3).html.
                while (!usedNames.add(fileName)) fileName = title + " (" + n++ + ").html"
                if (!File(uri).exists()) File(uri).mkdirs()
                val file =
                    File(uri + "/" + fileName)
                try {
                    // If the file cannot be created, that page is skipped and the loop goes on; a
                    // directory with that name is skipped below.
                    file.createNewFile()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    continue
                }
                val bytes = stringBuilder.toByteArray(Charsets.UTF_8)
                if (file.isDirectory) continue
                try {
                    FileOutputStream(file).use { out_put ->
                        out_put.write(bytes)
                    }
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }
}

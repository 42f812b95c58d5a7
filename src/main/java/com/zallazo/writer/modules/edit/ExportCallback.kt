/*
 * Turns the open book's chapters and pages, read from LeftEditActivity, into an export chosen by a
 * numeric format code. Codes 0 to 2 build the whole book as one string in memory and hand it to
 * DocumentExporter.saveStream as UTF-8 bytes named after bookName with the matching extension.
 * Codes 3 to 5 give each chapter its own folder under the app's files directory, let that format's
 * exporter write into it, then zip the book folder through DocumentExporter.zipDirectory.
 */
package com.zallazo.writer.modules.edit

import android.text.TextUtils
import app.util.ViewUtils
import callback.ValueCallback
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.ChapterBean
import com.zallazo.writer.bean.db.PageBean
import app.cloud.upload.AppGlobals
import app.export2.DocumentExporter
import app.export2.HtmlExporter
import app.export2.MarkdownExporter
import app.export2.TxtExporter
import java.io.ByteArrayInputStream
import java.io.File

/**
 * Writes every chapter of the activity's book in the format chosen by the number passed to
 * accept.
 */
class ExportCallback(
	val activity: LeftEditActivity,
	val bookName: String,
): ValueCallback<Any> {
	/**
	 * format must be a Number, or the cast below throws ClassCastException; values outside 0 to 5
	 * match no branch and export nothing.
	 */
	override fun accept(format: Any) {
		val chapters = activity.chapters
		val chapterPages = activity.chapterPages
		var content = ""
		// 0=.md 1=.txt 2=.html; 3=.md 4=.txt 5=.html as zipped per-chapter folders
		when ((format as Number).toInt()) {
			0 -> {
				// Chapters with no entry in chapterPages contribute only their heading. Example:
				// chapter One with page A holding text yields "## One", a blank line, "### A", a
				// blank line, "text", then three line breaks ending the chapter.
				chapters.forEach {
						chapterBean: ChapterBean ->
					content += "## " + chapterBean.chapterName + "\n\n"
					if (chapterPages.containsKey(chapterBean)) {
						(chapterPages[chapterBean] as ArrayList<PageBean>).forEach {
								page: PageBean ->
							content += "### " + page.title + "\n\n"
							content = content + page.content + "\n\n"
						}
					}
					content = content + "\n"
				}
				DocumentExporter.saveStream(activity, bookName + ".md", ByteArrayInputStream(content.toByteArray(Charsets.UTF_8)))
			}
			1 -> {
				chapters.forEach {
						chapterBean: ChapterBean ->
					content += chapterBean.chapterName + "\n\n"
					if (chapterPages.containsKey(chapterBean)) {
						(chapterPages[chapterBean] as ArrayList<PageBean>).forEach {
								page: PageBean ->
							content = content + "《" + page.title + "》" + "\n"
							content = content + page.content + "\n\n"
						}
					}
					content = content + "\n"
				}
				DocumentExporter.saveStream(activity, bookName + ".txt", ByteArrayInputStream(content.toByteArray(Charsets.UTF_8)))
			}
			2 -> {
				try {
					val holder = AppGlobals.lazyInstance
					val state = AppGlobals.storage
					// The page title is the app's folder name, not bookName. The head is
					// written before any chapter.
					content =
						(("<!DOCTYPE html>\n"
								+ "<html>\n"
								+ "\t<head>\n"
								+ "\t\t<meta charset=\"utf-8\">\n"
								+ "\t\t<title>" + state.getFolderName()) + "</title>\n"
								+ "\t</head>\n"
								+ "\t<body>")

					chapters.forEach {
							chapterBean: ChapterBean ->
						content += "<h1>" + TextUtils.htmlEncode(chapterBean.chapterName) + "</h1>\n\n"
						if (chapterPages.containsKey(chapterBean)) {
							(chapterPages[chapterBean] as ArrayList<PageBean>).forEach {
									page: PageBean ->
								content += "<h3>" + TextUtils.htmlEncode(page.title) + "</h3>\n"
								content += "<p>" + TextUtils.htmlEncode(page.content).replace("\n", "<br>").replace("\n", "\n\n") + "</p>\n"
							}
						}
						content += "\n"
					}
					content += "</body>\n" + "</html>"
					DocumentExporter.saveStream(activity, bookName + ".html", ByteArrayInputStream(content.toByteArray(Charsets.UTF_8)))
				} catch (e: Exception) {
					e.printStackTrace()
					ViewUtils.showToast(activity, activity.getString(R.string.save) + activity.getString(R.string.fail))
				}
			}
			3 -> {
				chapters.forEach {
						chapterBean: ChapterBean ->
					val chapterFile = activity.filesDir.getPath() + "/output/" + bookName + "/" + chapterBean.chapterName
					// The exporter gets the whole map, cast to HashMap, plus one chapter, and
					// writes into the path passed to accept.
					val exporter = MarkdownExporter(chapterPages as HashMap<ChapterBean?, ArrayList<PageBean?>?>, chapterBean)
					val home = File(chapterFile)
					if (!home.exists()) home.mkdirs()
					exporter.accept(chapterFile)
				}
				// The book folder is zipped under bookName with a suffix naming the format.
				DocumentExporter.zipDirectory(activity, activity.filesDir.getPath() + "/output/" + bookName, "$bookName-md")
			}
			4 -> {
				// Same folder layout and flow as the markdown branch; only the exporter and the
				// zip suffix differ.
				chapters.forEach {
						chapterBean: ChapterBean ->
					val chapterFile = activity.filesDir.getPath() + "/output/" + bookName + "/" + chapterBean.chapterName
					val exporter = TxtExporter(chapterPages as HashMap<ChapterBean?, ArrayList<PageBean?>?>, chapterBean)
					val home = File(chapterFile)
					if (!home.exists()) home.mkdirs()
					exporter.accept(chapterFile)
				}
				DocumentExporter.zipDirectory(activity, activity.filesDir.getPath() + "/output/" + bookName, "$bookName-txt")
			}
			5 -> {
				chapters.forEach {
						chapterBean: ChapterBean ->
					val chapterFile = activity.filesDir.getPath() + "/output/" + bookName + "/" + chapterBean.chapterName
					val exporter = HtmlExporter(chapterPages as HashMap<ChapterBean?, ArrayList<PageBean?>?>, chapterBean)
					val home = File(chapterFile)
					if (!home.exists()) home.mkdirs()
					exporter.accept(chapterFile)
				}
				DocumentExporter.zipDirectory(activity, activity.filesDir.getPath() + "/output/" + bookName, "$bookName-html")
			}
		}
	}
}

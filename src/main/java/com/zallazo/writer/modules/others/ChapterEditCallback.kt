/*
 * Saves the chapter name from the edit dialog, inserting or updating the chapter, then reopens the
 * folder at the last crumb.
 */
package com.zallazo.writer.modules.others

import android.text.TextUtils
import callback.ValueCallback
import com.zallazo.writer.R
import com.zallazo.writer.bean.db.ChapterBean

class ChapterEditCallback(private val bean: ChapterBean, private val activity: BookManagerActivity, private val isAdd: Boolean) : ValueCallback<Any> {
    override fun accept(value: Any) {
        var name = value as String
        // A blank name gets a default numbered list.size + 1; list holds sub-books too, so 2 books
        // and 3 chapters give 6.
        if (TextUtils.isEmpty(name)) name = activity.getString(R.string.default_chapter, activity.list.size + 1)
        bean.chapterName = name
        if (isAdd) activity.chapterDao.insertChapter(bean) else activity.chapterDao.updateChapter(bean)
        activity.openRoot(activity.titles[activity.titles.size - 1])
    }
}

/*
 * Stores the name typed in the book dialog, inserts or updates the book, then reloads books and
 * reopens the folder at the last crumb.
 */
package com.zallazo.writer.modules.others

import callback.ValueCallback
import com.zallazo.writer.bean.db.BookBean

class BookEditCallback(private val bean: BookBean, private val isAdd: Boolean, private val activity: BookManagerActivity) : ValueCallback<Any> {
    override fun accept(value: Any) {
        bean.bookName = value as String
        if (isAdd) activity.bookdbDao.insertBook(bean) else activity.bookdbDao.updateBook(bean)
        activity.openRoot(activity.titles[activity.titles.size - 1])
    }
}

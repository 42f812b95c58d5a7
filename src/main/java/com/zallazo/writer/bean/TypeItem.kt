/*
 * Groups one BookBean with a mutable ArrayList of ChapterBean entries, and both properties can be
 * reassigned.
 */
package com.zallazo.writer.bean

import com.zallazo.writer.bean.db.BookBean
import com.zallazo.writer.bean.db.ChapterBean

data class TypeItem(var bookBean: BookBean, var list: ArrayList<ChapterBean>)

/*
 * Delegate for an ArrayList of BookBean: the factory runs on the first read, and every later read
 * gets that same list until the owner's onDestroy forgets it.
 */
package com.zallazo.writer.modules.others

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zallazo.writer.bean.db.BookBean
import kotlin.reflect.KProperty

class BookListDelegate(
    private val owner: LifecycleOwner,
    private val factory: () -> ArrayList<BookBean>
) {
    private var value: ArrayList<BookBean>? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                // The observer unregisters itself before clearing, so it acts once per
                // registration.
                owner.lifecycle.removeObserver(this)
                value = null
            }
        })
    }

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): ArrayList<BookBean> {
        return value ?: factory().also { value = it }
    }
}

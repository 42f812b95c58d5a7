/*
 * Lazily gets a PageDao from the factory on first read, keeps it for later reads, and clears it
 * once the owner's lifecycle reaches onDestroy.
 */
package com.zallazo.writer.modules.others

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.database.dao.PageDao
import kotlin.reflect.KProperty

class PageDaoDelegate(
    private val owner: LifecycleOwner,
    private val factory: () -> PageDao
) {
    private var value: PageDao? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                value = null
            }
        })
    }

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): PageDao {
        // A read after the clear calls the factory again.
        return value ?: factory().also { value = it }
    }
}

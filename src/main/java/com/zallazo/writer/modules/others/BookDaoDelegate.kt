/*
 * Property delegate that calls the factory for a BookDao on the first read, caches the result, and
 * drops it when the owner's lifecycle reaches onDestroy.
 */
package com.zallazo.writer.modules.others

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.database.dao.BookDao
import kotlin.reflect.KProperty

class BookDaoDelegate(
    private val owner: LifecycleOwner,
    private val factory: () -> BookDao
) {
    private var value: BookDao? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                value = null
            }
        })
    }

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): BookDao {
        // A read after onDestroy runs the factory again and caches that new DAO.
        return value ?: factory().also { value = it }
    }
}

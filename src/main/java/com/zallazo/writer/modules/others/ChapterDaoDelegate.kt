/*
 * Caches a ChapterDao built by the factory on first read and clears the cache when the owner's
 * lifecycle reaches onDestroy.
 */
package com.zallazo.writer.modules.others

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.database.dao.ChapterDao
import kotlin.reflect.KProperty

class ChapterDaoDelegate(
    private val owner: LifecycleOwner,
    private val factory: () -> ChapterDao
) {
    private var value: ChapterDao? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                value = null
            }
        })
    }

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): ChapterDao {
        // Once cleared, the next read builds and caches a new DAO.
        return value ?: factory().also { value = it }
    }
}

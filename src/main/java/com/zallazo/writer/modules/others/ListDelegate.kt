/*
 * Delegate holding the mixed Serializable list: the factory runs on the first read, later reads
 * share that list, and the owner's onDestroy drops it.
 */
package com.zallazo.writer.modules.others

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.Serializable
import kotlin.reflect.KProperty

class ListDelegate(
    private val owner: LifecycleOwner,
    private val factory: () -> ArrayList<Serializable>
) {
    private var value: ArrayList<Serializable>? = null

    init {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                // After this, a read makes a fresh empty list from the factory.
                value = null
            }
        })
    }

    operator fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): ArrayList<Serializable> {
        return value ?: factory().also { value = it }
    }
}

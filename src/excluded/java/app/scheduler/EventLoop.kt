@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scheduler

import kotlinx.coroutines.internal.ArrayQueue

/**
 * Unconfined counts sit in the high 32 bits and the others in the low bits. For example, one
 * unconfined and two others gives 2^32 + 2 = 4294967298.
 */
internal abstract class EventLoop : EventLoopBase() {
    private var activeCount = 0L

    private var shuttingDown = false
    private var taskQueue: ArrayQueue<DispatchTask<*>>? = null

    open fun shutdown() {

    }

    fun addTask(task: DispatchTask<*>) {
        // The queue is created on the first addTask, and tasks then run in FIFO order.
        val queue = taskQueue ?: ArrayQueue<DispatchTask<*>>().also { taskQueue = it }
        queue.addLast(task)
    }

    fun runNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val nextTask = queue.removeFirstOrNull() ?: return false
        nextTask.run()
        return true
    }

    fun decrementCount(isUnconfined: Boolean) {
        // Takes one off the half that incrementCount added to. shutdown runs once the whole count
        // is zero or below and shuttingDown is set.
        activeCount -= if (isUnconfined) 1L.shl(32) else 1L
        if (activeCount > 0) return
        if (shuttingDown) shutdown()
    }

    fun incrementCount(isUnconfined: Boolean) {
        activeCount += if (isUnconfined) 1L.shl(32) else 1L
        if (!isUnconfined) shuttingDown = true
    }
}

package com.elnoro.baselibrary.utils

import java.util.concurrent.LinkedBlockingQueue

/**
 * A first-in first-out queue of at most [capacity] items; an item offered to a full queue is
 * refused. [list] is the same queue.
 */
class QueueUtils<T>(capacity: Int = 100) {
    val queue = LinkedBlockingQueue<T>(capacity)
    val list get() = queue

    fun add(item: T): Boolean = queue.offer(item)

    fun poll(): T? = queue.poll()
}

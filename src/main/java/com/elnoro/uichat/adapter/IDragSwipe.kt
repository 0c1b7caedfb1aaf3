package com.elnoro.uichat.adapter

/**
 * Callbacks DragSwipeCallback sends for each item move and when the drag finishes.
 */
interface IDragSwipe {
    fun onItemMoved(fromPosition: Int, toPosition: Int)

    fun onDragFinished()
}

package com.elnoro.chat.reminder

sealed class RemindItem(val priority: Int) : Comparable<RemindItem> {
    override fun compareTo(other: RemindItem): Int {
        // A lower priority value sorts first and is shown first.
        return priority.compareTo(other.priority)
    }

    //弹窗展示的前提
    abstract fun canShow(): Boolean

    //挂起，等待弹窗关闭再展示新弹窗
    open suspend fun show() = showRemind()

    /** The pop-up of an item that does not override [show]. */
    open suspend fun showRemind() {}

    companion object
}

/*
 * A frame layout that never takes touches: dispatch always returns false, so neither it nor its
 * children consume them.
 */
package com.elnoro.chat.room.web

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * 上层 FrameLayout 禁止接收触摸消息
 */
class NoTouchFrameLayout(context: Context) : FrameLayout(context) {
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }
}

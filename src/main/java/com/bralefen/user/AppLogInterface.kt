/*
 * Declares two callbacks; setMessageRight also accepts a null MsgBubbleData.
 */
package com.bralefen.user

import com.elnoro.chat.entity.entity.MsgBubbleData

interface AppLogInterface {
    fun profileSet()
    fun setMessageRight(right: MsgBubbleData?)
}

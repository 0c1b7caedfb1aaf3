/*
 * One local audio track as a list row; select marks it as in the play list, and its page id is its
 * id.
 */
package com.elnoro.app.room.audience.music

import androidx.annotation.Keep
import com.bralefen.bean.PageEntity

@Keep
data class AddMusicBean(
    val id: String,
    val name: String,
    val path: String,
    val duration: Int,
    val author: String?,
    var select: Boolean = false
) : PageEntity {
    override fun getPageId(): String {
        return id
    }
}

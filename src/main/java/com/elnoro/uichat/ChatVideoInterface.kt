/*
 * Declares starting a video connection to a user id and playing a video URL.
 */
package com.elnoro.uichat

import android.content.Context

interface ChatVideoInterface {
    fun connectVideo(context: Context, uid:String)
    fun playVideo(url: String)
}

/*
 * Declares starting an audio connection to a user id from a Context.
 */
package com.elnoro.uichat

import android.content.Context

interface ChatAudioInterface {
    fun connectAudio(context: Context, uid:String)
}

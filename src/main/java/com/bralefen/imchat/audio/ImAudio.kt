/*
 * Declares the log tag that the audio player passes to each of its log calls.
 */
package com.bralefen.imchat.audio

const val TAG = "IM-Audio"
suspend fun play(){
}

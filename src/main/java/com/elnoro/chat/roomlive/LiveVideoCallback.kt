/*
 * Tells a listener when a link changes, which may pass null, when a link closes, and when beauty
 * resources are ready.
 */
package com.elnoro.chat.roomlive

import com.elnoro.chat.roomlive.video.BeautyResState

interface LiveVideoCallback {
    fun onLinkChanged(linkInfo: LinkInfo?)

    fun onLinkClosed()

    fun onBeautyResReady(beautyRes: BeautyResState)
}

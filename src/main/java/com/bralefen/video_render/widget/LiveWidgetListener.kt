/*
 * Receives playback events that LiveWidget forwards from its container; uid and sn may be null,
 * and onInfo can arrive again with a cached code when the listener is assigned.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.RenderItemInfo

interface LiveWidgetListener {
    fun onTargetFrame(data: ByteArray?, width: Int, height: Int)
    fun onSeiMeta(uid: String?, handle: Int, type: Long, bytes: ByteArray?)
    fun onBufferingStart(uid: String?, sn: String?)
    fun onBufferingStop(uid: String?, sn: String?)
    fun onBufferingProgress(uid: String?, sn: String?, progress: Int)
    fun onSizeChanged(width: Int, height: Int)
    fun onCompletion()
    fun onError(what: Int, extra: Long)
    fun onInfo(what: Int, extra: Long)
    fun onFirstFrameAvailable(uid: String?, sn: String?, renderType: RenderItemInfo.RenderType)
}

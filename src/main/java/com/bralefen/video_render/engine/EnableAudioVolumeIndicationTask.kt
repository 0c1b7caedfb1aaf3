/*
 * Gathers the current audio volume of each live widget, hands the results to the listener on the
 * UI thread, then schedules the next poll. Null widgets, negative volumes and widgets without
 * render item info are left out.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.IVideoAudioVolumeListener
import com.bralefen.video_render.widget.LiveWidget

internal class EnableAudioVolumeIndicationTask constructor(private val liveWidgets: Map<*, LiveWidget?>, private val listener: IVideoAudioVolumeListener?) : Runnable {
    override fun run() {
        val list: MutableList<IVideoAudioVolumeListener.AudioVolumeInfo> = mutableListOf()
        for (entry in liveWidgets) {
            val child = entry.value
            if (child != null) {
                val volume = child.container.audioVolumeIndication
                // Only volumes of zero or more are reported.
                if (volume < 0) {
                    continue
                }
                child.container.renderItemInfo?.let {
                    list.add(IVideoAudioVolumeListener.AudioVolumeInfo(it.uid, volume))
                }
            }
        }
        // The list is built on the calling thread and posted whole to the UI handler.
        VideoRenderEngine.mUiHandler.post {
            // With a null listener neither the callback nor the reschedule happens, so the polling
            // chain ends.
            listener?.let { l ->
                if (list.size > 0) {
                    l.onAudioVolumeIndication(list.toTypedArray())
                }
                // Schedule the next volume poll while indication is enabled
                if (VideoRenderEngine.mAudioVolumeIndicationRunable != null) {
                    // Polls every 500 ms on mHandler for as long as the runnable field stays set.
                    VideoRenderEngine.mHandler.postDelayed(VideoRenderEngine.mAudioVolumeIndicationRunable!!, 500)
                }
            }
        }
    }
}

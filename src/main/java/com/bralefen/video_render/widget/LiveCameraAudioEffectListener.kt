/*
 * Implements the audio effect listener as no-ops: errors, captured AAC frames and extra data are
 * all ignored, and each callback returns 0.
 */
package com.bralefen.video_render.widget

import com.utils.base.BaseAudioEffect

import java.nio.ByteBuffer

class LiveCameraAudioEffectListener : BaseAudioEffect.aud_effect_listen {

    override fun onErr(what: Int, extra: Int): Int {
        return 0
    }

    override fun onCapAAC(outputFrame: ByteBuffer, i_nSize: Int, i_nSysTime: Long, i_nFlag: Int): Int {
        return 0

    }

    override fun onExtraReady(extra: ByteBuffer, i_nSize: Int): Int {
        return 0
    }

}

package com.bralefen.video_render

/**
 * Receives, every 500 ms while enabled, the audio volume of each live widget that reports one.
 */
interface IVideoAudioVolumeListener {

    class AudioVolumeInfo(val uid: String?, val volume: Int)

    fun onAudioVolumeIndication(infos: Array<AudioVolumeInfo>)
}

package com.elnoro.chat.roomlive.audience.listener

/**
 * Link callbacks fire for the type 2 player and plain callbacks for any other type.
 */
interface RtcListener {
    fun onPlayerError(s:String)
    fun onLinkPlayerError(s:String)
    fun onPlaying();//开始播放数据
    fun onLinkPlaying();//开始播放数据
    /** The media ended (a player that does not loop). */
    fun onCompleted() {}
}

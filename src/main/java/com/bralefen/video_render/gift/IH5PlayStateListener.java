/*
 * Receives how playback ended: normal completion or an error code, each with the video info.
 */
package com.bralefen.video_render.gift;

import com.bralefen.info.H5PlayVideoInfo;

/**
 * 播放状态回调接口
 */
public interface IH5PlayStateListener {

    //播放完成
    void onPlayComplete(H5PlayVideoInfo info);

    void onPlayError(H5PlayVideoInfo info, int errorCode);
}

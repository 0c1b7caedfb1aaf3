/*
 * Controls a surface-hosted video for an H5 caller: z-order, reuse check, pause and resume, mute,
 * looping and state callbacks.
 */
package com.bralefen.video_render.gift;

import com.bralefen.info.H5PlayVideoInfo;

public interface IH5PlayContorlInterface  {

    int getZIndex();

    boolean isNeedRelease(H5PlayVideoInfo info);

    int pausePlay();

    int resumePlay();

    void setDisableAudio(boolean disableAudio);

    void setH5PlayVideoInfo(H5PlayVideoInfo info);

    void setLooping(boolean b);

    void setPlayStateListener(IH5PlayStateListener l);

}

package com.aldania.player;

/** Stand-in for the native segment player's video-clock callback. */
public interface SGTimeCb {
    int VidRenderTime(long videoTime);
}

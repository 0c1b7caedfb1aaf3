package com.bralefen.video_render;

/**
 * A player's network statistics: video/audio bytes and frames per second, fps and bitrate.
 */
public interface IPlayerNetStatsListener {
    void onPlayerNetStats(int handle, long dvbps, long dabps, long dvfps, long dafps, long fps, long bitrate,
                          long param1, long param2, long param3);
}

package com.aldania.player;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native segment player's event interface.
 */
public interface SGPlayerListen {
    void onSegInfo(int segId, int infoType, int param1);

    void onPlayerBuffering(int segId);

    void onSegPrepared(int segId, int duration, int start);

    void onSegComplete(int segId);

    void onSegTotalComplete();

    void onErr(int segId, int errorType, int error);

    void onSeekAnotherSeg(int segId);

    void onQuerySurface(int segId);

    void onRendVideoData(int segId, ByteBuffer byteBuffer, int width, int height, int format);
}

package com.bralefen.video_render;

import java.nio.ByteBuffer;

/**
 * Receives the encoded stream of a recording: each encoded frame, the end, errors and flags.
 */
public interface IVideoRecordListener {

    void onCapEs(ByteBuffer frame, int size, long pts, long dts, int flag);

    void onEof();

    void onError(int errorCode);

    int onFlag(int flag);
}

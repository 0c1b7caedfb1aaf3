package com.interf;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native encoder's output callback interface (encoded video frames, end of
 * stream, errors and flags).
 */
public interface video_cap_interf {
    int onCapEs(ByteBuffer frame, int size, long pts, long dts, int flag);

    int onEof();

    int onErr(int errcode);

    int onFlag(int flag);
}

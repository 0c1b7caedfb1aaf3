package com.interf;

import java.nio.ByteBuffer;

/** Stand-in for the native media core's capture callbacks. */
public interface CaptureInterf {
    int onCapAAC(ByteBuffer data, int size, int size2, long pts, int flag);

    int onErr(int type, int extra);
}

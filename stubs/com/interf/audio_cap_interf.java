package com.interf;

import java.nio.ByteBuffer;

/** Stand-in for the native media core's encoded-audio capture callbacks. */
public interface audio_cap_interf {
    int onErr(int type);

    int onCapAAC(ByteBuffer data, int size, long pts, int flag);

    int onExtraReady(ByteBuffer data, int size);
}

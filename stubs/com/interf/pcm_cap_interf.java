package com.interf;

import java.nio.ByteBuffer;

/** Stand-in for the native media core's PCM capture callbacks. */
public interface pcm_cap_interf {
    int onErr(int type);

    int onPCMInfoReady(int channel, int sampleRate, int sampleSize);

    int onCapPCM(ByteBuffer data, int size, long pts, int flag);
}

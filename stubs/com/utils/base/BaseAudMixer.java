package com.utils.base;

import java.nio.ByteBuffer;

/**
 * Stand-in for the native audio mixer/AAC encoder (the project's BaseAudMixer wraps the native
 * media control core, which is a device here): channels are opened and fed, nothing is encoded.
 */
public class BaseAudMixer {
    public interface aud_mix_listen {
        int onErr(int aiStatus, int aiSubStatus);

        int onCapAAC(ByteBuffer aiDataBuf, int aiDataSize, long alPts, int aiFlag);

        int onExtraReady(ByteBuffer aiDataBuf, int aiDataSize);

        int onComplete();
    }

    private aud_mix_listen mListen;
    private final java.util.Set<Integer> mChannels = new java.util.HashSet<>();

    public int init(aud_mix_listen listen) {
        mListen = listen;
        return 0;
    }

    public int begin() {
        return mListen == null ? -1 : 0;
    }

    public int mixEncInit(int codec, int channels, int sampleRate) {
        return 0;
    }

    public int mixOpenChannel(int id, int style, int channels, int sampleRate, int pcmType) {
        mChannels.add(id);
        return 0;
    }

    public int mixSetData(int id, ByteBuffer data, int size, long pts, int flag) {
        return mChannels.contains(id) ? 0 : -1;
    }

    public int mixCloseChannel(int id) {
        mChannels.remove(id);
        return 0;
    }

    public void release() {
        mChannels.clear();
        if (mListen != null) {
            mListen.onComplete();
            mListen = null;
        }
    }
}

package com.norratro;

import java.nio.ByteBuffer;

/** Stand-in for the native AAC encoder (a device): it keeps its source callback and encodes nothing. */
public class audioenc {
    public interface audio_recrod_cb {
        int getBufferSize();

        int getChannel();

        int getSampleRate();

        int getBitRate();

        int getAudioData(ByteBuffer data, int size);

        boolean is_silence();

        int setErr(int errCode);

        int cap_aac(ByteBuffer data, int size, int size2, long pts, int flag);

        long getAudTime();
    }

    private audio_recrod_cb mCb;

    public int init(audio_recrod_cb cb) {
        mCb = cb;
        return 0;
    }

    /** No encoder runs here, so starting fails. */
    public int start() {
        return -1;
    }

    public void release() {
        mCb = null;
    }

}

package com.qihoo.livecloud.play;

/** Stand-in for the Qihoo player SDK's audio format holder, filled by the engine. */
public class AudioInfo {
    private int channel;
    private int sampleRate;
    private int bitsPerSample;

    public int getChannel() {
        return channel;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }
}

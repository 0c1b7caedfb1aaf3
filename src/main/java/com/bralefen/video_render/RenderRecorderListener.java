package com.bralefen.video_render;

import java.nio.ByteBuffer;

/**
 * Audio handed to the screen recorder: the mixer's encoded AAC and its codec extra data, and the
 * PCM that players capture (with or without a source id).
 */
public interface RenderRecorderListener {
    void onCapAudioAAC(ByteBuffer outputFrame, int i_nSize, long i_nSysTime, int i_nFlag);

    void onCapAudioPCM(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth);

    void onCapAudioPCM(int id, int size, ByteBuffer buffer, long time, int sampleRate, int numOfChannels, int bitDepth);

    int onExtraReady(ByteBuffer extra, int i_nSize);
}

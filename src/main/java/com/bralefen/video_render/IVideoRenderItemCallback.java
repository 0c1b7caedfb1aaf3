/*
 * Extends IPlayerNetStatsListener, so an implementer also receives onPlayerNetStats alongside
 * buffering, error, info, size, completion, SEI, audio PCM and blur events.
 */
package com.bralefen.video_render;

import java.nio.ByteBuffer;

/**
 * Events of a render item (camera or player) reported to its widget.
 */
public interface IVideoRenderItemCallback extends IPlayerNetStatsListener {
    void onBufferingProgress(int progress);

    void onBufferingStart();

    void onBufferingStop();

    void onError(int what, long extra);

    void onByteEffectError(int extra, Object effectParams);

    void onInfo(int what, long extra);

    void onSizeChanged(int width, int height);

    void onCompletion();

    void onSeiMeta(String uid, int handle, long type, byte[] bytes);

    void onCustomizeSeiMeta(int handle, byte[] uuid, byte[] data);

    /**
     * Two onCapAudioPCM overloads: one with an id, size, ByteBuffer and timestamp, the other with
     * only a byte array; implementers must supply both.
     */
    void onCapAudioPCM(int id, int size, ByteBuffer buffer, long time, int sampleRate, int numOfChannels, int bitDepth);

    void onCapAudioPCM(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth);

    void onTargetFrame(byte[] data, int width, int height);

    void onBlurStarted();

    void onBlurStoped();
}

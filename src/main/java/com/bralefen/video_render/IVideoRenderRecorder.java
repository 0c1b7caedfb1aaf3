package com.bralefen.video_render;

/**
 * Records what the render engine draws (and the players' audio) into a local video file; the
 * engine hands it out through queryRecordInterface.
 */
public interface IVideoRenderRecorder {
    void setAACStyle(int aacStyle);

    void setEncoderType(int encoderType);

    void setListener(IVideoRenderRecorderListener listener);

    void setRecordOffsetY(int y);

    void start(String path);

    void startRecordVideo(int encBitsRate, int encFrameRate, int encKeyVal, int linkOffsetY, int encoderType);

    void stop(boolean isSave, int type);

    void stopRecordVideo(boolean isSave);
}

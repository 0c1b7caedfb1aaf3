package com.bralefen.video_render;

/**
 * Outcome of a recording: the saved video and its cover, or where it failed.
 */
public interface IVideoRenderRecorderListener {
    enum ErrorType {
        RenderError,
        RecordError
    }

    void onFailed(ErrorType type, int what, int extra);

    void onSuccess(String videoPath, String coverPath, int stopType);
}

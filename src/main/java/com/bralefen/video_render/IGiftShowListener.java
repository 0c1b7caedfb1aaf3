package com.bralefen.video_render;

/**
 * Progress of one gift or mount show.
 */
public interface IGiftShowListener {

    void onShowStart();

    /**
     * The show ended normally (or was stopped).
     */
    void onShowSuccessed();

    void onGiftBestTime();

    void onShowGiftError(IGiftInfo info);

    void onDownloadFailed(IGiftInfo info);
}

package com.bralefen.video_render;

/**
 * A gift effect to show: where its frames come from and what kind of show it is.
 */
public interface IGiftInfo {

    /**
     * Fetches the gift's frames (downloading them when not cached) and reports the local path.
     */
    void loadPng(IGiftLoadListener listener);

    boolean isPngGift();

    boolean isInteractiveGift();

    boolean isDoodleGift();

    String generateInteractiveScript(String startupScript);

    String generateDoodleScript(String startupScript);

    /**
     * Milliseconds after the start at which the show is at its best (for a screenshot).
     */
    long getScreenShottime();
}

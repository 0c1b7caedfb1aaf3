/*
 * success carries the frames' local path; fail carries only the gift.
 */
package com.bralefen.video_render;

/**
 * Result of IGiftInfo.loadPng.
 */
public interface IGiftLoadListener {

    void success(IGiftInfo info, String path);

    void fail(IGiftInfo info);
}

/*
 * Reports whether a 3D effect opened, with an error code, reason and config name.
 */
package com.bralefen.video_render.plugin;

public interface UseFaceUListener {
    void open3DFaceUStatus(boolean open, int errorCode, String reason, String sconfigName);
}

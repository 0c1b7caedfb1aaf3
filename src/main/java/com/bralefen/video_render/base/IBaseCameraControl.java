package com.bralefen.video_render.base;

/**
 * The camera control a render item offers (players offer none).
 */
public interface IBaseCameraControl {
}

/*
 * Callback interface with one method signalling an animation capture.
 */
package com.bralefen.gift.anim;

public interface AnimCaptureCallback {
    void onAnimCapture();
}

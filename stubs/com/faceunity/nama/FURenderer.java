// Stand-in for FaceUnity's beauty renderer (a native GL face-tracking and beauty engine that
// can't run here): it is set up and released, keeps the frame rotation it is given, and draws
// each texture through unchanged.
package com.faceunity.nama;

import android.content.Context;

public class FURenderer {
    private Context context;
    private int rotation;

    public void setup(Context context) {
        this.context = context;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Returns the id of the texture holding the rendered frame. */
    public int renderTexture(int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
        context = null;
    }
}

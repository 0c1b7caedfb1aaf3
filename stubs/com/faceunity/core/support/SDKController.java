// Stand-in for FaceUnity's SDK controller: the engine's global state (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.support;

public class SDKController {
    public static final SDKController b = new SDKController();
    private boolean setUp = true;

    /** Releases the AI models. */
    public void n() {
    }

    /** Releases the GL resources. */
    public void j() {
        setUp = false;
    }

    /** Faces found by the last track: none, as no frame is analysed here. */
    public int k() {
        return 0;
    }
}

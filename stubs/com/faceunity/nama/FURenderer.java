// Stand-in for FaceUnity's beauty renderer (a native GL face-tracking and beauty engine that
// can't run here): it is set up and released, keeps the frame rotation and camera facing it is
// given, holds the render kit of the effects set on it, and draws each texture through unchanged.
package com.faceunity.nama;

import android.content.Context;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUFaceProcessorDetectModeEnum;
import com.faceunity.core.faceunity.FURenderKit;

public class FURenderer {
    private Context context;
    private int rotation;
    private FUFaceProcessorDetectModeEnum detectMode = FUFaceProcessorDetectModeEnum.VIDEO;
    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    /** The effects set on this renderer. */
    public final FURenderKit g = FURenderKit.getInstance();
    /** The input texture's id, -1 once released. */
    public int k = -1;
    /** The GL context the renderer draws in. */
    public Object f;
    public final Tracker tracker = new Tracker();

    /** The face tracker: no frame is analysed here, so it tracks no face. */
    public static class Tracker {
        public int trackedCount() {
            return 0;
        }
    }

    public void setup(Context context) {
        this.context = context;
    }

    /** Sets whether faces are tracked in still images or in a video's frames. */
    public void setFaceProcessorDetectMode(FUFaceProcessorDetectModeEnum mode) {
        detectMode = mode;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** Sets the camera facing the frames come from. */
    public void c(CameraFacingEnum facing) {
        cameraFacing = facing;
    }

    /** Returns the id of the texture holding the rendered frame. */
    public int renderTexture(int textureId, int width, int height) {
        k = textureId;
        return textureId;
    }

    public void release() {
        context = null;
    }
}

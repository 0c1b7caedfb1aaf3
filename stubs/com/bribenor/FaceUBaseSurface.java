package com.bribenor;

import android.graphics.PointF;

/**
 * Stand-in for the render framework's face-sticker base (a renderer): the face info the face
 * detectors fill and the listener that a face-sticker surface reports to.
 */
public class FaceUBaseSurface extends SourceBaseSurface {

    public static class FaceUFaceInfo {
        public boolean mDetected;
        public boolean mFrontCamera;
        public int mFaceDetWidth;
        public int mFaceDetHeight;
        public PointF[] mFacePoints;
        public float mAngleX;
        public float mAngleY;
        public float mAngleZ;
        public boolean mOpenMouth;
        public boolean isEyeBlink;
        public boolean isEyebrowUp;
        public boolean isHeadLR;
        public boolean isHeadUD;
    }

    public interface FaceUBaseSurfaceListener {
        int onGetFaceInfo(FaceUFaceInfo[] faceInfos, long timestamp);

        String onGetFaceUInstructions(String instructions);

        void onFaceUStateChanged(FaceUBaseSurface surface, int state, int reason);
    }
}

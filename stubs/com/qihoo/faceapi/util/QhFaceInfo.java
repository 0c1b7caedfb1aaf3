package com.qihoo.faceapi.util;

import android.graphics.PointF;

/** Stand-in for a face found by the Qihoo face API: points, head angles and expression flags. */
public class QhFaceInfo {
    public PointF[] points = new PointF[0];
    public float[] attrs_3D = new float[3];
    public int isEyeBlink;
    public int isEyebrowUp;
    public int isHeadLR;
    public int isHeadUD;
    public int isMouthOpen;

    public PointF[] getPointsArray() {
        return points;
    }
}

package com.alberen.utils;

import android.graphics.PointF;

/** Stand-in for the beauty SDK's face-points callback: fills the points, true when a face is found. */
public interface FaceDetectCb {
    boolean onGetFace(PointF[] points);
}

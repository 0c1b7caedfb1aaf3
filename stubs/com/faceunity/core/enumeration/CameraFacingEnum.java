// Stand-in for FaceUnity's camera facing (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}

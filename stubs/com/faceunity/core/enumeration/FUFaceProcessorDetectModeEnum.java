// Stand-in for FaceUnity's face detection mode (part of a native GL face-tracking and beauty SDK
// that cannot run here): still images or a video's frames.
package com.faceunity.core.enumeration;

public enum FUFaceProcessorDetectModeEnum {
    IMAGE,
    VIDEO
}

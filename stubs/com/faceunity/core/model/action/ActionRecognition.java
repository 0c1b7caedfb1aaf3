// Stand-in for FaceUnity's ActionRecognition effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.action;

public class ActionRecognition {
}

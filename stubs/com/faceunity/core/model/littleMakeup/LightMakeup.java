// Stand-in for FaceUnity's LightMakeup effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.littleMakeup;

public class LightMakeup {
}

// Stand-in for FaceUnity's HairBeautyNormal effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.hairBeauty;

public class HairBeautyNormal {
}

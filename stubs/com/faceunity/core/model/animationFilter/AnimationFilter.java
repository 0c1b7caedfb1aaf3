// Stand-in for FaceUnity's AnimationFilter effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.animationFilter;

public class AnimationFilter {
}

// Stand-in for FaceUnity's AnimationFilterController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.animationFilter;

import com.faceunity.core.controller.BaseSingleController;

public class AnimationFilterController extends BaseSingleController {
}

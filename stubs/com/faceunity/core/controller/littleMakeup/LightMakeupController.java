// Stand-in for FaceUnity's LightMakeupController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.littleMakeup;

import com.faceunity.core.controller.BaseSingleController;

public class LightMakeupController extends BaseSingleController {
}

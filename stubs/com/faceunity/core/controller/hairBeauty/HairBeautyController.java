// Stand-in for FaceUnity's HairBeautyController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.hairBeauty;

import com.faceunity.core.controller.BaseSingleController;

public class HairBeautyController extends BaseSingleController {
}

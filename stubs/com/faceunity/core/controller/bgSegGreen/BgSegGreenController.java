// Stand-in for FaceUnity's green-screen controller (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.bgSegGreen;

import com.faceunity.core.controller.BaseSingleController;

public class BgSegGreenController extends BaseSingleController {
}

// Stand-in for FaceUnity's AntialiasingController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.antialiasing;

import com.faceunity.core.controller.BaseSingleController;

public class AntialiasingController extends BaseSingleController {
}

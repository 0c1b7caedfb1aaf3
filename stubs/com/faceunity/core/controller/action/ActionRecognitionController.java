// Stand-in for FaceUnity's ActionRecognitionController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.action;

import com.faceunity.core.controller.BaseSingleController;

public class ActionRecognitionController extends BaseSingleController {
}

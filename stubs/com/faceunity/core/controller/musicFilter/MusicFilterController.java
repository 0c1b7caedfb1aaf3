// Stand-in for FaceUnity's MusicFilterController (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.musicFilter;

import com.faceunity.core.controller.BaseSingleController;

public class MusicFilterController extends BaseSingleController {
}

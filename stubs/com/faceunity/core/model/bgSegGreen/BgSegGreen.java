// Stand-in for FaceUnity's BgSegGreen effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.bgSegGreen;

public class BgSegGreen {
}

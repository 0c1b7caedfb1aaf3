// Stand-in for FaceUnity's Antialiasing effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.antialiasing;

public class Antialiasing {
}

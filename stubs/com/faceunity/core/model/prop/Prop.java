// Stand-in for FaceUnity's Prop effect setting (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.model.prop;

public class Prop {
}

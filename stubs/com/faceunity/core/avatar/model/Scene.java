// Stand-in for FaceUnity's avatar scene (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.avatar.model;

public class Scene {
}

// Stand-in for FaceUnity's avatar controller: the scene shown (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.avatar.control;

public class AvatarController {
    private Object scene;

    /** Shows the given scene; null clears it. */
    public void j(Object scene) {
        this.scene = scene;
    }
}

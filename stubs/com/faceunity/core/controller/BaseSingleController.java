// Stand-in for FaceUnity's controller of one effect: it holds the model it renders (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller;

public class BaseSingleController {
    protected Object model;

    /** Sets the rendered model (null releases it); mask and marker are the default-argument bits. */
    public static void n(BaseSingleController controller, Object model, int mask, Object marker) {
        controller.model = model;
    }
}

// Stand-in for FaceUnity's prop controller: the stickers it renders (part of a native GL face-tracking and beauty SDK that cannot run here).
package com.faceunity.core.controller.prop;

public class BasePropController {
    protected Object props;

    /** Sets the rendered props (null releases them); mask and marker are the default-argument bits. */
    public static void g(BasePropController controller, Object props, int mask, Object marker) {
        controller.props = props;
    }
}

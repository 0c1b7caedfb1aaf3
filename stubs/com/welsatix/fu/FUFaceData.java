package com.welsatix.fu;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for one face of the FaceUnity tracker's result: expression weights and eye rotation. */
public class FUFaceData {
    private final List<Float> express = new ArrayList<>();
    private final List<Float> eyeL_rotation = new ArrayList<>();

    public List<Float> getExpress() {
        return express;
    }

    public List<Float> getEyeL_rotation() {
        return eyeL_rotation;
    }
}

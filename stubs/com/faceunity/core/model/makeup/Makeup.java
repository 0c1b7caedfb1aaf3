// Stand-in for FaceUnity's makeup setting (part of a native GL face-tracking and beauty SDK that
// cannot run here): the combination's bundle and the parameters set on it.
package com.faceunity.core.model.makeup;

import java.util.HashMap;
import java.util.Map;

public class Makeup {
    public final String bundle;
    /** The makeup's intensity. */
    public double i;
    private final Map<String, Double> params = new HashMap<>();

    public Makeup(String bundle) {
        this.bundle = bundle;
    }

    /** Sets a makeup parameter (makeup_intensity, ...). */
    public void f(String name, double value) {
        params.put(name, value);
    }
}

// Stand-in for FaceUnity's face beauty setting (part of a native GL face-tracking and beauty SDK
// that cannot run here): it keeps the parameters set on it, by name, and the filter intensity.
package com.faceunity.core.model.facebeauty;

import java.util.HashMap;
import java.util.Map;

public class FaceBeauty {
    /** The filter's intensity. */
    public double i;
    private String filterName = "origin";
    private final Map<String, Double> params = new HashMap<>();

    /** Sets a beauty parameter (blur_level, color_level, filter_level, ...). */
    public void e(String name, double value) {
        params.put(name, value);
    }

    /** Applies the named filter. */
    public void setFilter(String name) {
        filterName = name;
    }

    public String getFilterName() {
        return filterName;
    }

    /** A parameter's value, 0 if never set. */
    public double get(String name) {
        Double value = params.get(name);
        return value == null ? 0.0 : value;
    }
}

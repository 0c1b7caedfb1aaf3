// Stand-in for FaceUnity demo's face beauty data (the demo module wrapping the native beauty SDK,
// which cannot run here): each beauty parameter's range, its current value on the face beauty
// the render kit holds, and the filters offered.
package com.faceunity.nama.data;

import com.faceunity.core.model.facebeauty.FaceBeauty;
import com.faceunity.nama.entity.FaceBeautyFilterBean;
import com.netease.biz_live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FaceBeautyDataFactory {
    /** The face beauty set on the render kit. */
    public static final FaceBeauty g = new FaceBeauty();

    /** A parameter's range: its default, its neutral value and its largest. */
    public static class ModelAttributeData {
        private final double defaultValue;
        private final double minValue;
        private final double maxValue;

        ModelAttributeData(double defaultValue, double minValue, double maxValue) {
            this.defaultValue = defaultValue;
            this.minValue = minValue;
            this.maxValue = maxValue;
        }

        public double getDefaultValue() {
            return defaultValue;
        }

        public double getMinValue() {
            return minValue;
        }

        public double getMaxValue() {
            return maxValue;
        }
    }

    private final Map<String, ModelAttributeData> modelAttributeRange = new HashMap<>();
    private final ArrayList<FaceBeautyFilterBean> filters = new ArrayList<>();

    public FaceBeautyDataFactory() {
        range("blur_level", 4.2, 0.0, 6.0);
        range("color_level", 0.3, 0.0, 1.0);
        range("red_level", 0.3, 0.0, 1.0);
        range("sharpen", 0.2, 0.0, 1.0);
        range("eye_bright", 0.0, 0.0, 1.0);
        range("tooth_whiten", 0.0, 0.0, 1.0);
        range("remove_pouch_strength", 0.0, 0.0, 1.0);
        range("remove_nasolabial_folds_strength", 0.0, 0.0, 1.0);
        range("cheek_thinning", 0.0, 0.0, 1.0);
        range("cheek_v", 0.5, 0.0, 1.0);
        range("cheek_narrow_v2", 0.0, 0.0, 1.0);
        range("cheek_short", 0.0, 0.0, 1.0);
        range("cheek_small_v2", 0.0, 0.0, 1.0);
        range("intensity_cheekbones", 0.0, 0.0, 1.0);
        range("intensity_lower_jaw", 0.0, 0.0, 1.0);
        range("eye_enlarging_v2", 0.4, 0.0, 1.0);
        range("intensity_eye_circle", 0.0, 0.0, 1.0);
        range("intensity_chin", 0.3, 0.5, 1.0);
        range("intensity_forehead_v2", 0.3, 0.5, 1.0);
        range("intensity_nose_v2", 0.5, 0.0, 1.0);
        range("intensity_mouth_v2", 0.4, 0.5, 1.0);
        range("intensity_canthus", 0.0, 0.0, 1.0);
        range("intensity_eye_space", 0.5, 0.5, 1.0);
        range("intensity_eye_rotate", 0.5, 0.5, 1.0);
        range("intensity_long_nose", 0.5, 0.5, 1.0);
        range("intensity_philtrum", 0.5, 0.5, 1.0);
        range("intensity_smile", 0.0, 0.0, 1.0);
        filters.add(new FaceBeautyFilterBean("origin", R.drawable.demo_icon_cancel, R.string.origin, 0.0));
        filters.add(new FaceBeautyFilterBean("ziran1", R.drawable.demo_icon_natural_1, R.string.ziran_1, 0.4));
        filters.add(new FaceBeautyFilterBean("fennen1", R.drawable.demo_icon_fennen_1, R.string.fennen_1, 0.4));
        filters.add(new FaceBeautyFilterBean("bailiang1", R.drawable.demo_icon_bailiang_1, R.string.bailiang_1, 0.4));
    }

    private void range(String key, double defaultValue, double minValue, double maxValue) {
        modelAttributeRange.put(key, new ModelAttributeData(defaultValue, minValue, maxValue));
        g.e(key, defaultValue);
    }

    public Map<String, ModelAttributeData> getModelAttributeRange() {
        return modelAttributeRange;
    }

    public double getProgress(String key) {
        return g.get(key);
    }

    public void setProgress(String key, double value) {
        g.e(key, value);
    }

    /** The filters offered. */
    public ArrayList<FaceBeautyFilterBean> b() {
        return filters;
    }

    /** Applies the filter [key] at [intensity]. */
    public void e(String key, double intensity, int nameRes) {
        g.setFilter(key);
        g.i = intensity;
        g.e("filter_level", intensity);
    }
}

// Stand-in for FaceUnity demo's filter item: its filter key, icon, name and intensity.
package com.faceunity.nama.entity;

public class FaceBeautyFilterBean {
    public final String key;
    /** The icon's drawable resource. */
    public final int b;
    /** The name's string resource. */
    public final int c;
    /** The intensity. */
    public double d;

    public FaceBeautyFilterBean(String key, int iconRes, int nameRes, double intensity) {
        this.key = key;
        this.b = iconRes;
        this.c = nameRes;
        this.d = intensity;
    }
}

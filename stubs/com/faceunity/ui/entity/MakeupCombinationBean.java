// Stand-in for FaceUnity demo's makeup combination item: its key, icon, name, bundle and intensity.
package com.faceunity.ui.entity;

public class MakeupCombinationBean {
    /** The combination's key. */
    public final String a_5;
    public final int icon;
    public final int nameResId;
    public final String bundle;
    /** The intensity. */
    public double j_3;

    public MakeupCombinationBean(String key, int icon, int nameResId, String bundle, double intensity) {
        this.a_5 = key;
        this.icon = icon;
        this.nameResId = nameResId;
        this.bundle = bundle;
        this.j_3 = intensity;
    }
}

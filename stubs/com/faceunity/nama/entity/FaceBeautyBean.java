// Stand-in for FaceUnity demo's face beauty item: its parameter key, name and its two icons.
package com.faceunity.nama.entity;

import java.util.Objects;

public class FaceBeautyBean {
    public final String key;
    /** The name's string resource. */
    public final int b;
    /** The icon while the item is at its neutral value. */
    public final int c;
    /** The icon while the item is on. */
    public final int d;

    public FaceBeautyBean(String key, int nameRes, int closeRes, int openRes) {
        this.key = key;
        this.b = nameRes;
        this.c = closeRes;
        this.d = openRes;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FaceBeautyBean)) return false;
        FaceBeautyBean other = (FaceBeautyBean) o;
        return key.equals(other.key) && b == other.b && c == other.c && d == other.d;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, b, c, d);
    }
}

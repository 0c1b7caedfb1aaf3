/* Stand-in for Matisse (not on Maven Central): where a photo taken for a selection is stored. */
package com.zhihu.matisse.internal.entity;

public final class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}

/* Stand-in for Matisse (not on Maven Central): the crop frame's shapes. */
package com.zhihu.matisse.internal.ui.widget;

public final class CropImageView {
    public enum Style { RECTANGLE, CIRCLE }

    private CropImageView() {
    }
}

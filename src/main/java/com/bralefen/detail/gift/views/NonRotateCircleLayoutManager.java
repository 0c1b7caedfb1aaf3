/*
 * A circle layout manager whose per-item view hook does nothing, so items keep their positions on
 * the circle but the parent class's changes to each item view, such as rotation, are not applied.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.view.View;

import com.leochuan.CircleLayoutManager;

public class NonRotateCircleLayoutManager extends CircleLayoutManager {

    public NonRotateCircleLayoutManager(Context context) {
        super(context);
    }

    public NonRotateCircleLayoutManager(Context context, boolean rotateItem) {
        super(context, rotateItem);
    }

    public NonRotateCircleLayoutManager(Context context, int radius, boolean rotateItem) {
        super(context, radius, rotateItem);
    }

    // 不旋转子视图
    @Override
    public void setItemViewProperty(View itemView, float targetOffset) {
    }


}

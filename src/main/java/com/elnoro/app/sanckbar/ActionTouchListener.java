/*
 * Turns touches on a top bar's view into a drag, a swipe-away or a tap. A down records the raw
 * screen point, moves shift the view upward only, and an up either dismisses the bar, passes a tap
 * to the listener, or snaps the view back. The bar's offsetY is kept equal to the view's
 * translation throughout.
 */
package com.elnoro.app.sanckbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 顶部弹窗的触摸：轻点交给点击监听，向上滑动收起弹窗（事件 0）。
 */
class ActionTouchListener implements View.OnTouchListener {

    private final TopSnackBar bar;
    private final View.OnClickListener listener;
    private float downY;
    private float downX;

    ActionTouchListener(TopSnackBar bar, View.OnClickListener listener) {
        this.bar = bar;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped to zero or below, so a downward drag leaves the view in place.
                bar.offsetY = Math.min(0f, event.getRawY() - downY);
                v.setTranslationY(bar.offsetY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = event.getRawY() - downY;
                float dx = event.getRawX() - downX;
                v.setTranslationY(0f);
                bar.offsetY = 0f;
                // Dismisses when the upward travel passes both a third of the height and the slop.
                // For example, a 120px view dragged up 50px passes 40px.
                if (-dy > v.getHeight() / 3f && -dy > slop) {
                    bar.dismiss(0);
                } else if (Math.abs(dx) <= slop && Math.abs(dy) <= slop && listener != null) {
                    listener.onClick(v);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.setTranslationY(0f);
                bar.offsetY = 0f;
                return true;
            default:
                return false;
        }
    }
}

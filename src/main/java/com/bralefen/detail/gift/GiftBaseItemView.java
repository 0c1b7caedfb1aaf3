/*
 * Abstract RelativeLayout base for one gift cell. Every constructor calls the subclass's init.
 * Selection lives in the public selected field that isSelected() reports, and each layout pass
 * calls updateLocationX so subclasses can refresh x for getLocationX(). showPngGif and
 * hiddenPngGif start and stop a looping scale "breath" on a view the caller passes in, guarded by
 * pngAnimaStart.
 */
package com.bralefen.detail.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.detail.gift.model.GiftModel;

public abstract class GiftBaseItemView extends RelativeLayout {
    public boolean selected = false;
    public GiftModel bean;
    public int x;

    private AnimatorSet animatorSet;
    private boolean pngAnimaStart = false;

    public abstract void init(Context context);

    public abstract void setValue(GiftModel bean, boolean first, boolean isFastSend);

    public abstract SimpleDraweeView getGiftDraweeView();

    public abstract void setSelected();

    public abstract void setUnSelected();

    /**
     * init runs inside the base constructor, before the subclass's own field initializers. It must
     * not rely on those fields, and any field it assigns can be overwritten when those
     * initializers run afterwards.
     */
    public GiftBaseItemView(Context context) {
        super(context);
        init(context);
    }

    public GiftBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GiftModel getGiftModel() {
        return bean;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public abstract void updateLocationX();

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateLocationX();
    }

    public int getLocationX() {
        return x;
    }

    /**
     * Starts only for a selected cell, and only once until hiddenPngGif clears the flag, so
     * repeated calls don't restart the pulse.
     */
    public void showPngGif(View view) {
        if (selected) {
            if (!pngAnimaStart) {
                pngAnimaStart = true;
                startScaleBreathAnimation(view);
            }
        }
    }

    /**
     * Pulses scale from 1.0 to 1.1 forever, 800 ms per cycle. The previous set is cancelled first,
     * so at most one set from this cell runs at a time.
     */
    private void startScaleBreathAnimation(View view) {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);

        if (animatorSet != null) {
            animatorSet.cancel();
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.setDuration(800);
        animatorSet.setInterpolator(new BreatheInterpolator());
        animatorSet.start();
    }

    public void hiddenPngGif(View view) {
        pngAnimaStart = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Cancelling leaves the scale wherever the pulse stopped, and this zero-length animation
        // snaps it back to 1.0.
        ViewPropertyAnimator animator = view.animate();
        animator.scaleX(1.0f);
        animator.scaleY(1.0f);
        animator.setDuration(0);
        animator.start();
    }

    public static class BreatheInterpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            // Input 0..1 is stretched to 0..6. Over 0..2 the value rises from about 0, through 0.5
            // at 1, to nearly 1. Over 2..6 a squared sine falls from about 1, through 0.25 at 4,
            // to about 0 at 6. Anything outside 0..6 returns 0.
            float offset = 0;
            float period = 6;
            float input2 = input * period;

            // first third of the period: single sine swell
            if (input2 >= offset && input2 < (1 - 0.6666666f) * period) {
                float p = period * 0.33333334f;
                return (float) (Math.sin((input2 - p / 2.0f - offset) * (3.1416f / p)) * 0.5 + 0.5);
            }
            if (!(input2 >= (1 - 0.6666666f) * period) || !(input2 < period)) {
                return 0.0f;
            }
            // remaining part: squared sine
            float p2 = 0.6666666f * period;
            return (float) Math.pow(Math.sin((input2 - 2.6666667f * period / 2.0f - offset) * (3.1416f / p2)) * 0.5 + 0.5, 2.0);
        }
    }

}

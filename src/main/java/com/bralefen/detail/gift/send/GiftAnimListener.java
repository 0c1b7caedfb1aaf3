/*
 * Animator listener that carries either a GiftAnimData or a GiftMultiData for its subclass. On a
 * normal end it calls onEnd first, while the subclass can still read the data, and then clears
 * both references. A cancel clears them without calling onEnd from that callback.
 */
package com.bralefen.detail.gift.send;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

abstract public class GiftAnimListener extends AnimatorListenerAdapter {

    private GiftAnimData extra;
    private GiftMultiData extra2;
    private boolean onCanceled;

    public GiftAnimListener() {

    }

    public GiftAnimListener(GiftAnimData aExtra) {
        extra = aExtra;
    }

    public GiftAnimListener(GiftMultiData aExtra2) {
        extra2 = aExtra2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        onEnd();
        setGiftAnimData(null);
        setMultiAnimData(null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        setGiftAnimData(null);
        setMultiAnimData(null);
    }

    public GiftAnimData getGiftAnimData() {
        return extra;
    }

    public void setGiftAnimData(GiftAnimData aData) {
        extra = aData;
    }

    public GiftMultiData getMultiAnimData() {
        return extra2;
    }

    public void setMultiAnimData(GiftMultiData aData) {
        extra2 = aData;
    }

    /**
     * Called from onAnimationEnd while the attached data is still set.
     */
    abstract public void onEnd();
}

/*
 * Builds property animations for a gift view: a three-phase single send, a faster fly-only repeat
 * send, an exit, a one-off first-view fade and a group-send scale pulse. Each method that takes a
 * GiftAnimData or GiftMultiData reads its durations from that object's config and its positions
 * from its origin and target fields. It stores the built AnimatorSet back on the same object so
 * the caller can cancel it later, attaches the optional listener and starts the set at once. The
 * first-view method keeps no reference to its animator.
 */
package com.bralefen.detail.gift.send;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * animation模板
 */

public class GiftAnimation {

    /**
     * 单个礼物发送动画
     * 最慢的一次
     */
    public void buildSingleSendAnimation(GiftAnimData _data, Animator.AnimatorListener listener) {
        //放大缩小动画
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0, _data.scaleXMaxValue);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0, _data.scaleYMaxValue);
        PropertyValuesHolder alphaToShowHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        // Phase one grows scaleX and scaleY from 0 to the data's max values while alpha goes from
        // 0 to 1, so the gift pops in at its launch point.
        ObjectAnimator scaleShowAnim = ObjectAnimator.ofPropertyValuesHolder(_data.giftView, scaleXHolder, scaleYHolder, alphaToShowHolder);
        scaleShowAnim.setDuration(_data.animConfiig.singleSendScaleTime);
        //等待动画
        PropertyValuesHolder alphaDelayHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 1f);
        // Phase two animates alpha from 1 to 1. This changes nothing visible and only holds the
        // enlarged view for singleSendDelayTime before the flight.
        ObjectAnimator delayShowAnim = ObjectAnimator.ofPropertyValuesHolder(_data.giftView, alphaDelayHolder);
        delayShowAnim.setDuration(_data.animConfiig.singleSendDelayTime);
        //位移动画
        int distanceX = _data.targetLeft - _data.originLeft;
        int distanceY = _data.targetTop - _data.originTop;
        PropertyValuesHolder scaleDownHolderX = PropertyValuesHolder.ofFloat("scaleX", _data.scaleXMaxValue, 1f);
        PropertyValuesHolder scaleDownHolderY = PropertyValuesHolder.ofFloat("scaleY", _data.scaleYMaxValue, 1f);
        // The flight translates by target minus origin while scaling back to 1. For example,
        // originLeft 100 and targetLeft 340 give translationX from 0 to 240.
        PropertyValuesHolder transHolderX = PropertyValuesHolder.ofFloat("translationX", 0, distanceX);
        PropertyValuesHolder transHolderY = PropertyValuesHolder.ofFloat("translationY", 0, distanceY);
        ObjectAnimator transAnim = ObjectAnimator.ofPropertyValuesHolder(_data.giftView, scaleDownHolderX, scaleDownHolderY, transHolderX, transHolderY);
        transAnim.setDuration(_data.animConfiig.singleSendFlyTime);

        // The set is stored on _data before it starts so later cleanup on that data can reach it.
        // playSequentially runs the three phases back to back, so the total time is the sum of the
        // three configured durations.
        _data.goAnimation = new AnimatorSet();
        if (listener != null) {
            _data.goAnimation.addListener(listener);
        }
        _data.goAnimation.playSequentially(scaleShowAnim, delayShowAnim, transAnim);
        _data.goAnimation.start();
    }

    /**
     * 连续点击礼物过程中，有动画正在进行。再次发生礼物，无延迟装填，直接动画
     * 较快一次
     */
    public void buildMultiSendAnimation(GiftAnimData _data, Animator.AnimatorListener listener) {
        // Used for repeat sends: there is no pop-in or hold, only a fade-in combined with the same
        // target-minus-origin flight, timed by multiGoTime. Translation starts from an explicit 0,
        // so the view jumps back to its layout position first.
        PropertyValuesHolder alphaToShowHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        int distanceX = _data.targetLeft - _data.originLeft;
        int distanceY = _data.targetTop - _data.originTop;
        PropertyValuesHolder transHolderX = PropertyValuesHolder.ofFloat("translationX", 0, distanceX);
        PropertyValuesHolder transHolderY = PropertyValuesHolder.ofFloat("translationY", 0, distanceY);
        ObjectAnimator transAnim = ObjectAnimator.ofPropertyValuesHolder(_data.giftView, alphaToShowHolder, transHolderX, transHolderY);
        transAnim.setDuration(_data.animConfiig.multiGoTime);

        _data.goAnimation = new AnimatorSet();
        if (listener != null) {
            _data.goAnimation.addListener(listener);
        }
        _data.goAnimation.playSequentially(transAnim);
        _data.goAnimation.start();
    }

    /**
     * 显示等待后，消失
     */
    public void buildExitAnimation(GiftAnimData _data, final Animator.AnimatorListener listener) {
        // The exit moves the view from its current translationY to one view height above the
        // target while fading it out. Example: originTop 800, targetTop 300 and viewHeight 60 give
        // distance -500 and an end value of -560, so a view left at -500 by a send rises 60 px.
        int distance = _data.targetTop - _data.originTop;
        PropertyValuesHolder tranHolder = PropertyValuesHolder.ofFloat("translationY", distance - _data.viewHeight);
        PropertyValuesHolder alphaToHideHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        ObjectAnimator tranAnim = ObjectAnimator.ofPropertyValuesHolder(_data.giftView,alphaToHideHolder, tranHolder);
        tranAnim.setDuration(_data.animConfiig.exitTime);

        _data.exitAnimation = new AnimatorSet();
        if (listener != null) {
            _data.exitAnimation.addListener(listener);
        }
        _data.exitAnimation.playSequentially(tranAnim);
        _data.exitAnimation.start();
    }

    /**
     * 第一视角
     */
    public void buildFirstPerspectAnimation(View view, int distance, int time, final Animator.AnimatorListener listener) {
        // translationY has only an end value, so it animates from the view's current translation
        // to distance while alpha drops from 1 to 0.
        PropertyValuesHolder tranHolder = PropertyValuesHolder.ofFloat("translationY", distance);
        PropertyValuesHolder alphaToHideHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0);
        ObjectAnimator tranAnim = ObjectAnimator.ofPropertyValuesHolder(view,alphaToHideHolder, tranHolder);
        tranAnim.setDuration(time);

        // The listener goes on this single animator rather than on a set, and nothing is stored,
        // so the data objects cannot cancel this animation.
        if (listener != null) {
            tranAnim.addListener(listener);
        }
        tranAnim.start();
    }

    /**
     * 群发组合缩放动画
     */
    public void buildMultiScaleAnimation(GiftMultiData _data, final Animator.AnimatorListener listener) {
        // Phase one grows multiView from 0 to the max scale while it fades in. Phase two goes from
        // the max scale to the dismiss scale while it fades out. With the values from
        // GiftMultiData.refreshData (80 dp against 110 dp over the gift size), the view keeps
        // growing as it vanishes.
        PropertyValuesHolder scaleDownHolderX = PropertyValuesHolder.ofFloat("scaleX", 0, _data.scaleXMaxValue);
        PropertyValuesHolder scaleDownHolderY = PropertyValuesHolder.ofFloat("scaleY", 0, _data.scaleYMaxValue);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        ObjectAnimator scaleDownAnim = ObjectAnimator.ofPropertyValuesHolder(_data.multiView,scaleDownHolderX, scaleDownHolderY, alphaHolder);
        scaleDownAnim.setDuration(_data.multiConfig.multiScaleShowTime);


        PropertyValuesHolder scaleUpHolderX = PropertyValuesHolder.ofFloat("scaleX", _data.scaleXMaxValue, _data.scaleXDismissValue);
        PropertyValuesHolder scaleUpHolderY = PropertyValuesHolder.ofFloat("scaleY", _data.scaleYMaxValue, _data.scaleYDismissValue);
        PropertyValuesHolder alphaHolder2 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator scaleUpAnim = ObjectAnimator.ofPropertyValuesHolder(_data.multiView,alphaHolder2, scaleUpHolderX, scaleUpHolderY);
        scaleUpAnim.setDuration(_data.multiConfig.multiScaleDismissTime);

        // Stored in multiScaleAnimation, which GiftMultiData.clearAnimation cancels while it is
        // running.
        _data.multiScaleAnimation = new AnimatorSet();
        if (listener != null) {
            _data.multiScaleAnimation.addListener(listener);
        }
        _data.multiScaleAnimation.playSequentially(scaleDownAnim, scaleUpAnim);
        _data.multiScaleAnimation.start();
    }

}

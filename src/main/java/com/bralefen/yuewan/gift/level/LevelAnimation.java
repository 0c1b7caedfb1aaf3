/*
 * Builds and runs timed slide-and-fade animations for two kinds of popup, an experience gain and a
 * level change, and reports every frame to an UpdateViewCallBack that moves the real view. Each
 * run pairs an enter animator, counting from 0 to a pixel distance while alpha rises, with an exit
 * animator, counting from 0 to another distance while alpha falls. Both play in one AnimatorSet,
 * and the exit animator is delayed past the enter phase plus a hold. The set's start, end and
 * cancel events go to the same callback. init must run first so the distances are set.
 */
package com.bralefen.yuewan.gift.level;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;

import com.bralefen.utils.DensityUtil;
import com.bralefen.utils.LivingLog;

public class LevelAnimation {

    /**
     * Exp timings in milliseconds: enter over 300, hold 500, exit over 300, so the exit starts at
     * 800 and the whole set lasts 1100.
     */
    public static final int EXP_ENTER_DURATION = 300;
    public static final int EXP_DELAY_DURATION = 500;
    public static final int EXP_EXIT_DURATION = 300;

    /**
     * Level timings in milliseconds: the exit starts at 600 + 1000 = 1600 and the set ends at
     * 2200.
     */
    public static final int LEVEL_ENTER_DURATION = 600;
    public static final int LEVEL_DELAY_DURATION = 1000;
    public static final int LEVEL_EXIT_DURATION = 600;

    /**
     * Holds the most recently started set of each kind. Each doExpAnim or doLevelAnim call
     * replaces it, and the isInExpAnimation and isInLevelAnimation checks read it.
     */
    public AnimatorSet expAnimationSet;
    public AnimatorSet levelAnimationSet;

    /**
     * Pixel distances the animators count up to: 30 dp for enter and 35 dp for exit. They stay 0
     * until init fills them.
     */
    public int expEnterDistance;
    public int levelEnterDistance;

    public int expExitDistance;
    public int levelExitDistance;

    /**
     * Update listener base that carries the callback and the animator's end value, so each
     * anonymous subclass can turn the animated value into an alpha fraction.
     */
    public abstract class LevelAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public UpdateViewCallBack callBack;

        private int offset;

        public LevelAnimationUpdateListener(UpdateViewCallBack callBack, int offset) {
            super();
            this.callBack = callBack;
            this.offset = offset;
        }

        public UpdateViewCallBack getCallBack() {
            return callBack;
        }

        public int getOffset() {
            return offset;
        }
    }

    public abstract class LevelAnimationListener implements Animator.AnimatorListener {

        public UpdateViewCallBack callBack;

        public LevelAnimationListener(UpdateViewCallBack callBack) {
            super();
            this.callBack = callBack;
        }

        public UpdateViewCallBack getCallBack() {
            return callBack;
        }
    }

    public LevelAnimation() {

    }

    /**
     * Animates from 0 to offset over duration. Each frame passes the value and value / offset as
     * alpha, so with offset 60 a value of 15 gives alpha 0.25.
     */
    public Animator buildEnterAnimator(final int offset, final int duration, final UpdateViewCallBack callBack) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, offset);
        animator.setDuration(duration);
        animator.addUpdateListener(new LevelAnimationUpdateListener(callBack, offset) {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float alpha = 1f;
                // Prevents a division by a zero offset, as before init; alpha then stays 1.
                if (getOffset() > 0) {
                    alpha = value / getOffset();
                }
                UpdateViewCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onViewLocationOnEnter(value, alpha);
                }
            }
        });
        return animator;
    }

    /**
     * Exit counterpart, started after startDelay. Alpha is 1 - value / offset, so with offset 70 a
     * value of 35 gives 0.5 and the end value gives 0.
     */
    public Animator buildExitAnimator(final int offset, final int startDelay, final int duration, final UpdateViewCallBack callBack) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, offset);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new LevelAnimationUpdateListener(callBack, offset) {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                float alpha = 1f;
                if (getOffset() > 0) {
                    alpha = 1 - value / getOffset();
                }
                UpdateViewCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onViewLocationOnExit(value, alpha);
                }
            }
        });

        return valueAnimator;
    }

    /**
     * Cancels only sets that are still running and drops their references. Cancelling goes through
     * onAnimationCancel, which gives the callback its end notice so it can remove its view.
     */
    public void clearAnimation() {

        if (expAnimationSet != null && expAnimationSet.isRunning()) {
            expAnimationSet.cancel();
            expAnimationSet = null;
        }

        if (levelAnimationSet != null && levelAnimationSet.isRunning()) {
            levelAnimationSet.cancel();
            levelAnimationSet = null;
        }
    }

    /**
     * The exit delay equals the enter duration plus the hold. Although the set plays both
     * animators together, the exit one therefore begins only after the view has entered and rested
     * 500 ms.
     */
    public void doExpAnim(UpdateViewCallBack callBack) {
        Animator enterAnimator = buildEnterAnimator(expEnterDistance, EXP_ENTER_DURATION, callBack);
        Animator exitAnimator = buildExitAnimator(expExitDistance, EXP_ENTER_DURATION + EXP_DELAY_DURATION, EXP_EXIT_DURATION, callBack);
        expAnimationSet = new AnimatorSet();
        excuteAnimationSet(expAnimationSet, enterAnimator, exitAnimator, callBack);
    }

    public void doLevelAnim(UpdateViewCallBack callBack) {
        Animator enterAnimator = buildEnterAnimator(levelEnterDistance, LEVEL_ENTER_DURATION, callBack);
        Animator exitAnimator = buildExitAnimator(levelExitDistance, LEVEL_ENTER_DURATION + LEVEL_DELAY_DURATION, LEVEL_EXIT_DURATION, callBack);
        levelAnimationSet = new AnimatorSet();
        excuteAnimationSet(levelAnimationSet, enterAnimator, exitAnimator, callBack);
    }

    public void excuteAnimationSet(AnimatorSet animatorSet, Animator enterAnimator, Animator exitAnimator, UpdateViewCallBack callBack) {

        animatorSet.addListener(new LevelAnimationListener(callBack) {
            @Override
            public void onAnimationStart(Animator animator) {
                UpdateViewCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onAnimationStart();
                }
                LivingLog.d(LevelUpgradeView.TAG, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                UpdateViewCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onAnimationEnd();
                }
                LivingLog.d(LevelUpgradeView.TAG, "onAnimationEnd");
            }

            // A cancel is reported to the callback as an ordinary end, so the view is torn down
            // either way.
            @Override
            public void onAnimationCancel(Animator animator) {
                UpdateViewCallBack callBack = getCallBack();
                if (callBack != null) {
                    callBack.onAnimationEnd();
                }
                LivingLog.d(LevelUpgradeView.TAG, "onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The enter and exit phases follow one another only because of the exit animator's start
        // delay, not because of playTogether.
        animatorSet.playTogether(enterAnimator, exitAnimator);
        animatorSet.start();
    }

    /**
     * Converts the travel distances from dp to pixels; call this before doExpAnim or doLevelAnim.
     */
    public void init() {
        expEnterDistance = DensityUtil.dip2px(30);
        expExitDistance = DensityUtil.dip2px(35);
        levelEnterDistance = DensityUtil.dip2px(30);
        levelExitDistance = DensityUtil.dip2px(35);
    }

    public boolean isInExpAnimation() {
        return expAnimationSet != null && expAnimationSet.isRunning();
    }

    public boolean isInLevelAnimation() {
        return levelAnimationSet != null && levelAnimationSet.isRunning();
    }

}

/*
 * Shows a lucky-bag progress bar that is fed by LuckyBagManager's sync pull. show() zeroes the
 * bar, makes the view visible, registers the listener and starts pulling, and each pulled value
 * then goes to updateProgress. The first partial value shows and positions a popup, which hides
 * itself after 5 s through a delayed message on the main-looper handler, and animates the bar up
 * to that value. Values of 95 or more hide the popup and start a looping pulse on the text. hide()
 * and detaching from the window both run the same teardown, and showPopUp is the state that
 * show(), updateProgress and detach share.
 */
package com.bralefen.detail.gift.views.gifttop;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JumpUtils;
import com.bralefen.view.IndicatorLayout;

public class LuckyBagView extends RelativeLayout implements WeakHandler.IHandler, View.OnClickListener {
    /**
     * One message code both schedules and cancels the popup auto-hide, and handleMessage acts on
     * no other code.
     */
    private static final int MSG_WHAT_POPUP_HIDE = 100;
    private static final int clickDelay = 500;
    private ObjectAnimator mAlphaAnimation;
    private AnimatorSet mAnimatorSet;
    private ValueAnimator mInitValueAnimator;
    private IndicatorLayout mLuckyBagPopup;
    private LuckyBagProgressBar mLuckyBagProgressBar;
    private ImageView mLuckyBagProgressBarLeftIv;
    private TextView mLuckyBagProgressBarOuterFlashTv;
    private ImageView mLuckyBagProgressBarRightIv;
    private ObjectAnimator mScaleXAnimation;
    private ObjectAnimator mScaleYAnimation;
    /**
     * Bound to the main looper, so the delayed hide reaches hidePopup on the UI thread whichever
     * thread scheduled it.
     */
    private WeakHandler mHandler = new WeakHandler(this, Looper.getMainLooper());
    /**
     * Becomes true once the popup has been shown for a value above 0. It decides whether
     * updateProgress takes its first-update branch, and show() and onDetachedFromWindow reset it.
     */
    public boolean showPopUp = false;
    /**
     * Registered with LuckyBagManager in show(). Each pulled value is passed unchanged as
     * updateProgress's percent, so it is compared against 95 as a percentage.
     */
    private LuckyBagManager.OnLuckyBagSyncPullListener luckyBagSyncPullListener = new LuckyBagManager.OnLuckyBagSyncPullListener() {
        @Override
        public void onLuckyBagSyncPull(float ratio) {
            LuckyBagView.this.updateProgress(ratio);
        }
    };
    /**
     * Time in ms of the last accepted click. Starting at 0 means the first click always passes the
     * 500 ms check.
     */
    private long lastClickTime = 0;

    public LuckyBagView(Context context) {
        this(context, null);
    }

    /**
     * Teardown shared by hide() and onDetachedFromWindow. It cancels the pending hide, stops the
     * pull begun in show(), hides the view, stops the pulse and cancels the initial fill animator
     * so that it no longer writes to the bar.
     */
    private void destroy() {
        WeakHandler weakHandler = this.mHandler;
        if (weakHandler != null) {
            // A queued hide is removed so it cannot run after teardown.
            weakHandler.removeMessages(MSG_WHAT_POPUP_HIDE);
        }
        LuckyBagManager.getInstance().stopSyncPull();
        setVisibility(View.GONE);
        stopAnim();
        ValueAnimator valueAnimator = this.mInitValueAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the popup in layout, so it still takes up space next to the
     * bar.
     */
    private void hidePopup() {
        IndicatorLayout indicatorLayout = this.mLuckyBagPopup;
        if (indicatorLayout != null) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates into this view as the root and caches the child views. Every later method reads
     * these fields, so this must run first; all constructors reach it. Only the outer layout gets
     * the click listener.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lucky_bag_view, this);
        findViewById(R.id.lucky_bag_layout).setOnClickListener(this);
        this.mLuckyBagProgressBarOuterFlashTv = findViewById(R.id.lucky_bag_progress_bar_outer_flash_tv);
        this.mLuckyBagProgressBar = findViewById(R.id.lucky_bag_progress_bar);
        this.mLuckyBagPopup = findViewById(R.id.lucky_bag_popup);
        this.mLuckyBagProgressBarLeftIv = findViewById(R.id.lucky_bag_left_iv);
        this.mLuckyBagProgressBarRightIv = findViewById(R.id.lucky_bag_right_iv);
    }

    /**
     * The flash text fades 0 to 1 while the progress text scales 1 to 1.2. Each repeats forever
     * and reverses, with a shared 500 ms duration after a 200 ms delay.
     */
    private void initAnim() {
        this.mAlphaAnimation = ObjectAnimator.ofFloat(this.mLuckyBagProgressBarOuterFlashTv, View.ALPHA, 0.0f, 1.0f);
        this.mAlphaAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.mAlphaAnimation.setRepeatMode(ValueAnimator.REVERSE);
        // Reads LuckyBagProgressBar's mProgressTextView field directly, so init must already have
        // found the bar.
        this.mScaleXAnimation = ObjectAnimator.ofFloat(this.mLuckyBagProgressBar.mProgressTextView, "scaleX", 1.0f, 1.2f);
        this.mScaleXAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.mScaleXAnimation.setRepeatMode(ValueAnimator.REVERSE);
        this.mScaleYAnimation = ObjectAnimator.ofFloat(this.mLuckyBagProgressBar.mProgressTextView, "scaleY", 1.0f, 1.2f);
        this.mScaleYAnimation.setRepeatCount(ValueAnimator.INFINITE);
        this.mScaleYAnimation.setRepeatMode(ValueAnimator.REVERSE);
        this.mAnimatorSet = new AnimatorSet();
        this.mAnimatorSet.setDuration(500L);
        this.mAnimatorSet.setStartDelay(200L);
        // play().with().with() starts all three animators together. The set's duration and
        // interpolator apply to each child, replacing their own.
        this.mAnimatorSet.play(this.mAlphaAnimation).with(this.mScaleXAnimation).with(this.mScaleYAnimation);
        this.mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Counts a missing context, or an Activity context that is finishing, as finished. Any other
     * context counts as live. The posted positioning runnable uses it to skip layout work once the
     * activity is going away.
     */
    private boolean isFinished() {
        if (getContext() == null) {
            return true;
        }
        if (getContext() instanceof Activity) {
            return ((Activity) getContext()).isFinishing();
        }
        return false;
    }

    /**
     * Builds the set lazily because stopAnim discards it. The isRunning guard keeps repeated
     * updates at 95 or above from restarting the pulse from its beginning.
     */
    private void startAnim() {
        if (this.mAnimatorSet == null) {
            initAnim();
        }
        if (this.mAnimatorSet.isRunning()) {
            return;
        }
        this.mAnimatorSet.start();
    }

    /**
     * Returns early when no pulse is running. After cancelling, it drops the set so the next
     * startAnim builds a fresh one, and it sets the flash text's alpha back to 0 so it does not
     * stay partly visible.
     */
    private void stopAnim() {
        AnimatorSet animatorSet = this.mAnimatorSet;
        if (animatorSet == null || !animatorSet.isRunning()) {
            return;
        }
        AnimatorSet animatorSet2 = this.mAnimatorSet;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
            this.mAnimatorSet = null;
        }
        TextView textView = this.mLuckyBagProgressBarOuterFlashTv;
        if (textView != null) {
            textView.setAlpha(0.0f);
            this.mLuckyBagProgressBarOuterFlashTv.clearAnimation();
        }
        LuckyBagProgressBar luckyBagProgressBar = this.mLuckyBagProgressBar;
        if (luckyBagProgressBar != null && luckyBagProgressBar.mProgressTextView != null) {
            this.mLuckyBagProgressBar.mProgressTextView.clearAnimation();
        }
    }

    /**
     * Called by the handler on the main looper. Only the popup-hide code is handled.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == MSG_WHAT_POPUP_HIDE) {
            hidePopup();
        }
    }

    public void hide() {
        // Only a visible view is torn down, so repeated hide() calls do nothing.
        if (getVisibility() == View.VISIBLE) {
            destroy();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // The tracker records every click, before the id check and the debounce.
        Tracker.onClick(view);
        if (view.getId() == R.id.lucky_bag_layout) {
            // Only accepted clicks move lastClickTime. With clicks every 300 ms starting at 1000,
            // the clicks at 1000 and 1600 pass and the one at 1300 is dropped.
            if (System.currentTimeMillis() - this.lastClickTime < 500) {
                return;
            }
            this.lastClickTime = System.currentTimeMillis();
            // Opens a fixed in-app web page.
            JumpUtils.H5Inner.create("https://activity.app.example/web/share/banner/2018/luckygift/index.html").build();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        destroy();
        // Reset after teardown so that a reattached view takes the first-update branch again.
        // super is called last.
        this.showPopUp = false;
        super.onDetachedFromWindow();
    }

    public void show() {
        // The flag and the bar are reset before the listener is registered, so the first pulled
        // value takes the first-update branch and animates up from 0.
        this.showPopUp = false;
        LuckyBagProgressBar luckyBagProgressBar = this.mLuckyBagProgressBar;
        if (luckyBagProgressBar != null) {
            luckyBagProgressBar.updatePercent(0.0f);
        }
        setVisibility(View.VISIBLE);
        LuckyBagManager.getInstance().addListener(this.luckyBagSyncPullListener);
        LuckyBagManager.getInstance().startSyncPull();
    }

    /**
     * percent is a percentage. The first update below 95 after show() makes the popup visible if
     * percent is above 0, positions it, schedules its hide in 5 s and animates the bar from 0 to
     * percent. Later updates set the bar directly. When percent is 0 the flag stays false, so this
     * branch runs again on the next update.
     */
    public void updateProgress(float percent) {
        if (percent < 95.0f && !this.showPopUp) {
            if (percent > 0.0f) {
                this.mLuckyBagPopup.setVisibility(View.VISIBLE);
                this.showPopUp = true;
            }
            // Positioning is posted so it runs later on the UI thread, giving the popup that was
            // just made visible a chance to be laid out before its width is read.
            post(new Runnable() {
                @Override
                public void run() {
                    if (LuckyBagView.this.isFinished()) {
                        return;
                    }
                    int minWidth = DisplayUtils.getMinWidth();
                    int popupWidth = LuckyBagView.this.mLuckyBagPopup.getWidth();
                    int leftGap = DisplayUtils.dip2px(19.0f);
                    int leftEdge = LuckyBagView.this.mLuckyBagProgressBarLeftIv.getWidth() + leftGap;
                    int rightGap = DisplayUtils.dip2px(22.0f);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) LuckyBagView.this.mLuckyBagPopup.getLayoutParams();
                    // Centres the popup between the left image plus 19dp and the right image plus
                    // 22dp. Example: width 1080, 19dp = 57, 22dp = 66, images 90 each, popup 200.
                    // That gives leftEdge = 147, (1080 - 147 - 156) / 2 + 147 - 100 = 435.
                    layoutParams.leftMargin = (((minWidth - leftEdge) - (rightGap + LuckyBagView.this.mLuckyBagProgressBarRightIv.getWidth())) / 2) + leftEdge - (popupWidth / 2);
                    LuckyBagView.this.mLuckyBagPopup.setLayoutParams(layoutParams);
                }
            });
            // Removing and then sending restarts the 5 s timer, so at most one hide is pending. It
            // is scheduled even when percent is 0 and the popup stayed hidden.
            this.mHandler.removeMessages(MSG_WHAT_POPUP_HIDE);
            this.mHandler.sendEmptyMessageDelayed(MSG_WHAT_POPUP_HIDE, 5000L);
            if (percent > 0.0f) {
                // For percent 40, the bar moves through values from 0 up to 40 over 500 ms, and
                // later updates then set it directly in the else branch.
                this.mInitValueAnimator = ValueAnimator.ofFloat(0.0f, percent);
                this.mInitValueAnimator.setDuration(500L);
                this.mInitValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animatedPercent = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                        if (LuckyBagView.this.mLuckyBagProgressBar != null) {
                            LuckyBagView.this.mLuckyBagProgressBar.updatePercent(animatedPercent);
                        }
                    }
                });
                this.mInitValueAnimator.start();
            }
        } else {
            // Reached once the popup flag is set, or for any value of 95 or more.
            LuckyBagProgressBar luckyBagProgressBar = this.mLuckyBagProgressBar;
            if (luckyBagProgressBar != null) {
                luckyBagProgressBar.updatePercent(percent);
            }
        }
        // Runs for every update, whichever branch ran above. For example, 96 hides the popup and
        // starts the pulse, and a later 50 stops it again.
        if (percent >= 95.0f) {
            hidePopup();
            startAnim();
        } else {
            stopAnim();
        }
    }

    public LuckyBagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * The other constructors chain here, so inflation and view lookup always happen once per
     * instance.
     */
    public LuckyBagView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }
}

/*
 * Creates the gift views for continuous-send animations and moves each single gift through its
 * states: sending (1), staying (2), exiting (3) and done (0). init must run before any start
 * method, and bindOutView before any first-perspective path, because those paths add views to the
 * outer layout. A send animation ends in enterStayState, which schedules exitAnim on the data's
 * Handler after the stay time; exitAnim removes the view and reports to MyListener. Multi-gift
 * data first plays a scale animation, then after a delay starts a send animation for each single
 * gift it contains.
 */
package com.bralefen.detail.gift.send.continues;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.send.GiftAnimData;
import com.bralefen.detail.gift.send.GiftAnimListener;
import com.bralefen.detail.gift.send.GiftAnimRunnable;
import com.bralefen.detail.gift.send.GiftAnimation;
import com.bralefen.detail.gift.send.GiftMuitiRunnable;
import com.bralefen.detail.gift.send.GiftMultiData;
import com.bralefen.detail.gift.send.GiftSendLayout;
import com.bralefen.gift.view.GiftMultiplyView;
import com.bralefen.utils.LivingLog;
import com.elnoro.baselibrary.BaseApp;

public class GiftContinueLayout {
    public static final String TAG = GiftSendLayout.TAG;
    private ViewGroup sendLayout;
    private ViewGroup outLayout;

    private MyListener myListener;

    private GiftAnimation giftAnimation;
    private Animation multiViewAnim;

    public void init(ViewGroup sendLayout) {
        this.sendLayout = sendLayout;
        giftAnimation = new GiftAnimation();

        // The scale animation is loaded once and reused for every multiplier pulse in
        // enterStayState.
        multiViewAnim = AnimationUtils.loadAnimation(BaseApp.getMApplication(), R.anim.gift_send_continue_scale_anim);
        multiViewAnim.setInterpolator(new LinearInterpolator());
    }

    public void bindOutView(ViewGroup outLayout) {
        this.outLayout = outLayout;
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    /**
     * Adds the gift view to the send layout. When the data is first-perspective, a second copy is
     * added to the outer layout and removed again when its animation ends. The send animation then
     * leads into the stay state.
     */
    public void startSingleAnim(GiftAnimData data) {
        data.state = 1;
        data.giftView = createGiftView(data.originLeft, data.originTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, sendLayout);
        if (data.isFirstPerspect()) {
            data.selectGiftView = createGiftView(data.selectGiftLeft, data.selectGiftTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, outLayout);
            giftAnimation.buildFirstPerspectAnimation(data.selectGiftView,
                    data.giftSelectOffset, data.animConfiig.firstPerspectGoTime, new GiftAnimListener(data) {
                        @Override
                        public void onEnd() {
                            if (getGiftAnimData() != null) {
                                outLayout.removeView(getGiftAnimData().selectGiftView);
                            }
                        }
                    });


        }
        giftAnimation.buildSingleSendAnimation(data, new GiftAnimListener(data) {
            @Override
            public void onEnd() {
                if (getGiftAnimData() != null) {
                    enterStayState(getGiftAnimData());
                }
            }
        });
    }

    /**
     * Adds the multi card to the send layout and plays its scale animation, removing the card when
     * that ends; the contained gifts start only later, through goRunnable.
     */
    public void startMuitiAnim(GiftMultiData data) {
        data.multiView = createGiftView(data.originLeft, data.originTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, sendLayout);
        giftAnimation.buildMultiScaleAnimation(data, new GiftAnimListener(data) {
            @Override
            public void onEnd() {
                if (getMultiAnimData() != null) {
                    sendLayout.removeView(getMultiAnimData().multiView);
                }
            }
        });
        if (data.isFirstPerspect()) {
            data.selectGiftView = createGiftView(data.selectGiftLeft, data.selectGiftTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, outLayout);
            giftAnimation.buildFirstPerspectAnimation(data.selectGiftView, data.giftSelectOffset, data.multiConfig.firstPerspectGoTime, new GiftAnimListener(data) {
                @Override
                public void onEnd() {
                    if (getMultiAnimData() != null) {
                        outLayout.removeView(getMultiAnimData().selectGiftView);
                    }
                }
            });
        }
        // The go runnable is built once per data and reused. When it runs, it gives each contained
        // gift a new view in the send layout and a multi-send animation that ends in the stay
        // state.
        if (data.goRunnable == null) {
            data.goRunnable = new GiftMuitiRunnable(data) {
                @Override
                public void run() {
                    if (getGiftAnimData() != null) {
                        for (GiftAnimData d : getGiftAnimData().giftAnimData) {
                            d.state = 1;
                            d.giftView = createGiftView(d.originLeft, d.originTop, d.viewWidth, d.viewHeight, d.buildData.giftWidth, d.buildData.giftHeight, d.buildData.url, sendLayout);
                            giftAnimation.buildMultiSendAnimation(d, new GiftAnimListener(d) {
                                @Override
                                public void onEnd() {
                                    if (getGiftAnimData() != null) {
                                        enterStayState(getGiftAnimData());
                                    }
                                }
                            });
                        }
                    }
                }
            };
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        if (data.giftEventHandler == null) {
            data.giftEventHandler = new Handler();
        }
        // Removing before posting keeps at most one pending start: calling again within
        // multiGoDelayTime restarts the delay instead of running the per-gift sends twice.
        data.giftEventHandler.removeCallbacks(data.goRunnable);
        data.giftEventHandler.postDelayed(data.goRunnable, data.multiConfig.multiGoDelayTime);
    }

    /**
     * Plays only the first-perspective copy in the outer layout and leaves the send layout
     * untouched; nothing happens if the data is not first-perspective.
     */
    public void startFisrtOerspectAnimOnly(GiftAnimData data) {
        if (data.isFirstPerspect()) {
            data.selectGiftView = createGiftView(data.selectGiftLeft, data.selectGiftTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, outLayout);
            giftAnimation.buildFirstPerspectAnimation(data.selectGiftView, data.giftSelectOffset, data.animConfiig.firstPerspectGoTime, new GiftAnimListener(data) {
                @Override
                public void onEnd() {
                    if (getGiftAnimData() != null) {
                        outLayout.removeView(getGiftAnimData().selectGiftView);
                    }
                }
            });
        }
    }

    /**
     * Works like the single-gift overload, but takes its timing from the multi config.
     */
    public void startFisrtOerspectAnimOnly(GiftMultiData data) {
        if (data.isFirstPerspect()) {
            data.selectGiftView = createGiftView(data.selectGiftLeft, data.selectGiftTop, data.viewWidth, data.viewHeight, data.buildData.giftWidth, data.buildData.giftHeight, data.buildData.url, outLayout);
            giftAnimation.buildFirstPerspectAnimation(data.selectGiftView, data.giftSelectOffset, data.multiConfig.firstPerspectGoTime, new GiftAnimListener(data) {
                @Override
                public void onEnd() {
                    if (getMultiAnimData() != null) {
                        outLayout.removeView(getMultiAnimData().selectGiftView);
                    }
                }
            });
        }
    }

    /**
     * Only the outer layout is emptied; views in the send layout stay attached.
     */
    public void clearAnimation() {
        if (outLayout != null) {
            outLayout.removeAllViews();
        }
    }

    /**
     * Marks the gift as exiting. Once the exit animation ends, the state drops to 0, the view
     * leaves the send layout and the listener, if set, is told the gift is done.
     */
    public void exitAnim(GiftAnimData data) {
        data.state = 3;
        LivingLog.d(TAG, "exitAnim " + (data.buildData.isMultiAnim ? "multi" : "single"));
        giftAnimation.buildExitAnimation(data, new GiftAnimListener(data) {
            @Override
            public void onEnd() {
                if (getGiftAnimData() != null) {
                    getGiftAnimData().state = 0;
                    sendLayout.removeView(getGiftAnimData().giftView);
                    if (myListener != null) {
                        myListener.onAnimationEnd(getGiftAnimData());
                    }
                }
            }
        });

    }

    public void enterStayState(GiftAnimData data) {
        data.state = 2;
        LivingLog.d(TAG, "enterStayState " + (data.buildData.isMultiAnim ? "multi" : "single"));
        // The stay runnable and the text sizes are set up only on the first stay, so later stays
        // reuse them.
        if (data.stayRunnable == null) {
            data.stayRunnable = new GiftAnimRunnable(data) {
                @Override
                public void run() {
                    if (getGiftAnimData() != null) {
                        exitAnim(getGiftAnimData());
                    }
                }
            };
            ((TextView) data.giftView.findViewById(R.id.continue_send_num)).setTextSize(data.animConfiig.textNumSp);
            ((TextView) data.giftView.findViewById(R.id.continue_send_event)).setTextSize(data.animConfiig.textEventSp);
            data.refreshGiftViewState();
        }
        GiftMultiplyView giftMultiplyView = data.giftView.findViewById(R.id.continue_send_event);

        if (data.giftEventHandler == null) {
            data.giftEventHandler = new Handler();
        }
        // Rescheduling extends the stay on every call: with a stayTime of 3000 ms, calls at 0 ms
        // and 2000 ms move the exit from 3000 ms to 5000 ms.
        data.giftEventHandler.removeCallbacks(data.stayRunnable);
        data.giftEventHandler.postDelayed(data.stayRunnable, data.animConfiig.stayTime);
        // The multiplier pulse plays only when event exceeds 1; clearing it first restarts the
        // pulse if it is still running.
        if (data.event > 1) {
            giftMultiplyView.clearAnimation();
            giftMultiplyView.startAnimation(multiViewAnim);
        }
    }

    /**
     * Inflates the card with attachToRoot false so it gets layout params generated by the target,
     * then positions it through left and top margins, which requires the target's params to be
     * margin params.
     */
    private View createGiftView(int x, int y, int width, int height, int giftWidth, int gifgHeight, String url, ViewGroup targetView) {
        View inflate = LayoutInflater.from(targetView.getContext()).inflate(R.layout.gift_continue_send_layout, targetView, false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) inflate.getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        layoutParams.width = width;
        layoutParams.height = height;
        inflate.setLayoutParams(layoutParams);
        SimpleDraweeView giftView = inflate.findViewById(R.id.gift_continue_ic);
        // The image size is changed on the existing params object before the card is added, so the
        // first layout pass already uses it.
        ViewGroup.MarginLayoutParams giftLayoutParams = (ViewGroup.MarginLayoutParams) giftView.getLayoutParams();
        giftLayoutParams.width = giftWidth;
        giftLayoutParams.height = gifgHeight;
        targetView.addView(inflate);
        // The image is loaded only after the card is attached to the target.
        FrescoImageLoader.getInstance().loadImage(giftView, url);
        return inflate;
    }

    /**
     * Called once per gift, after its exit animation ends and its view has been removed.
     */
    public interface MyListener {
        void onAnimationEnd(GiftAnimData data);
    }
}

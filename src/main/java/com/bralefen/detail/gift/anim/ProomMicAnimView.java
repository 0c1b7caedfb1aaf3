/*
 * Plays the "combo" send animation for one repeated gift, keyed by a repeat id. The sequence is:
 * initData, then startPagAnim (a PAG clip, or nothing if no local file exists), then
 * finishPagAnim, which waits 1200 ms to see whether more hits exist. Each hit is queued through
 * addHitData and drained one at a time by startHitAnim, which restyles the number views and chains
 * through the scale animation's end callback. A handler message 1, re-armed to 3000 ms on every
 * hit, leads to ondestory and then startExitAnim. startExitAnim fades the view out, tells the
 * listener and removes the view from its parent.
 */
package com.bralefen.detail.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.bean.comment.GiftPropertyAndroid;
import com.bralefen.bean.comment.GiftRepeatPag;
import com.bralefen.bean.comment.GiftRepeatStyleInfo;
import com.bralefen.detail.gift.send.GiftAnimBuildData;
import com.bralefen.gift.view.GiftMultiplyView;
import com.bralefen.utils.DensityUtil;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.rx.RxUtils;
import com.bralefen.yuewan.level.AppResLocalMgr;
import com.elnoro.baselibrary.BaseApp;

import io.reactivex.disposables.Disposable;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class ProomMicAnimView extends FrameLayout implements WeakHandler.IHandler {
    /**
     * 连送退场View
     */
    public static final int PROOM_MIC_ANIM_VIEW_OUT = 1;
    /**
     * Set only after the first 1200 ms window in finishPagAnim finds more data; until then
     * addHitData only queues without starting a hit.
     */
    public boolean isPlayScaleAnim;
    private RelativeLayout mGiftSendContent;
    private GiftMultiplyView mRightNumView;
    private GiftMultiplyView mDownNumView;
    private PAGView mPAGView;
    private OnMicAnimListener mOnMicAnimListener;
    private GiftAnimBuildData mGiftAnimBuildData;
    private SimpleDraweeView imageView;
    private Animation multiViewAnim;
    private WeakHandler weakHandler;
    /**
     * Stays empty until initData; startHitAnim only plays queued items whose repeatId equals this
     * value.
     */
    private String mRepeatId = "";
    /**
     * Hits waiting to be shown, polled one per startHitAnim call in arrival order.
     */
    private Queue<GiftAnimBuildData> queue = new ArrayDeque<>();
    /**
     * Becomes true once a shrink animation has ended; together with the gift's repeat-send support
     * it decides whether startScaleAnim may run again.
     */
    private AtomicBoolean isScaleAnim = new AtomicBoolean();
    private String pagBypic;
    /**
     * The pending 1200 ms check scheduled by finishPagAnim; kept so a newer call can cancel it
     * first.
     */
    private Disposable mStayDispos;
    /**
     * Set only in startExitAnim; once true, ondestory returns at once and addHitData no longer
     * starts hits.
     */
    private boolean isExiting;

    public ProomMicAnimView(@NonNull Context context) {
        super(context);
        init();
    }

    public ProomMicAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProomMicAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Disposes the job only when it exists and is still live, so null or finished jobs are
     * skipped.
     */
    private void cancelJobIfExist(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Shared end point for every PAG outcome, whether the file is missing, the clip ends or it is
     * cancelled: it swaps the PAG view for the content layout and shrinks the icon for multi-count
     * sends.
     */
    private void finishPagAnim(final GiftAnimBuildData giftAnimBuildData) {
        mPAGView.setVisibility(INVISIBLE);
        mGiftSendContent.setVisibility(VISIBLE);
        if (giftAnimBuildData.count > 1) {
            startScaleAnim(giftAnimBuildData);
        }
        // Cancelling first keeps at most one 1200 ms check pending when this runs more than once.
        cancelJobIfExist(mStayDispos);
        mStayDispos = RxUtils.runUI(new Runnable() {
            @Override
            public void run() {
                // Asks about the repeat id from initData, but shrinks using the data passed to
                // this call.
                if (queue.size() > 0 || mOnMicAnimListener.onPreExitHaveData(mGiftAnimBuildData.repeatId)) { //如果有连送数据
                    startScaleAnim(giftAnimBuildData);
                    isPlayScaleAnim = true;
                    startHitAnim();
                } else {
                    // With no more hits, the view exits 1200 + 1800 = 3000 ms after the PAG clip
                    // ends, through message 1 and then ondestory.
                    weakHandler.sendEmptyMessageDelayed(1, 1800);
                }
            }
        }, 1200, TimeUnit.MILLISECONDS);
    }

    /**
     * Inflates the layout, binds the child views and prepares one reusable scale animation whose
     * end starts the next queued hit.
     */
    private void init() {
        inflate(getContext(), R.layout.view_layout_proom_gift_send_content, this);
        // Handler callbacks land on the main thread in handleMessage.
        weakHandler = new WeakHandler(this, Looper.getMainLooper());
        mGiftSendContent = findViewById(R.id.proom_gift_send_content_rl);
        mPAGView = findViewById(R.id.proom_gift_send_pag);
        imageView = findViewById(R.id.proom_gift_send_content_head);
        mDownNumView = findViewById(R.id.proom_gift_send_content_down_num);
        mRightNumView = findViewById(R.id.proom_gift_send_content_right_num);
        multiViewAnim = AnimationUtils.loadAnimation(BaseApp.getMApplication(),
                R.anim.gift_send_continue_scale_anim);
        multiViewAnim.setInterpolator(new LinearInterpolator());
        multiViewAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is called only for its effect here; its result does not gate the
                // next step.
                if (mOnMicAnimListener != null) {
                    mOnMicAnimListener.onPreExitHaveData(mRepeatId);
                }
                // This forms a loop: each finished number animation polls the queue again until it
                // is empty.
                startHitAnim();  //数字动画结束时 队列是空才退场
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Picks a stroke, text size and colors from the gift's repeat_style list by the current hit
     * number. Without a matching entry it falls back to stroke 1, size 9 and color #300F08.
     */
    private void setColor(GiftAnimBuildData giftAnimBuildData) {

        int textColor = Color.parseColor("#300F08");
        float borderWidth1 = 1;
        float textSize = 9;
        List<String> color = null;

        List<GiftRepeatStyleInfo> repeat_style = giftAnimBuildData.chatGift.mGiftBean.relativeInfo.repeat_style;
        // Without styles the views keep whatever style they had before.
        if(repeat_style == null){
            return;
        }

        // The last style whose start_number is not above event wins, assuming ascending order. For
        // example, with starts 1, 10 and 50, event 12 stops at 50 and uses the style for 10.
        for(int i =0;i<repeat_style.size();i++){
            GiftRepeatStyleInfo style =repeat_style.get(i);
            if(giftAnimBuildData.event < style.start_number){
                break;
            }
            borderWidth1 = style.border_width;
            textSize = style.font_size;
            textColor = Color.parseColor(style.border_color);
            color = style.color;

        }

        // Only the right view gets the text size; the down view keeps its layout size.
        mDownNumView.setStroke((float) borderWidth1, textColor);
        mRightNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        mRightNumView.setStroke((float) borderWidth1, textColor);

        // A single color is applied as a plain text color; two or more go to setColor as a list.
        if (color != null) {
            if (color.size() == 1) {
                mRightNumView.setTextColor(Color.parseColor(color.get(0)));
                mDownNumView.setTextColor(Color.parseColor(color.get(0)));
            } else {
                mRightNumView.setColor(color);
                mDownNumView.setColor(color);

            }
        }


    }

    //连送动画 1.pag动 2.缩小动画-----》 数字动画
    private synchronized void startHitAnim() {
        // Shows at most one queued hit per call: it restyles, updates both counts and plays the
        // scale animation on the right number. Whether or not an item played, it pushes the exit
        // timer back to 3000 ms.
        GiftAnimBuildData giftAnimBuildData = queue.poll();
        // An item with a different repeat id is dropped, since it was already removed by poll.
        if (giftAnimBuildData != null && TextUtils.equals(mRepeatId, giftAnimBuildData.repeatId)) {
            setColor(giftAnimBuildData);
            // Visibility is judged from the text present before setSize below changes it.
            mDownNumView.setVisibility(TextUtils.equals("1", mDownNumView.getText().toString()) ? GONE : VISIBLE);
            mDownNumView.setSize(mGiftAnimBuildData.count);
            mRightNumView.setSize(giftAnimBuildData.event);
            mRightNumView.setVisibility(VISIBLE);
            mRightNumView.startAnimation(multiViewAnim);
        }else {
            LivingLog.e(ProomGiftAnimation.TAG,"startHitAnim--为nulll---->" + queue.size());
        }
        // Removing before re-sending keeps a single pending exit message, so each hit restarts the
        // full 3 seconds.
        weakHandler.removeMessages(1);
        weakHandler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 1.连送退场 连送小于2 1.从大变小 小的时候文案按照连送数字算i.e: 1
     * x1 繁花
     * 40 x1
     * <p>
     * 2.连送大于2，1.缩小 2.换一个刷新的特效回去,展示连送数字,再刷新表情包数字+1 3 x1,3 x2,
     * i.e: 3
     * x2 繁花
     * 40 x1副
     *
     * @param giftAnimBuildData
     */
    private void startScaleAnim(GiftAnimBuildData giftAnimBuildData) {
        // Repeats are skipped only after a shrink has completed and the gift does not support
        // repeat sending.
        if (isScaleAnim.get() && !giftAnimBuildData.chatGift.mGiftBean.isSupportRepeatSendGift()) {
            return;
        }
        // The icon shrinks to 2/3 size, and the icon and both number views shift by dip2px(-10) +
        // dip2px(2) on each axis, all together over 300 ms.
        ObjectAnimator scale_x = ObjectAnimator.ofFloat(imageView, "scaleX", 0.6666667f);
        ObjectAnimator scale_y = ObjectAnimator.ofFloat(imageView, "scaleY", 0.6666667f);
        ObjectAnimator image_y = ObjectAnimator.ofFloat(imageView, "translationY", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));
        ObjectAnimator image_x = ObjectAnimator.ofFloat(imageView, "translationX", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));

        ObjectAnimator right_y = ObjectAnimator.ofFloat(mRightNumView, "translationY", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));
        ObjectAnimator right_x = ObjectAnimator.ofFloat(mRightNumView, "translationX", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));

        ObjectAnimator left_y = ObjectAnimator.ofFloat(mDownNumView, "translationY", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));
        ObjectAnimator left_x = ObjectAnimator.ofFloat(mDownNumView, "translationX", DisplayUtils.dip2px(-10) + DisplayUtils.dip2px(2));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isScaleAnim.set(true);
                // For a multi-count send on its first hit, the right view shows the count itself
                // and the down view is hidden.
                if (giftAnimBuildData.count > 1 && giftAnimBuildData.event == 1) {
                    setColor(giftAnimBuildData);
                    mDownNumView.setVisibility(INVISIBLE);
                    mDownNumView.setSize(mGiftAnimBuildData.count);
                    mRightNumView.setVisibility(VISIBLE);
                    mRightNumView.setSize(giftAnimBuildData.count);
                }
            }
        });

        animatorSet.setDuration(300);
        animatorSet.play(scale_x).with(scale_y).with(image_x).with(image_y).with(right_y).with(right_x).with(left_y).with(left_x);
        animatorSet.start();
    }

    /**
     * Queues a hit. It is played immediately only once the combo phase has begun and exit has not
     * started; otherwise the running chain or a later ondestory picks it up.
     */
    public void addHitData(GiftAnimBuildData giftAnimBuildData) {
        this.queue.add(giftAnimBuildData);
        if (isPlayScaleAnim && !isExiting) {
            startHitAnim();
        }
    }

    public String getRepeatId() {
        return mRepeatId;
    }

    @Override
    public void handleMessage(Message msg) {
        // Code 3 hides the content and swaps the icon to the gift picture a moment after the PAG
        // clip starts; any other code, in practice 1, goes to ondestory.
        if (msg.what == 3) {
            mGiftSendContent.setVisibility(INVISIBLE);
            if (!TextUtils.isEmpty(pagBypic)) {
                FrescoImageLoader.getInstance().loadImage(imageView, pagBypic);
            }

        } else {
            ondestory();
        }

    }

    /**
     * Must run before startPagAnim, because it fixes the repeat id, the listener and the base
     * count that later steps read.
     */
    public void initData(GiftAnimBuildData giftAnimBuildData, OnMicAnimListener onMicAnimListener) {
        this.mGiftAnimBuildData = giftAnimBuildData;
        this.mOnMicAnimListener = onMicAnimListener;
        if (mGiftAnimBuildData != null) {
            this.mDownNumView.setSize(mGiftAnimBuildData.count);
            this.mRepeatId = mGiftAnimBuildData.repeatId;
        }
        FrescoImageLoader.getInstance().loadImage(imageView, giftAnimBuildData.url);
    }

    /**
     * Exit is deferred while hits are queued or the listener reports pending data; in that case
     * another hit is shown, which re-arms the 3 second timer.
     */
    public void ondestory() {
        if (isExiting) {
            return;
        }
        if (queue.size() <= 0 && (mOnMicAnimListener == null || !mOnMicAnimListener.onPreExitHaveData(mGiftAnimBuildData.repeatId))) { // 连送队列为空 且连送config没有数据
            startExitAnim();
            return;
        }
        startHitAnim();
    }

    /**
     * Moves the view up 50 dp while fading alpha from 1 to 0 over 500 ms. It then resets the
     * shared mGiftAnimState to 0, reports onExitAnim and detaches the view.
     */
    public void startExitAnim() {
        isExiting = true;
        // The target is getY() minus 50 dp, so despite its name this animator raises the view.
        ValueAnimator down = ObjectAnimator.ofFloat(getY(), getY() - DensityUtil.dip2px(50));
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        down.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float curValue = (float) animation.getAnimatedValue();
                setY(curValue);
            }
        });
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clearing message 1 stops ondestory from firing again during the exit.
                weakHandler.removeMessages(1);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ProomGiftAnimation.mGiftAnimState = 0;
                weakHandler.removeMessages(1);
                if(mRightNumView !=null) {
                    mRightNumView.setVisibility(GONE);
                }
                if (mOnMicAnimListener != null) {
                    mOnMicAnimListener.onExitAnim(mRepeatId);
                }
                // Removing the view from its parent ends its life; the listener has already been
                // told by then.
                if (ProomMicAnimView.this != null && ProomMicAnimView.this.getParent() != null)
                    ((ViewGroup) ProomMicAnimView.this.getParent()).removeView(ProomMicAnimView.this);
            }
        });
        animatorSet.setDuration(500);
        animatorSet.play(down).with(objectAnimator);
        animatorSet.start();
    }

    /**
     * 开启PAG动画
     *
     * @param giftAnimBuildData
     */
    public void startPagAnim(final GiftAnimBuildData giftAnimBuildData) {
        // Looks up the first repeatPag entry whose ext is "pag" and plays it from a local file
        // found by md5. Any missing piece skips straight to finishPagAnim.
        final GiftPropertyAndroid android = giftAnimBuildData.chatGift.mGiftBean.relativeInfo.property.property_android;
        if (android == null || android.repeatPag == null || android.repeatPag.size() <= 0) {
            finishPagAnim(giftAnimBuildData);
        } else {
            GiftRepeatPag pag = null;
            for (GiftRepeatPag p : android.repeatPag) {
                if (TextUtils.equals(p.ext, "pag")) {
                    pag = p;
                    break;
                }
            }
            if (pag == null) {
                finishPagAnim(giftAnimBuildData);
                return;
            }
            // An empty path means the file is not available locally, so the clip is skipped.
            String file = AppResLocalMgr.getInstance().filePath(AppResLocalMgr.Path.DEST_LOCAL_GIFT_SEND_PAG_FILE, pag.md5);
            if (TextUtils.isEmpty(file)) {
                finishPagAnim(giftAnimBuildData);
            } else {
                PAGFile pagFile = PAGFile.b(file);
                mPAGView.setVisibility(VISIBLE);
                mPAGView.setFile(pagFile);
                PAGView.PAGViewListener pagViewListener = new PAGView.PAGViewListener() {
                    @Override
                    public void onAnimationStart(PAGView pagView) {
                        // The picture is stored for the handler, which applies it when message 3
                        // arrives 100 ms later.
                        pagBypic = giftAnimBuildData.pic;
                        weakHandler.sendEmptyMessageDelayed(3, 100);
                    }

                    @Override
                    public void onAnimationEnd(PAGView pagView) {
                        // End and cancel share one path, so the combo flow continues even when the
                        // clip is interrupted.
                        finishPagAnim(giftAnimBuildData);
                    }

                    @Override
                    public void onAnimationCancel(PAGView pagView) {
                        finishPagAnim(giftAnimBuildData);
                    }

                    @Override
                    public void onAnimationRepeat(PAGView pagView) {

                    }
                };
                // register the listener on the view's listener list
                synchronized (mPAGView) {
                    mPAGView.l.add(pagViewListener);
                }
                mPAGView.f = true;
                mPAGView.h();
            }
        }
    }

    /**
     * Callbacks to the owner. onPreExitHaveData reports whether more hits for a repeat id are
     * still pending, and onExitAnim is called after the exit animation for that id.
     */
    public interface OnMicAnimListener {
        void onExitAnim(String repeatId);

        /**
         * True delays exit: finishPagAnim and ondestory then continue showing hits instead of
         * leaving.
         */
        boolean onPreExitHaveData(String repeatId);

    }
}

/*
 * Queues gift send animations per repeat id and plays them over a FrameLayout overlay, one gift at
 * a time. onAddGiftData files each gift into an insertion-ordered map of queues, and startSendAnim
 * picks the first non-empty queue. When idle it plays one gift as an effect animation, a fly-out
 * from the sender's seat, or a launch from the bottom view; the last two end in mic views that
 * move to each target and start the effect. While an effect is showing, later gifts with the same
 * repeat id are handed to the live views as hits. ProomMicAnimView callbacks and the
 * big-gift-finished event call startSendAnim again. The animation state and finish flag are
 * static, so all instances share them.
 */
package com.bralefen.detail.gift.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.detail.gift.send.GiftAnimBuildData;
import com.bralefen.detail.refactor.livefeature.gift.BigGiftPlayFinishBean;
import com.bralefen.manager.EventBusManager;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.rx.RxUtils;
import com.elnoro.baselibrary.BaseApp;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProomGiftAnimation {
    public static String TAG = "ProomGiftAnimation";
    /**
     * Any message hides the bottom launch view; it is sent as a timed fallback after each bottom
     * launch.
     */
    private WeakHandler handler;
    private SimpleDraweeView mMicDownGiftView;
    private FrameLayout mAnimRootLayout;

    // repeatId -- 队列
    //同一个人连续送礼 -- 队列形式
    private Map<String, Queue<GiftAnimBuildData>> mGiftDataMap;
    //动画状态
    public static int mGiftAnimState;
    /**
     * Values 0, 1 and 2 of the static mGiftAnimState; the constructor and ondestory both reset it
     * to idle.
     */
    public static int STATE_IDEL = 0;  //空闲
    public static int STATE_BIG_GIFT_WAITTING = 1;  //等待大礼物播完  还没开始发
    public static int STATE_BIG_GIFT_SENDING = 2;  //大礼物正在进行

    /**
     * Set when an effect view starts; in the sending state only this repeat id's queue is read for
     * hit data.
     */
    private String mRepeatId;  //正在发送的rePeat;
    /**
     * startSendAnim only starts a new gift from idle while this is true; the finish event and
     * ondestory set it back to true.
     */
    public static boolean mFinishBigAnim = true;  //是否直播间 特效礼物动画发完通知
    private OnAnimListener mOnAnimListener;
    public interface OnAnimListener {
        void onPlayBigAnim(ChatGift chatBean);
    }

    public ProomGiftAnimation(FrameLayout animRootLayout, SimpleDraweeView micDownGiftView, OnAnimListener listener){
        // Insertion order matters: startSendAnim always serves the repeat id that first arrived.
        mGiftDataMap = new LinkedHashMap<>();
        mRepeatId = "";
        // Because the state is static, this also resets any state left by another instance.
        mGiftAnimState = 0;
        handler = new WeakHandler(new WeakHandler.IHandler() {
            @Override
            public void handleMessage(Message message) {
                if (mMicDownGiftView != null) {
                    mMicDownGiftView.setVisibility(View.INVISIBLE);
                }
            }
        }, Looper.getMainLooper());
        // Registration lasts until ondestory unregisters; the check avoids registering the same
        // subscriber twice, which the event bus rejects.
        if(!EventBusManager.getInstance().getDefaultEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getDefaultEventBus().register(this);
        }
        mAnimRootLayout = animRootLayout;
        mMicDownGiftView = micDownGiftView;
        mOnAnimListener = listener;
    }

    public void onAddGiftData(GiftAnimBuildData animBuildData) {
        // Gifts with no target rects are dropped without queuing.
        if (animBuildData.rects == null || animBuildData.rects.size() == 0) {
            return;
        }
        boolean allRectEmpty = true;
        for (Rect rect : animBuildData.rects) {
            // A rect counts as placed only when both left and top are non-zero, so (0,120) is
            // treated as empty.
            if (rect.left != 0 && rect.top != 0) {
                allRectEmpty = false;
                break;
            }
        }
        //全是0说明在台下，非特效礼物没法显示，不添加到队列里
        if (allRectEmpty && !animBuildData.chatGift.mGiftBean.relativeInfo.isSupportEffectGift()) {
            return;
        }
        // Consecutive gifts with the same repeat id share one FIFO queue.
        Queue<GiftAnimBuildData> queue = mGiftDataMap.get(animBuildData.repeatId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            mGiftDataMap.put(animBuildData.repeatId, queue);
        }
        queue.add(animBuildData);
        // While waiting the gift only waits in its queue; the finish event or a mic view callback
        // resumes dispatch.
        if (mGiftAnimState == STATE_BIG_GIFT_WAITTING) {
            // 扔到等待队列,等动画播完后继续播
        } else {
            //启动发送动画
            startSendAnim();
        }
    }


    private synchronized void startSendAnim(){
        Queue<GiftAnimBuildData> sendQueue = null;
        String repeatId = "";
        // Stops at the first entry whose queue is non-null; if all are null, repeatId ends as the
        // last key seen.
        Iterator iterator = mGiftDataMap.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, Queue<GiftAnimBuildData>> entry = (Map.Entry)iterator.next();
            sendQueue = entry.getValue();
            repeatId = entry.getKey();
            if (sendQueue != null) {
                break;
            }
        }
        // Null or empty queues are removed and the search repeats while entries remain, so an
        // empty map simply returns.
        if (sendQueue == null) {
            mGiftDataMap.remove(repeatId);
            if (mGiftDataMap.size() > 0) {
                startSendAnim();
            }
            return;
        }
        if (sendQueue.peek() == null) {
            mGiftDataMap.remove(repeatId);
            if (mGiftDataMap.size() > 0) {
                startSendAnim();
            }
            return;
        }
        // The sending state ignores sendQueue and uses the queue of mRepeatId. Its head is given
        // to every mic view with that repeat id and is polled only if some view matched, so an
        // unmatched gift stays queued.
        if (mGiftAnimState == STATE_BIG_GIFT_SENDING) {  //动画正在发
            Queue<GiftAnimBuildData> queue = mGiftDataMap.get(mRepeatId);
            if (queue != null && queue.peek() != null) {
                GiftAnimBuildData animData = null;
                boolean hitTab = false; //动画找到了
                animData = queue.peek();
                for (int i = 0; i < mAnimRootLayout.getChildCount(); ++i) {
                    final View view = mAnimRootLayout.getChildAt(i);
                    if (!(view instanceof ProomMicAnimView)) {
                        continue;
                    }
                    ProomMicAnimView animView = (ProomMicAnimView) view;
                    if (TextUtils.equals(animData.repeatId, animView.getRepeatId())) {
                        hitTab = true;
                        animView.addHitData(animData);
                    } else {
                        LivingLog.e(TAG,"noHitData--" + mGiftDataMap.keySet().size() + "--repeatId-->" + animData.repeatId);
                    }
                }
                if (hitTab) {  //如果 hit了
                    queue.poll(); //就删除
                }
            }
        } else if (mGiftAnimState == STATE_IDEL && mFinishBigAnim) { //动画空闲中
            final GiftAnimBuildData animData = sendQueue.poll();
            // Switching to waiting before any animation starts means gifts added meanwhile are
            // only queued.
            mGiftAnimState = STATE_BIG_GIFT_WAITTING;
            // Effect gifts notify the listener first, then place effect views directly at their
            // rects.
            if (animData.chatGift.mGiftBean.relativeInfo.isSupportEffectGift()) {
                if (mOnAnimListener != null){
                    mOnAnimListener.onPlayBigAnim(animData.chatGift);
                }
                startEffectSendAnim(animData);
            } else {
                // Non-effect gifts fly from the sender's seat if on link, otherwise launch from
                // the bottom view.
                if (animData.senderIsOnLink) {
                    //麦上
                    startMicUpSendAnim(animData);
                } else {
                    //麦下
                    startDownSendAnim(mMicDownGiftView, animData);
                }
            }
        }
    }

    /**
     * 底部发起动画( 直播间流程)
     */
    private void startDownSendAnim(final SimpleDraweeView micDownGiftView, final GiftAnimBuildData animData) {
        // The sequence is a 500 ms slide up by 400 px with a fade in, a 300 ms pause, then the
        // 1000 ms scale animation, whose start spawns the mic views.
        micDownGiftView.setVisibility(View.VISIBLE);
        FrescoImageLoader.getInstance().loadImage(micDownGiftView, animData.url);
        final Animation animation = AnimationUtils.loadAnimation(BaseApp.getMApplication(), R.anim.anim_gift_send_scale_2);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 第二个动画开始
                Rect rect = new Rect();
                // The launch position is measured when the scale starts, so mic views leave from
                // where the image sits at that moment.
                micDownGiftView.getGlobalVisibleRect(rect);
                onPreMicMoveData(rect, animData);

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                micDownGiftView.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //属性动画：从下往上移动出现--》缩放--》往麦上移动到主播头像， 同时变小淡出消失--》触发麦上动画
        ObjectAnimator animatorMoveOutY = ObjectAnimator.ofFloat(micDownGiftView, "translationY", 400, 0);
        ObjectAnimator animatorAplha = ObjectAnimator.ofFloat(micDownGiftView, "alpha", 0f, 1f);
        AnimatorSet animatorSetMoveInFadeIn = new AnimatorSet();
        animatorSetMoveInFadeIn.play(animatorMoveOutY)
                .with(animatorAplha);
        animatorSetMoveInFadeIn.setDuration(500);
        animatorSetMoveInFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                RxUtils.runUI(new Runnable() {
                    @Override
                    public void run() {
                        micDownGiftView.startAnimation(animation);
                    }
                }, 300, TimeUnit.MILLISECONDS);
            }
        });
        animatorSetMoveInFadeIn.start();
        if (handler != null) {
            // Hides the bottom view 1500 ms after launch regardless of how far the animations have
            // got.
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    /**
     * 进行麦上飞出的动画( 直播间流程)
     *
     */
    private void startMicUpSendAnim(final GiftAnimBuildData animData) {
        // A temporary 60 dp image view is placed at the sender's origin, with the status bar
        // height removed from its top margin as for the target views.
        final SimpleDraweeView view = new SimpleDraweeView(mAnimRootLayout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dip2px(60), DisplayUtils.dip2px(60));
        params.leftMargin = animData.origin.left;
        params.topMargin = animData.origin.top - DisplayUtils.getStatusBarHeight(BaseApp.getMApplication());
        view.setLayoutParams(params);
        mAnimRootLayout.addView(view);

        //加载礼物图
        FrescoImageLoader.getInstance().loadImage(view, animData.url);

        final Animation animation = AnimationUtils.loadAnimation(BaseApp.getMApplication(), R.anim.anim_gift_send_scale_2);
        animation.setDuration(1000);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // 第二个动画开始
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                onPreMicMoveData(rect, animData);

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so the view is not removed from inside its own animation
                // callback.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        mAnimRootLayout.removeView(view);
                    }
                });
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //属性动画：缩放出现--》缩放--》往麦上移动--》触发麦上动画
        ObjectAnimator animatorMoveOutX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
        ObjectAnimator animatorMoveOutY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);
        AnimatorSet animatorSetMoveInFadeIn = new AnimatorSet();
        animatorSetMoveInFadeIn.play(animatorMoveOutX)
                .with(animatorMoveOutY);
        animatorSetMoveInFadeIn.setDuration(1000);
        animatorSetMoveInFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                view.startAnimation(animation);
            }
        });
        animatorSetMoveInFadeIn.start();
    }
    /**
     * 发送带pag的礼物
     * @param effectAnimBuildData
     */
    private void startEffectSendAnim(GiftAnimBuildData effectAnimBuildData) {
        // Creates one effect view per rect with non-zero left and top, placed at that rect, and
        // starts its effect at once; each one sets the sending state and mRepeatId.
        boolean hitTest = false; //是否hit 了
        for (int i = 0; i < effectAnimBuildData.rects.size(); i++) {
            Rect rect = effectAnimBuildData.rects.get(i);
            if (rect.left != 0 && rect.top != 0) {
                final ProomMicAnimView view = new ProomMicAnimView(mAnimRootLayout.getContext());
                view.initData(effectAnimBuildData, onMicAnimListener);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = rect.left;
                params.topMargin = rect.top - DisplayUtils.getStatusBarHeight(BaseApp.getMApplication());
                view.setLayoutParams(params);
                mAnimRootLayout.addView(view);
                mGiftAnimState = STATE_BIG_GIFT_SENDING;
                mRepeatId = effectAnimBuildData.repeatId;
                hitTest = true;
                view.startPagAnim(effectAnimBuildData);
            }
        }
        // With no usable rect the state drops back to idle so later dispatch can start the next
        // gift.
        if (!hitTest) { //自己不再台上 没得0 导致没有hit
            mGiftAnimState = STATE_IDEL;
        }
    }



    /**
     * 麦上礼物发送的移动动画( 直播间流程)
     * @param proomMicAnimView
     * @param animData
     */
    public void onMicMoveAnim(final ProomMicAnimView proomMicAnimView, final GiftAnimBuildData animData, Rect rect, Rect rect1) {
        //属性动画：从当前位置往传过来的位置移动
        ObjectAnimator micMovey = ObjectAnimator.ofFloat(proomMicAnimView, "translationY", rect1.top - rect.top);
        // Translation is the target minus the launch point, e.g. launch (100,900) to target
        // (300,200) gives X 200 and Y -700, moved together over 800 ms.
        ObjectAnimator micMovex = ObjectAnimator.ofFloat(proomMicAnimView, "translationX", rect1.left - rect.left);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                // Each moved view sets the sending state and starts its effect when its move ends.
                mGiftAnimState = STATE_BIG_GIFT_SENDING;
                mRepeatId = animData.repeatId;
                proomMicAnimView.startPagAnim(animData);
            }
            @Override
            public void onAnimationCancel(Animator animator) {
            }
            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animatorSet.play(micMovex)
                .with(micMovey);
        animatorSet.setDuration(800);
        animatorSet.start();
    }

    /**
     * 麦上下移动动画
     *
     * @param animData
     */
    private void onPreMicMoveData(Rect rect, final GiftAnimBuildData animData) {

        // The launch point becomes the start margins of each mic view, using the same status bar
        // correction as the other placements.
        int left = rect.left;
        int top = rect.top - DisplayUtils.getStatusBarHeight(BaseApp.getMApplication());

        //麦上动画view
        if (animData.rects == null) {
            // With no rect list the single target becomes the only destination; the list is stored
            // on the gift data.
            animData.rects = new ArrayList<Rect>();
            animData.rects.add(animData.target);
        }
        // A view is added only for rects with nonzero left and top, starting at the launch point,
        // and each gets the move and the effect.
        for (int i = 0; i < animData.rects.size(); i++) {
            Rect targetRect = animData.rects.get(i);
            if (targetRect.left == 0 || targetRect.top == 0) {
                continue;
            }
            final ProomMicAnimView proomMicAnimView = new ProomMicAnimView(mAnimRootLayout.getContext());
            proomMicAnimView.initData(animData, onMicAnimListener);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            proomMicAnimView.setLayoutParams(params);
            // The raw launch rect is passed on, so the move uses the difference between two screen
            // rects.
            mAnimRootLayout.addView(proomMicAnimView);
            //设置位置然后执行动画
            onMicMoveAnim(proomMicAnimView, animData, rect, targetRect);
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BigGiftPlayFinishBean bean) {
        // Runs on the main thread; it reopens idle dispatch and tries the next gift.
        mFinishBigAnim = true;
        startSendAnim();
    }

    /**
     * Before exiting, a mic view learns whether more gifts share its repeat id: if so dispatch
     * runs again and true is returned. On exit that repeat id's whole queue is removed before the
     * next gift is dispatched.
     */
    private ProomMicAnimView.OnMicAnimListener onMicAnimListener = new ProomMicAnimView.OnMicAnimListener() {
        @Override
        public boolean onPreExitHaveData(String reapeatId) {
            Queue<GiftAnimBuildData> queue = mGiftDataMap.get(reapeatId);
            if (queue != null && queue.size() > 0) {
                startSendAnim();
                return true;
            }
            return false;
        }
        @Override
        public void onExitAnim(String reapeatId) {
            mGiftDataMap.remove(reapeatId);
            startSendAnim();
        }
    };

    /**
     * Unregisters from the event bus, drops all queued gifts, resets the shared static state and
     * removes every overlay view.
     */
    public void ondestory() {
        if(EventBusManager.getInstance().getDefaultEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getDefaultEventBus().unregister(this);
        }
        mGiftDataMap.clear();
        mGiftAnimState = 0;
        mFinishBigAnim = true;
        mAnimRootLayout.removeAllViews();
    }

}

/*
 * Shows a left-side gift banner with the sender's avatar and name, a title line, the gift picture
 * and a combo counter that pulses for each hit. A queue of SimpleGiftInfo items and a key index
 * are shared in through setSimpleGiftInfo. LOAD_NEXT takes the head item into simpleGiftInfo, and
 * staratAnimIfNecessary fills the views and slides the banner in. The end of each slide-in or
 * pulse polls the next hit count; once none are left, EXIT_MSG fires EXIT_DELAY later and slides
 * the banner out. The exit listener then frees the slot and posts LOAD_NEXT again, and every
 * message runs on the main looper.
 */
package com.bralefen.gift.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.engine.imageloader.FrescoImageLoader;
import com.engine.logfile.LogManagerLite;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.detail.gift.GiftRepeatManager;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.refactor.livefeature.proom.view.ProomGiftListener;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class LeftGiftAnimView extends ConstraintLayout implements WeakHandler.IHandler {

    /**
     * Message codes read by handleMessage: HIT_MSG pulses the counter with arg1 as its number,
     * EXIT_MSG starts the slide-out, LOAD_NEXT takes the next queued item and EFFECT_MSG checks
     * the current item's effect.
     */
    private static final int HIT_MSG = 200;
    private static final int EXIT_MSG = 100;
    private static final int LOAD_NEXT = 300;
    private static final int EFFECT_MSG = 500;

    private ImageView avatarView;
    private TextView userNameView;
    private TextView giftTitleView;
    private GiftMultiplyView multiView;

    private SimpleDraweeView giftImageView;

    private View bgView;

    private ImageView giftEffectAnimView;
    private Drawable bgDrawable;
    private int channelIndex;

    /**
     * The item now on screen; null means idle (see isIdle). The exit listener and clear() set it
     * back to null.
     */
    public SimpleGiftInfo simpleGiftInfo;

    private ArrayList<Long> flashGiftNumArray = new ArrayList<>();
    /**
     * Items waiting to be shown, taken head-first by LOAD_NEXT; setSimpleGiftInfo replaces this
     * with the caller's list, so both sides see the same queue.
     */
    public List<SimpleGiftInfo> simpleGiftInfos = new ArrayList<>();
    /**
     * Key-to-item index kept beside the queue; LOAD_NEXT removes each dequeued item's key so the
     * index holds only waiting items.
     */
    private Map<String, SimpleGiftInfo> simpleIndex;
    /**
     * Bound to the main looper, so handleMessage and the animations it starts run on the UI
     * thread.
     */
    private WeakHandler handler = new WeakHandler(this, Looper.getMainLooper());
    private OnAnimItemClickListener onAnimItemClickListener;

    /**
     * Goes false once EXIT_MSG starts the slide-out, so isMatch stops matching the leaving item;
     * set true again when the exit ends or in clear().
     */
    private boolean canHit = true;
    private boolean pngAnimaStart;
    private boolean isBigGiftLeft;
    private AnimationDrawable comboExplodeBg;
    /**
     * True while no item has claimed the banner; staratAnimIfNecessary sets it false when it
     * starts an item, so later calls only add pulses instead of replaying the slide-in. volatile
     * makes writes visible across threads.
     */
    public volatile boolean canRestart;
    private OnShowBigAnimListener onShowBigAnimListener;
    public ViewPropertyAnimatorListener viewPropertyAnimatorListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {
            // The explode frames are one-shot, so they are stopped and reset to frame 0 before
            // start; this replays them from the beginning on every pulse.
            if (LeftGiftAnimView.this.comboExplodeBg != null) {
                LeftGiftAnimView.this.comboExplodeBg.stop();
                LeftGiftAnimView.this.comboExplodeBg.selectDrawable(0);
                LeftGiftAnimView.this.comboExplodeBg.start();
            }
        }

        @Override
        public void onAnimationEnd(View view) {
            // For a normal item, the end of a pulse polls the next hit, which chains pulses until
            // the queue is empty. A custom-repeat all-in item that showed successfully only hides
            // the counter after 1 s. Any other custom-repeat item resets the exit timer, so the
            // banner leaves EXIT_DELAY after its last pulse.
            if (simpleGiftInfo != null) {
                if (!simpleGiftInfo.isCustomRepeat) {
                    showHitAnim();
                } else {
                    if (simpleGiftInfo.isAllInGift && simpleGiftInfo.showSuccess) {
                        multiView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                multiView.clearAnimation();
                                multiView.setVisibility(View.INVISIBLE);
                            }
                        }, 1000);
                    } else {
                        // Removing first keeps at most one pending exit from this path.
                        handler.removeMessages(EXIT_MSG);
                        handler.sendEmptyMessageDelayed(EXIT_MSG, EXIT_DELAY);
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };
    /**
     * Gate set by visible(); when false, counter pulses are skipped and LOAD_NEXT drops the whole
     * queue and index instead of showing the next item.
     */
    private AtomicBoolean visibleAtomic = new AtomicBoolean(true);
    /**
     * End of the slide-in; each branch calls showHitAnim, so the first hit count shows as soon as
     * the banner arrives.
     */
    private final ViewPropertyAnimatorListener firstAnimListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            if (simpleGiftInfo != null) {
                if (!simpleGiftInfo.isCustomRepeat) {
                    showHitAnim();
                } else {
                    if (simpleGiftInfo.isAllInGift) {
                        showHitAnim();
                    } else {
                        showHitAnim();
                    }
                }
            }
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * Slide-in end variant that starts hits only for all-in items or items whose showSuccess is
     * false.
     */
    private final ViewPropertyAnimatorListener customFirstAnimListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            if (simpleGiftInfo != null && (simpleGiftInfo.isAllInGift || !simpleGiftInfo.showSuccess)) {
                showHitAnim();
            }
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };

    /**
     * After the 400 ms slide-out it hides the view and frees the slot (item null, canRestart and
     * canHit true). It then posts LOAD_NEXT to pull the next queued item and stops any effect
     * frames.
     */
    private final ViewPropertyAnimatorListener exitAnimatorListener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View view) {

        }

        @Override
        public void onAnimationEnd(View view) {
            LogManagerLite.getInstance().log("repeatgift", "onAnimationEnd =" + simpleGiftInfo);
            setVisibility(View.INVISIBLE);
            // The slot must be cleared before LOAD_NEXT runs, because LOAD_NEXT installs the next
            // item and calls staratAnimIfNecessary, which only restarts while canRestart is true.
            simpleGiftInfo = null;
            canRestart = true;
            canHit = true;
            handler.sendEmptyMessage(LOAD_NEXT);
            hiddenPngGif();
        }

        @Override
        public void onAnimationCancel(View view) {

        }
    };
    /**
     * Milliseconds the banner stays after its last pulse before sliding out.
     */
    private static int EXIT_DELAY = 4500;
    private final String TAG = "LeftGiftAnimView";
    private ProomGiftListener mProomGiftListener;
    private View mainView;


    public LeftGiftAnimView(Context context) {
        super(context);
        init(context);
    }

    public LeftGiftAnimView(Context context,
                            AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public LeftGiftAnimView(Context context,
                            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * One counter pulse: it jumps to 2x scale at once (duration 0, no listener, so the jump fires
     * no callback), then shrinks to 1x over 260 ms. viewPropertyAnimatorListener is on the shrink,
     * so its end polls the next hit. Nothing runs while visibleAtomic is false.
     */
    private void doThirdAnim(int size) {
        if (visibleAtomic.get()) {
            setVisibility(View.VISIBLE);
            if (multiView != null) {
                multiView.setVisibility(View.VISIBLE);
                multiView.setSize(size);
                ViewCompat.animate(multiView).scaleX(2).scaleY(2).setListener(null).setDuration(0).start();
                ViewCompat.animate(multiView).scaleX(1).scaleY(1).setListener(viewPropertyAnimatorListener).setDuration(260).start();
            }
        }
    }

    /**
     * Runs only while the effect image is visible; it stops any frame animation before dropping
     * the drawable and resets pngAnimaStart.
     */
    private void hiddenPngGif() {
        if (giftEffectAnimView != null && giftEffectAnimView.getVisibility() == View.VISIBLE) {
            Drawable drawable = giftEffectAnimView.getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    (((AnimationDrawable) drawable)).stop();
                }
            }
            giftEffectAnimView.setImageDrawable(null);
            giftEffectAnimView.setVisibility(View.INVISIBLE);
            pngAnimaStart = false;
        }
    }

    private void init(Context context) {
        canRestart = true;
        inflate(context, R.layout.left_anim_view, this);
        // Children may draw past their bounds, which lets the 2x counter pulse spill outside its
        // slot.
        setClipChildren(false);
        mainView = findViewById(R.id.left_anim_view_container);
        avatarView = findViewById(R.id.left_anim_gift_usericon);
        userNameView = findViewById(R.id.left_anim_username);
        giftTitleView = findViewById(R.id.left_anim_gift);
        giftImageView = findViewById(R.id.left_anim_gift_image);
        multiView = findViewById(R.id.left_anim_multi_view);
        // Pivot at the left edge and 12 dp down, so the counter grows rightward from its start.
        multiView.setPivotX(0);
        multiView.setPivotY(DisplayUtils.dip2px(12));

        ImageView comboExplodeImageView = findViewById(R.id.iv_combo_explode);
        // The layout's combo-explode image must hold an AnimationDrawable, or this cast throws.
        comboExplodeBg = (AnimationDrawable) comboExplodeImageView.getDrawable();
        comboExplodeBg.setOneShot(true);

        giftEffectAnimView = findViewById(R.id.custom_repeat_anim);

        bgView = findViewById(R.id.left_gift_bg);
        bgDrawable = bgView.getBackground();
        // The drawable level picks the background variant; updateView sets it between 0 and 3 for
        // each item.
        bgDrawable.setLevel(0);
        setVisibility(View.INVISIBLE);
        // A tap anywhere on the banner goes to handleAvatarClick.
        setOnClickListener(this::handleAvatarClick);
    }


    /**
     * Reports the current item's sender; does nothing when idle or when no listener is set.
     */
    private void handleAvatarClick(View view) {
        if (onAnimItemClickListener != null && simpleGiftInfo != null) {
            onAnimItemClickListener.onAvatarViewClick(view, simpleGiftInfo.sender);
        }
    }


    /**
     * If the current item has a pending hit, it cancels the exit and posts EFFECT_MSG with that
     * count in arg1. It uses peek, so the hit stays queued for the next poll.
     */
    private void sendCustomMsg() {
        if (simpleGiftInfo == null) {
            return;
        }
        Integer peek = simpleGiftInfo.isEmpty() ? null : simpleGiftInfo.peek();
        if (peek != null) {
            handler.removeMessages(EXIT_MSG);
            Message msg = handler.obtainMessage(EFFECT_MSG);
            msg.arg1 = peek;
            msg.sendToTarget();
        }
    }

    /**
     * Takes one hit count from the current item. If one exists, it cancels any pending exit and
     * pulses the counter; otherwise it schedules EXIT_MSG after EXIT_DELAY. Called from
     * animation-end listeners, so hits [1, 2, 3] give three pulses and an exit 4.5 s after the
     * last. Exceptions are swallowed.
     */
    private void showHitAnim() {
        try {
            if (simpleGiftInfo == null) {
                return;
            }
            Integer currNumber = simpleGiftInfo.poll();
            if (currNumber != null) {
                handler.removeMessages(EXIT_MSG);
                doThirdAnim(currNumber);

            } else {
                handler.sendEmptyMessageDelayed(EXIT_MSG, EXIT_DELAY);
            }
            LivingLog.d(TAG, "**sendHitMsg**size=" + currNumber
                    + ",giftInfo.isCustomRepeat=" + simpleGiftInfo.isCustomRepeat
                    + ",giftInfo.isEmpty=" + simpleGiftInfo.isEmpty());
        } catch (Exception e) {
        }
    }

    /**
     * doAnim has just placed the banner 300 dp to the left; this slides it to 0 over 500 ms, and
     * firstAnimListener then starts the hits.
     */
    private void startFirstAnim() {
        setVisibility(View.VISIBLE);
        ViewCompat.animate(this).translationX(0).setDuration(500).setListener(firstAnimListener).start();
    }


    /**
     * Fills every view from simpleGiftInfo, which must be non-null. The avatar is circle-cropped
     * by Glide, or default_head is used when the URL is empty. Each case below sets the title
     * text, its colour and the background level.
     */
    private synchronized void updateView() {
        //设置头像
        AuchorBean auchor = simpleGiftInfo.sender;
        if (auchor != null) {
            if (!TextUtils.isEmpty(auchor.avatar)) {
                RequestManager glideRequests = Glide.with(this);
                glideRequests
                        .load(auchor.avatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(avatarView);
            } else {
                RequestManager glideRequests = Glide.with(this);
                glideRequests.asDrawable().load(R.drawable.default_head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(avatarView);
            }
            userNameView.setText(auchor.nickname);
        }
        giftTitleView.setTextColor(getResources().getColor(R.color.color_yellow_ffcc00));
        GiftBean gift = simpleGiftInfo.giftInfo;

        if (gift != null) {
            if (simpleGiftInfo.isPk && simpleGiftInfo.receiver != null) {
                giftTitleView.setText(StringUtils.getString(R.string.gift_give, simpleGiftInfo.receiver.nickname));
                giftTitleView.setTextColor(0xFFFFFFFF);
                // Only pkNo 1 or 2 changes the level; other values leave whatever level the
                // previous item set.
                if (simpleGiftInfo.pkNo > 0 && simpleGiftInfo.pkNo < 3) {
                    if (bgDrawable != null) {
                        bgDrawable.setLevel(simpleGiftInfo.pkNo);
                    }
                }
            } else if (simpleGiftInfo.isProom && null != simpleGiftInfo.receiver) {
                String aa = StringUtils.getString(R.string.gift_give, simpleGiftInfo.receiver.nickname);
                SpannableStringBuilder title = new SpannableStringBuilder(aa);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_yellow_ffe168));
                // The span runs from index 2 to the end, so the first two characters keep the
                // white base colour and the rest turns yellow.
                title.setSpan(colorSpan, 2, aa.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                giftTitleView.setText(title);
                giftTitleView.setTextColor(0xFFFFFFFF);
                if (bgDrawable != null) {
                    bgDrawable.setLevel(3);
                }
            } else if (simpleGiftInfo.isMultiPk && simpleGiftInfo.receiver != null) {
                giftTitleView.setText(StringUtils.getString(R.string.gift_give, simpleGiftInfo.receiver.nickname));
                if (bgDrawable != null) {
                    bgDrawable.setLevel(0);
                }
            } else {
                if (!simpleGiftInfo.isSmallGift) {
                    giftTitleView.setText(StringUtils.getString(R.string.gift_give_anchor, gift.giftname));
                    giftTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_d6d6d6));
                    if (bgDrawable != null) {
                        bgDrawable.setLevel(3);
                    }
                } else {
                    giftTitleView.setText(StringUtils.getString(R.string.gift_give_anchor, gift.giftname));
                    giftTitleView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_d6d6d6));
                    if (bgDrawable != null) {
                        bgDrawable.setLevel(0);
                    }
                }

            }
            // Only subtypes 2 and 3 load the animated gift picture and show the counter. The
            // counter is preset to the next pending hit through peek, so that hit is not consumed.
            if (gift.subtype == 2 || gift.subtype == 3) {
                LivingLog.d(TAG, "**LeftGiftAnimView.updateView**gift.subtype(1红包,2普通礼物,3阳光礼物)=" + gift.subtype + ",gift.getAnimPic=" + gift.getAnimPic());
                FrescoImageLoader.getInstance().loadImage(giftImageView, gift.getAnimPic());
                giftImageView.setVisibility(View.VISIBLE);
                multiView.setVisibility(View.VISIBLE);
                Integer peek = simpleGiftInfo.isEmpty() ? null : simpleGiftInfo.peek();
                if (peek != null) {
                    multiView.setSize(peek, gift.subtype);
                } else if (peek == null || peek < 1) {
                    if (comboExplodeBg != null) {
                        comboExplodeBg.setVisible(false, false);
                    }
                }
            }
        }

        // Clears any effect image left by the previous item before the new one shows.
        if (giftEffectAnimView != null) {
            giftEffectAnimView.setImageDrawable(null);
            giftEffectAnimView.setVisibility(View.INVISIBLE);
        }
        requestLayout();
    }

    /**
     * Resets at once with no exit animation and hides with GONE rather than INVISIBLE. It posts no
     * LOAD_NEXT, so queued items wait for the next trigger.
     */
    public void clear() {
        LogManagerLite.getInstance().log("repeatgift", "clear =" + simpleGiftInfo);
        simpleGiftInfo = null;
        setVisibility(View.GONE);
        clearAnimation();
        if (comboExplodeBg != null) {
            comboExplodeBg.setVisible(false, false);
        }
        canHit = true;
        canRestart = true;
    }

    public void onDestroy() {
        mProomGiftListener = null;
    }

    public boolean isIdle() {
        if (simpleGiftInfo == null) {
            return true;
        }
        return false;
    }

    /**
     * True only when both items exist, their keys match (equals compares keys only), and canHit is
     * still true, meaning the slide-out has not begun.
     */
    public boolean isMatch(SimpleGiftInfo simpleGiftInfo) {
        if (simpleGiftInfo != null && this.simpleGiftInfo != null && canHit && this.simpleGiftInfo.equals(simpleGiftInfo)) {
            return true;
        }
        return false;
    }

    public void setOnAnimItemClickListener(OnAnimItemClickListener onAnimItemClickListener) {
        this.onAnimItemClickListener = onAnimItemClickListener;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }


    /**
     * Cancels any pending exit, snaps the banner 300 dp left at once (duration 0, no listener),
     * then slides it in. simpleGiftInfo must be set.
     */
    public void doAnim() {
        handler.removeMessages(EXIT_MSG);
        clearAnimation();
        if (simpleGiftInfo.isCustomRepeat) {
            ViewCompat.animate(this).translationX(-DisplayUtils.dip2px(300)).setDuration(0).setListener(null).start();
            startFirstAnim();
        } else {
            ViewCompat.animate(this).translationX(-DisplayUtils.dip2px(300)).setDuration(0).setListener(null).start();
            startFirstAnim();
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == HIT_MSG) {
            doThirdAnim(message.arg1);
        } else if (message.what == EXIT_MSG) {
            if (simpleGiftInfo == null) {
                return;
            }
            // canHit is cleared before the slide-out so isMatch refuses the leaving item during
            // the 400 ms exit.
            canHit = false;
            clearAnimation();
            ViewCompat.animate(this).translationX(-DisplayUtils.dip2px(300)).setDuration(400).setListener(exitAnimatorListener).start();
        } else if (message.what == LOAD_NEXT) {
            // While hidden, pending items are discarded rather than shown later.
            if (!visibleAtomic.get()) {
                simpleGiftInfos.clear();
                if (simpleIndex != null) {
                    simpleIndex.clear();
                }
                return;
            }
            if (simpleGiftInfos.size() == 0) {
                return;
            }
            // Head of the list, so items show in arrival order; the new item replaces any current
            // one without a check.
            SimpleGiftInfo simpleGiftInfo = simpleGiftInfos.remove(0);
            if (simpleIndex != null && !TextUtils.isEmpty(simpleGiftInfo.getKey())) {
                simpleIndex.remove(simpleGiftInfo.getKey());
            }
            this.simpleGiftInfo = simpleGiftInfo;
            staratAnimIfNecessary();
        } else if (message.what == EFFECT_MSG) {
            if (simpleGiftInfo == null) {
                return;
            }
            // Without an effect, the banner just waits EXIT_DELAY and leaves.
            if (simpleGiftInfo.effect == null) {
                handler.sendEmptyMessageDelayed(EXIT_MSG, EXIT_DELAY);
            }
        }
    }

    /**
     * Keeps the caller's list and map by reference, so entries added or removed on either side are
     * seen by both.
     */
    public void setSimpleGiftInfo(List<SimpleGiftInfo> simpleGiftInfos, Map<String, SimpleGiftInfo> simpleIndex) {
        this.simpleGiftInfos = simpleGiftInfos;
        this.simpleIndex = simpleIndex;
    }

    public void setChannelIndex(int index) {
        this.channelIndex = index;
    }

    public void setProomGiftListener(ProomGiftListener listener) {
        mProomGiftListener = listener;
    }

    /**
     * When true, staratAnimIfNecessary refills and replays the slide-in on every call, ignoring
     * canRestart.
     */
    public void setIsBigGift(boolean isBigGift) {
        isBigGiftLeft = isBigGift;
    }

    /**
     * 增加或启动动画
     */
    public void staratAnimIfNecessary() {
        // In big-gift mode it always restarts. Otherwise a free slot (canRestart) is claimed,
        // filled and slid in. If the item is showing and its exit is pending, the next hit pulses
        // at once. If a pulse or slide-in is running, nothing is done, because that animation's
        // end listener will poll the new hits.
        Log.e(TAG, "staratAnimIfNecessary = " + canRestart + ", isBigGiftLeft:" + isBigGiftLeft);
        if (isBigGiftLeft) {
            updateView();
            doAnim();
            return;
        }
        if (canRestart) {
            canRestart = false;
            updateView();
            doAnim();
        } else if (handler.hasMessages(EXIT_MSG)) {
            LivingLog.d(TAG, "staratAnimIfNecessary sendHitMsg");
            showHitAnim();
        }
    }

    /**
     * Sets the gate read by doThirdAnim and LOAD_NEXT.
     */
    public synchronized void visible(boolean visible) {
        visibleAtomic.set(visible);
    }

    /**
     * When idle it creates the current item from chatGift but starts no animation. A custom-repeat
     * item has its queue replaced by the one configured number; any other item adds counts up to
     * repeatNum. chatGift.mGiftBean.relativeInfo must be non-null.
     */
    public void putInAnimQueue(ChatGift chatGift, boolean isSmallGift) {
        if (simpleGiftInfo == null) {
            simpleGiftInfo = new SimpleGiftInfo(chatGift, isSmallGift);
        }
        simpleGiftInfo.isProom = chatGift.isProom;
        if (simpleGiftInfo.isCustomRepeat) {
            simpleGiftInfo.addCustomRepeatHits();
        } else {
            simpleGiftInfo.addHits(chatGift.mGiftBean.relativeInfo.repeatNum);
        }
    }

    public void setOnShowBigAnimListener(OnShowBigAnimListener listener) {
        onShowBigAnimListener = listener;
    }

    public void setCanRestart(boolean canRest) {
        canRestart = canRest;
    }


    public interface OnAnimItemClickListener {
        void onAvatarViewClick(View view, AuchorBean sender);
    }


    public interface OnShowBigAnimListener {
        void showBigAnim(boolean showAnim, String giftId, int animType, int subType);
    }

    /**
     * One banner's data plus a FIFO queue of counter values. Identity is the key: equals and both
     * isMatch overloads compare keys only.
     */
    public static class SimpleGiftInfo {
        public AuchorBean sender;
        public AuchorBean receiver;
        public boolean isPk;
        public boolean isProom;
        public int pkNo;
        public boolean isMultiPk;
        public boolean isAllInGift;
        /**
         * Read by the end listeners only for custom-repeat and all-in items.
         */
        public boolean showSuccess = true;
        /**
         * Pending counter values; poll removes the head, peek leaves it in place.
         */
        private LinkedList<Integer> hintList = new LinkedList<Integer>();

        public boolean isCustomRepeat;

        public GiftBean giftInfo;
        public GiftEffectModel effect;
        private String key = "";
        public boolean isSmallGift = true;
        /**
         * Last value returned by poll or peek; used in toString.
         */
        public Integer currNumber;
        public boolean allinShowFullAnim;

        public SimpleGiftInfo(ChatGift chatGift, boolean isSmallGift) {
            this.sender = chatGift.mAuthorBean;
            this.receiver = chatGift.mReceiver;
            this.giftInfo = chatGift.mGiftBean;
            this.isProom = chatGift.isProom;
            // A custom repeat needs a customRepeat entry with a positive number; such items show
            // that fixed number instead of a running count.
            this.isCustomRepeat = giftInfo.relativeInfo.customRepeat != null && giftInfo.relativeInfo.customRepeat.number > 0;
            if (this.isCustomRepeat && effect != null && !TextUtils.isEmpty(effect.url)) {
                GiftRepeatManager.getInstance().downloadZip(this.effect, false);
            }
            // The key joins sender uid, receiver uid, repeatId and giftid with a '_'
            // separator. sender and receiver must be non-null here.
            this.key = new StringBuilder().append(sender.uid).append('_').append(receiver.uid).append('_').append(giftInfo.relativeInfo.repeatId).append('_').append(giftInfo.giftid).toString();
            this.isSmallGift = isSmallGift;
        }

        /**
         * Builds a throwaway item just to read its key, so the constructor's preconditions apply.
         * isSmallGift does not enter the key.
         */
        public static String getKey(ChatGift gift, boolean isSmallGift) {
            return new SimpleGiftInfo(gift, isSmallGift).getKey();
        }

        public boolean isMatch(ChatGift gift, boolean isSmallGift) {
            return getKey(gift, isSmallGift).equals(getKey());
        }

        public boolean isMatch(SimpleGiftInfo otherInfo) {
            if (otherInfo == null) {
                return false;
            }
            return otherInfo.getKey().equals(getKey());
        }

        /**
         * On an empty queue it adds repeatNum alone, e.g. 5 gives [5]. Otherwise it adds every
         * integer after the last queued value up to repeatNum: last 5 and repeatNum 8 add 6, 7, 8.
         * A repeatNum at or below the last value adds nothing, so repeated or stale counts are
         * dropped.
         */
        public void addHits(int repeatNum) {

            if (hintList.size() == 0) {
                hintList.add(repeatNum);
                return;
            }
            int lastValue = hintList.peekLast();
            for (int i = (lastValue + 1); i <= repeatNum; i++) {
                hintList.add(i);
            }
        }

        /**
         * Splits a count into rising steps, largest place first. For 1234 on an empty list: 1000,
         * then 1100 and 1200 (remainder 34), then 1210, 1220, 1230 (remainder 4), then 1231
         * through 1234. For 25: 10, 20, then 21 through 25.
         */
        private void addMods(long repeatNum, List<Integer> list) {
            int remainNum = 0;
            if (repeatNum > 1000) {
                remainNum = calcMod(repeatNum, 1000, list);
            } else if (repeatNum > 100) {
                remainNum = calcMod(repeatNum, 100, list);
            } else if (repeatNum > 10) {
                remainNum = calcMod(repeatNum, 10, list);
            } else if (repeatNum > 0) {
                remainNum = (int) repeatNum;
            }

            if (remainNum > 100) {
                remainNum = calcMod(remainNum, 100, list);
            } else if (remainNum > 10) {
                remainNum = calcMod(remainNum, 10, list);
            }

            if (remainNum > 10) {
                remainNum = calcMod(remainNum, 10, list);
            }

            if (remainNum > 0) {
                calcMod(remainNum, 1, list);
            }
        }

        /**
         * Appends the last list value plus endNum times i for i from 1 to the quotient, and
         * returns the remainder. Example: last value 1200, calcMod(34, 10) adds 1210, 1220, 1230
         * and returns 4.
         */
        private static int calcMod(long repeatNum, int endNum, List<Integer> list) {
            int nextValue = 0;
            if (list.size() > 0) {
                nextValue = list.get(list.size() - 1);
            }
            int oldIndex = (int) (repeatNum / endNum);
            int remainNum = (int) (repeatNum % endNum);
            for (int i = 1; i <= oldIndex; i++) {
                list.add(endNum * i + nextValue);
            }
            return remainNum;
        }

        /**
         * Removes and returns the head, or null when the queue is empty.
         */
        public Integer poll() {
            currNumber = hintList.poll();
            return currNumber;
        }

        /**
         * The return type is int, so the queue must not be empty; the callers here check isEmpty
         * first.
         */
        public int peek() {
            currNumber = hintList.peek();
            return currNumber;
        }

        public boolean isEmpty() {
            return hintList.size() <= 0;
        }



        public String getKey() {
            return key;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof SimpleGiftInfo)) {
                return false;
            }
            return ((SimpleGiftInfo) o).getKey().equals(getKey());
        }


        /**
         * True for a PK or multi-PK gift whose amount is over 100.
         */
        public boolean isBigPk() {
            if (giftInfo != null && (isPk || isMultiPk) && giftInfo.amount > 100) {
                return true;
            }
            return false;
        }

        /**
         * Replaces any pending counts with the one configured number, so each custom send shows
         * that number once instead of adding to a series.
         */
        public void addCustomRepeatHits() {
            if (isCustomRepeat) {
                hintList.clear();
                hintList.add((int) giftInfo.relativeInfo.customRepeat.number);
            }
        }

        @Override
        public String toString() {
            return "SimpleGiftInfo{" +
                    ", giftInfo=" + ((giftInfo != null) ? giftInfo.giftname : "null") +
                    ", isPk=" + isPk +
                    ", pkNo=" + pkNo +
                    ", isMultiPk=" + isMultiPk +
                    ", hintList=" + hintList +
                    ", isAllInGift=" + isAllInGift +
                    ", isCustomRepeat=" + isCustomRepeat +
                    ", effect=" + effect +
                    ", key='" + key + '\'' +
                    ", currNumber=" + currNumber +
                    ", allinShowFullAnim=" + allinShowFullAnim +
                    '}';
        }
    }

    /**
     * 自定义缩放插值器：先从 max 减速回落到 1，再做一次小幅回弹
     */
    public static class MyInterpolator implements Interpolator {
        /**
         * firstTime is the share of the run spent falling from max to 1, max is the starting
         * scale, and range is the depth of the dip that follows.
         */
        private DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(4);
        private CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5f);
        private float firstTime = 0.4f;
        private float max = 1.5f;
        private float range = 0.2f;

        public MyInterpolator(float first, float scale, float range) {
            this.firstTime = first;
            max = scale;
            this.range = range;
        }

        public MyInterpolator() {
        }


        @Override
        public float getInterpolation(float input) {
            // With the defaults, input 0 gives 1.5. Input 0.2 maps to 0.5 in the decelerate curve
            // (1 minus 0.5 to the 8th is about 0.996), giving about 1.002. Input 0.7 maps to 0.5
            // in the half-cycle sine (value 1), giving 0.8. Input 1 returns 1.
            if (input < firstTime) {
                float first = decelerateInterpolator.getInterpolation(input / firstTime);
                return max - (max - 1f) * first;
            } else {
                float middle = cycleInterpolator.getInterpolation((input - firstTime) / (1f - firstTime));
                return 1f - middle * range;
            }
        }
    }
}

/*
 * Queues incoming big-gift chat messages and plays them one at a time. Each gift is tried first as
 * a PNG/video effect through PngGiftController. If that declines, gifts sent to the current user
 * can play a local doodle, FaceU, interactive or 3D effect through BigGiftWrapperListener, and
 * everything else falls back to the transfer animation on BigGiftView. A second queue holds
 * full-screen particle animations for VoteSurface, and these take priority when a big gift ends.
 * mIsAnimDoing is the single-play gate: doBigAnim sets it and loadNextBig clears it. Success,
 * failure and a 90-second timeout all funnel through MSG_LOAD_NEXT_ANIM on the WeakHandler, so
 * advancing always happens in handleMessage.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.engine.imageloader.FrescoImageLoader;
import com.engine.logfile.LogManagerLite;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.bralefen.GlobalFunctionsLite;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.chat.ChatJsonUtils;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftPropertyAndroid;
import com.bralefen.bean.comment.GiftPropertyBean;
import com.bralefen.bean.comment.GiftPropertyEffect;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.detail.gift.RenderGiftInfo;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.tuya.TuyaDataManager;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderInfo;
import com.bralefen.detail.gift.model.tuya.render.TuyaRenderScriptBean;
import com.bralefen.detail.refactor.livefeature.proom.view.ProomGiftListener;
import com.bralefen.gift.anim.AnimCaptureCallback;
import com.bralefen.gift.anim.EffectAnimCallback;
import com.bralefen.gift.view.GiftBroadcastView;
import com.bralefen.gift.view.LeftGiftAnimView;
import com.bralefen.live.config.HardwareSupport;
import com.bralefen.manager.EventBusManager;
import com.bralefen.proom.effect.manager.BigGiftBean;
import com.bralefen.user.UserUtils;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.video_render.IGiftInfo;
import com.bralefen.video_render.IGiftShowListener;
import com.bralefen.views.VoteSurface;
import com.elnoro.baselibrary.BaseApp;
import com.elnoro.baselibrary.utils.LogUtilsKt;

import java.io.File;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 大礼物动画播放封装类
 */
public class BigGiftWrapper implements EffectAnimCallback, WeakHandler.IHandler, BigGiftView.LoadNextBigGiftListener, VoteSurface.playFullParticleAnimCallBack, PngGiftController.PngGiftListener {
    public static final String TAG = "BigGiftWrapper";
    /**
     * Posted with a delay by handleTimeout; when it fires, handleMessage only requests the next
     * gift, so a play that never reports completion still frees the queue.
     */
    private static final int MSG_ANIM_TIMEOUT = 0x25E;
    /**
     * Every path that advances the queue sends this message. handleMessage removes pending copies
     * of it and of the timeout before calling loadNextBig, so a burst of completion signals
     * collapses into one advance.
     */
    private static final int MSG_LOAD_NEXT_ANIM = 0x1f9;
    /**
     * 1000 * 90 = 90,000 ms, so a play is forced to end 90 seconds after its last handleTimeout
     * call.
     */
    private static final int TIMEOUT_DELAY = 1000 * 90;
    /**
     * Read only when advancing after a finished gift or particle animation (loadNextBig,
     * finishFullParticle); addChatGift starts playback without checking it.
     */
    private AtomicBoolean visibleAtomic = new AtomicBoolean(); //是否可见；
    private BigGiftView mBigGiftView;//大礼物动画view
    private PngGiftController mPngGiftController;// Png礼物播放控制器
    /**
     * True from the moment doBigAnim accepts a gift until loadNextBig clears it; while true, every
     * doBigAnim call returns false and the gift stays queued.
     */
    public AtomicBoolean mIsAnimDoing = new AtomicBoolean(false);//大礼物是否正在播放
    /**
     * Gifts with largev == 1 sit at the front in arrival order and all others follow. The head is
     * only peeked, and it is removed only when doBigAnim returns true.
     */
    private LinkedList<ChatGift> bigGiftList = new LinkedList<ChatGift>();//大礼物等待队列
    /**
     * The head is the particle animation that is playing or waiting to play; it is removed only in
     * finishFullParticle, after that animation ends.
     */
    private LinkedList<ChatGift> FullScreenAnimList = new LinkedList<ChatGift>();
    /**
     * Delivers both message codes back to this object's handleMessage.
     */
    private WeakHandler mHandler = new WeakHandler(BigGiftWrapper.this);
    private BigGiftWrapperListener mGiftWrapperListener;
    private AnimCaptureCallback caputreListener;
    private LeftGiftAnimView bigGiftAnimView;
    private VoteSurface mVoteSurface;//全屏粒子动画
    /**
     * The gift being shown, set by doBigAnim and parseChatBean; start, title and capture callbacks
     * read it.
     */
    private ChatGift currentChatBean;

    /**
     * currentGiftId, originalPic and mAmount are filled by parseChatBean/parseTitle and consumed
     * by doTransAnim, so they always describe the last parsed gift.
     */
    private String currentGiftId;
    private String originalPic;
    private long mAmount;
    private boolean mLandscape = false;
    private boolean mIsPk = false;
    private int[] mPKColor = new int[]{0xffff55c1, Color.parseColor("#00b1ef")};
    /**
     * Set through liveSupportFaceU; when true, addChatGift drops gifts to other users that carry a
     * local-effect property.
     */
    private boolean supportFaceU;//是否支持本地动画
    /**
     * Set when PngGiftController accepts a gift; cleared by onShowSuccessed, onShowGiftError and
     * checkPngPlaying.
     */
    private boolean isPngGiftPlaying = false;
    /**
     * title and mTitleSpan are rebuilt together on every parseTitle call.
     */
    private String title;
    private SpannableString mTitleSpan;
    private ProomGiftListener mProomGiftListener;

    /**
     * Either view may be null; listeners are registered only on the views that exist, and the PNG
     * controller reports back through this object's PngGiftListener methods.
     */
    public BigGiftWrapper(BigGiftView bigGiftView, GiftBroadcastView broadcastView, VoteSurface effectSurface) {
        mBigGiftView = bigGiftView;
        mVoteSurface = effectSurface;
        mPngGiftController = new PngGiftController(this);
        if (mBigGiftView != null) {
            mBigGiftView.setLoadNextBigGiftListener(this);
        }
        if (mVoteSurface != null) {
            mVoteSurface.setonFullScreenAnimListener(this);
        }
        visibleAtomic.set(true);//默认可见
    }

    /**
     * Counts only waiting gifts, because the one that is playing was already polled when doBigAnim
     * accepted it.
     */
    public int getBigGiftCount() {
        if (bigGiftList != null)
            return bigGiftList.size();
        return 0;
    }

    public void liveSupportFaceU(boolean supportFaceU) {
        this.supportFaceU = supportFaceU;
    }

    /**
     * 停止当前大礼物播放，换一下个大礼物播放
     */
    @Override
    public void loadNextBigGift() {

        //移除未处理的消息，并发送操作下一个的消息
        mHandler.removeMessages(MSG_LOAD_NEXT_ANIM);
        // Deferring the advance to handleMessage keeps it out of the caller's callback and lets
        // repeated requests be merged.
        mHandler.sendEmptyMessage(MSG_LOAD_NEXT_ANIM);

        LogManagerLite.getInstance().f(TAG, "effect loadNextBigGift");
    }

    /**
     * 当前大礼物结束，播放下一个全屏动画或大礼物
     */
    public void loadNextBig() {
        LogManagerLite.getInstance().f(TAG, "effect loadNextBig, giftId:");
        // Acts only while a gift is marked playing, so a second advance signal for the same gift
        // finds the flag false and cannot skip a queued gift.
        if (mIsAnimDoing.get()) {
            mIsAnimDoing.set(false);
            // Announces the end of a big gift on the default EventBus before the next one is
            // chosen.
            EventBusManager.getInstance().getDefaultEventBus().post(new BigGiftPlayFinishBean());
            // Full-screen animations win: when any are queued, the head is started if it is type 1
            // or has a URL, and big gifts resume from finishFullParticle once that queue is empty.
            if (FullScreenAnimList.size() > 0) {
                ChatGift chat = FullScreenAnimList.peek();
                if (chat != null && (chat.fullScreenType == 1 || !TextUtils.isEmpty(chat.fullScreenAnimUrl))) {
                    startSurfaceAnim(chat);
                }
            } else {
                // Peek, then poll only on success. With queue [B, C], doBigAnim(B) returns true, B
                // is removed and [C] remains. When hidden, nothing starts and B waits for a later
                // trigger.
                ChatGift pollGift = bigGiftList.peek();
                if (pollGift != null && visibleAtomic.get() && doBigAnim(pollGift)) {
                    bigGiftList.poll();
                }
            }
        }
    }

    /**
     * 礼物播放成功，显示下一个
     */
    @Override
    public void effectAnimSuccess() {
        // A local effect that finished normally advances the queue directly.
        LogManagerLite.getInstance().f(TAG, "bigGift, effectAnimSuccess:" + currentGiftId + ", title:" + title);
        mHandler.sendEmptyMessage(MSG_LOAD_NEXT_ANIM);
    }

    @Override
    public void effectAnimFailed() {
        LogManagerLite.getInstance().f(TAG, "effect anim failed, giftId:" + currentGiftId + ", title:" + title);
        // Interactive gifts have no transfer fallback and go straight to the next gift. Others
        // reuse the fields parseChatBean already filled, because doBigAnim parses before the local
        // effect starts.
        if (currentChatBean != null && currentChatBean.mGiftBean != null
                && currentChatBean.mGiftBean.isAndroidInteractive()) {//互动礼物直接切换下一个
            mHandler.sendEmptyMessage(MSG_LOAD_NEXT_ANIM);
            return;
        }
        //播放失败时，直接播放转移动画
        doTransAnim();
    }

    @Override
    public void effectAnimStart() {
        // Fires when a local effect really starts; for the transfer animation the same
        // notification is sent from doTransAnim instead.
        LogManagerLite.getInstance().f(TAG, "effect effectAnimStart, giftId:" + currentChatBean.mRelateId + ", title:" + ((ChatGift) currentChatBean).title);
        onProomGiftShow(currentChatBean);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_NEXT_ANIM:
                // Clearing the timeout here stops a timer armed for the finished gift from cutting
                // the next one short; handleTimeout re-arms it when a new play starts.
                mHandler.removeMessages(MSG_ANIM_TIMEOUT);
                mHandler.removeMessages(MSG_LOAD_NEXT_ANIM);
                loadNextBig();
                break;
            case MSG_ANIM_TIMEOUT:
                //播放超时
                mHandler.sendEmptyMessage(MSG_LOAD_NEXT_ANIM);
                break;
        }
    }

    /**
     * 大动画中的动画结束，显示轨道动画
     */
    public void doBigLeftAnim() {
        // bigGiftAnimView must already be set through setBigGiftAnimView. currentChatBean is
        // queued on the track view as a big gift before start is requested.
        LivingLog.d(TAG, "doBigLeftAnim() called");
        bigGiftAnimView.setIsBigGift(true);
        bigGiftAnimView.putInAnimQueue(currentChatBean, false);
        bigGiftAnimView.staratAnimIfNecessary();
    }

    /**
     * 判断是否加入队列，同时开启播放，如果队列中的等级都一样，就按顺序播放，不按URL，
     * 和优先级
     */
    public synchronized void addChatGift(ChatGift chat) {
        // Null input is ignored.
        if (chat == null) {
            return;
        }
        // For logged-in users, the stored preference keyed by chat.mRelateId can stop the gift
        // from being queued.
        if (UserUtilsLite.isLogin()) {
            if (!UserUtils.getShowGiftAnim(chat.mRelateId)) {
                return;
            }
        }
        // Gifts with a fullScreenAnimUrl skip the local-effect filter and are always queued.
        if (TextUtils.isEmpty(chat.fullScreenAnimUrl)) {//如果FullScreenAnimUrl没有，则走正常缓存逻辑，否则走直接加队列播放
            AuchorBean sender = chat.mReceiver;
            // The variable sender holds chat.mReceiver; the result is true when the receiver or
            // its uid is missing, or when the receiver is not the current user.
            boolean isNotOwnerGift = !(sender != null && sender.getUid() != null && chat.mReceiver.getUid().equals(UserUtilsLite.getUserId()));
            // This branch requires chat.mGiftBean to be non-null.
            GiftRelativeInfo giftRelativeInfo = chat.mGiftBean.relativeInfo;
            GiftPropertyAndroid giftAndroidProperty = isNotOwnerGift && giftRelativeInfo != null && giftRelativeInfo.property != null ? giftRelativeInfo.property.property_android : null;
            boolean isFaceUGift = giftAndroidProperty != null && (giftAndroidProperty.isFaceU() || giftAndroidProperty.isInteractive() || giftAndroidProperty.isTuyaGift() || giftAndroidProperty.is3DGift());
            // Example: with supportFaceU true, a doodle gift to another user is logged and dropped
            // without being queued, while the same gift sent to the current user carries on into
            // the queue.
            if (isFaceUGift && supportFaceU) {//本地大礼物动画
                LogManagerLite.getInstance().f(TAG, "bigGift, anchor support faceU, roomid:" + chat.roomId + ", giftId:" + chat.mGiftBean.giftid);
                return;
            }
        }
        LogUtilsKt.b(TAG, "addChatGift: " + bigGiftList.hashCode() + ", size: " + bigGiftList.size());
        // Priority insert: for [L1, L2, N1, N2] and a new largev-1 gift L3, the loop skips L1 and
        // L2 and inserts at index 2, giving [L1, L2, L3, N1, N2]. An empty list, or one holding
        // only large or null entries, gets L3 appended.
        if (chat.largev == 1) {
            boolean added = false;
            int i = 0;
            int size = bigGiftList.size();
            try {
                while (i < size) {
                    ChatGift temp = bigGiftList.get(i);
                    if (temp == null || temp.largev == 1) {//如果是超大飞屏礼物，则依次排序
                        i++;
                    } else {
                        //否则就插在普通礼物队列前。
                        bigGiftList.add(i, chat);
                        added = true;
                        break;
                    }
                }
                if (!added) {
                    bigGiftList.add(chat);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bigGiftList.addFirst(chat);
            }
        } else {
            bigGiftList.addLast(chat);
        }
        LogUtilsKt.b(TAG, "bigGiftList: " + bigGiftList.hashCode() + ", size: " + bigGiftList.size());
        //判断一下当前动画是否正在播放
        boolean isFullAnimDoing = mVoteSurface != null && mVoteSurface.isPlayingFullParticle;
        if (!isFullAnimDoing) {//如果正在播放，则不播放大动画
            // Tries the head, which may be an older gift rather than the new one; doBigAnim
            // returns false while another gift plays, and the gift stays queued.
            ChatGift pollGift = bigGiftList.peek();
            if (doBigAnim(pollGift)) {
                bigGiftList.poll();
            }
        }
    }

    /**
     * 全屏动画
     */
    public synchronized void addFullScreenAnim(ChatGift chat) {
        if (chat == null) {
            return;
        }
        // size is at least 1 after this add, so only the start conditions below decide whether
        // anything plays.
        FullScreenAnimList.add(chat);
        int size = FullScreenAnimList.size();
        if (size > 0) {
            ChatGift pollChat = FullScreenAnimList.peek();
            // For a type-0 add, the head (possibly an earlier item) starts only when the surface
            // is idle and no big gift is playing. A type-1 add starts only if it is now the head,
            // and does not check mIsAnimDoing.
            if (mVoteSurface != null && !mVoteSurface.isPlayingFullParticle && pollChat != null && !mIsAnimDoing.get() && chat.fullScreenType == 0) {
                startSurfaceAnim(pollChat);
            } else if (mVoteSurface != null && !mVoteSurface.isPlayingFullParticle && chat.fullScreenType == 1 && pollChat == chat) {
                startSurfaceAnim(chat);
            }
        }
    }

    public void checkPngPlaying() {
        // If a PNG gift was marked playing, reports success through the surface listener, which
        // clears the flag and requests the next gift; the flag is cleared here as well.
        if (isPngGiftPlaying) {
            if (mSurfaceGiftPlayerListener != null) {
                mSurfaceGiftPlayerListener.onShowSuccessed();
            }
            isPngGiftPlaying = false;
        }
    }

    /**
     * 全屏粒子动画结束，播放下一个
     */
    @Override
    public void finishFullParticle(int fullScreenType) {
        // mBigGiftView is nulled by onDestroy, so completions that arrive after teardown are
        // ignored.
        if (mBigGiftView == null) {
            return;//可能已经退出直播间播放了
        }
        LogManagerLite.getInstance().f(TAG, "finishFullParticle");
        // View.post runs the queue work on the view's UI thread, whichever thread reported
        // completion, such as the image loader or JobWorker callbacks in startSurfaceAnim.
        mBigGiftView.post(new Runnable() {
            @Override
            public void run() {
                // Drops the animation that just ended, then picks the next full-screen item or,
                // when none is left, the next big gift.
                FullScreenAnimList.poll();
                if (FullScreenAnimList.size() > 0) {
                    ChatGift chat = FullScreenAnimList.peek();
                    if (chat != null && (chat.fullScreenType == 1 || !TextUtils.isEmpty(chat.fullScreenAnimUrl))) {
                        startSurfaceAnim(chat);
                    }
                } else {
                    ChatGift pollGift = bigGiftList.peek();//大飞礼物动画
                    // No mIsAnimDoing check here: doBigAnim itself refuses while a gift is
                    // playing, which leaves the head queued.
                    if (pollGift != null && visibleAtomic.get() && doBigAnim(pollGift)) {
                        bigGiftList.poll();
                    }
                }
            }
        });
    }

    /**
     * Resets the view, drops waiting big gifts and clears the play flag so the next addChatGift
     * can start. The full-screen queue and pending handler messages are left as they are.
     */
    public void clear() {
        if (mBigGiftView != null) {
            mBigGiftView.clearAnimation();
        }
        if (bigGiftList != null) {
            bigGiftList.clear();
        }
        mIsAnimDoing.set(false);
    }

    public void filterUser(String noPk) {
        // Builds a new list, in order, holding only gifts for which isFromMe(noPk) is true, then
        // swaps it in for the queue.
        LinkedList<ChatGift> temp = new LinkedList<ChatGift>();
        for (ChatGift bean : bigGiftList) {
            if (bean.isFromMe(noPk)) {
                temp.add(bean);
            }
        }
        bigGiftList = temp;
    }

    /**
     * 播放大礼物：优先Png或视频礼物，否则走FaceU动画或转移动画
     */
    private boolean doBigAnim(ChatGift chatBean) {
        //如果已经维持播放状态，则直接返回，不然会2个礼物一起播放
        if (mIsAnimDoing.get()) {
            // Returns false only when busy, and the caller keeps the gift at the head. It returns
            // true when playback started or when the bean lacks gift or sender data, and the
            // caller then removes it.
            if (chatBean != null && chatBean.mGiftBean != null && chatBean.mAuthorBean != null) {
                LogManagerLite.getInstance().f(TAG, "bigGift, canAnim: false, giftId:" + chatBean.mGiftBean.giftid + ", giftName:" + chatBean.mGiftBean.giftname + ", senderId:" + chatBean.mAuthorBean.getUid());
            }
            return false;
        }

        //只有大礼物并且礼物信息不为null时进这个逻辑
        if (chatBean != null && chatBean.mGiftBean != null && chatBean.mAuthorBean != null) {
            //显示礼物大图动画
            mIsAnimDoing.set(true);
            // Copies relativeInfo.property into property when it is missing, so later readers of
            // mGiftBean.property see it.
            if (chatBean.mGiftBean.property == null && chatBean.mGiftBean.relativeInfo != null && chatBean.mGiftBean.relativeInfo.property != null) {
                chatBean.mGiftBean.property = chatBean.mGiftBean.relativeInfo.property;
            }
            boolean show = false;
            if (mBigGiftView != null) {
                // mIsAnimDoing is already true here and stays true until loadNextBig, on every
                // path that starts something.
                mBigGiftView.reset();
            }
            //显示Png或者zip互动礼物
            if (mGiftWrapperListener != null) {
                currentChatBean = chatBean;
                GiftUtil.changeCurrentEventData(currentChatBean);
                show = mPngGiftController.showGift(chatBean);
                if (show) {
                    LogManagerLite.getInstance().f(TAG, "bigGift, mPngGiftController.showGift:" + currentChatBean);
                    isPngGiftPlaying = true;
                    // A PNG play gets the same 90-second guard as other plays.
                    handleTimeout();
                    return true;
                }
            }
            // Fills the title, picture, id and amount that doTransAnim uses; doFaceUOrTransAnim
            // always returns true, so the gift is removed from the queue.
            parseChatBean(chatBean);

            return doFaceUOrTransAnim(chatBean);

        } else {
            //这个异常情况的给定true，防止出现继续执行下去
            LogManagerLite.getInstance().f(TAG, "bigGift, canAnim, chatBean.giftInfo or chatBean.sender  is null:");
            // The flag is still false here, so the caller polls and discards the bad bean and the
            // next add can start at once.
            return true;
        }
    }

    /**
     * 送给自己的涂鸦、FaceU、互动或3D礼物在支持时播放本地动画，否则播放转移动画
     */
    private boolean doFaceUOrTransAnim(ChatGift chatBean) {
        //根据状态判断播放转移动画还是FaceU动画
        boolean isFaceUPlaying = false;
        // The receiver must be the current user for a local effect; gifts to others always take
        // the transfer animation here.
        boolean isMine = chatBean != null && chatBean.mReceiver != null && chatBean.mReceiver.getUid() != null && chatBean.mReceiver.getUid().equals(UserUtilsLite.getUserId());
        // chatBean.mGiftBean is non-null, guaranteed by doBigAnim.
        GiftRelativeInfo relativeInfo = chatBean.mGiftBean.relativeInfo;
        LivingLog.d("wzt-u", "doLocalEffect, toMe:" + isMine + ", relativeInfo:" + relativeInfo);
        String senderId = chatBean.mAuthorBean != null ? chatBean.mAuthorBean.uid : "";
        LogManagerLite.getInstance().f(TAG, "faceU, doLocalEffect, giftId:" + currentGiftId + ", title:" + title + ", useFaceU:" + HardwareSupport.getIsUseHardWare() + ", senderId:" + senderId);
        // Local effects need the hardware flag and a listener that reports FaceU support; this
        // listener check is separate from the supportFaceU field used in addChatGift.
        if (HardwareSupport.getIsUseHardWare() && mGiftWrapperListener != null && mGiftWrapperListener.isSupportFaceU()) {
            if (isMine && relativeInfo != null && relativeInfo.property != null && relativeInfo.property.property_android != null) {//判断是否是FaceU礼物
                GiftPropertyBean property = relativeInfo.property;
                GiftPropertyAndroid giftAndroidProperty = property.property_android;
                // Doodle gifts turn pointArray into render points; the effect plays once, and only
                // if at least one point was parsed and the listener is not destroyed.
                if (giftAndroidProperty.isTuyaGift()) {//涂鸦礼物
                    String pointArray = relativeInfo.pointArray;
                    float displayRatio = relativeInfo.displayRatio;
                    float displayTime = relativeInfo.displayTime;
                    TuyaRenderInfo tuyaRenderInfo = new TuyaRenderInfo();
                    tuyaRenderInfo.renderPointList = TuyaDataManager.getInstance().parsePointArray(pointArray);
                    TuyaRenderScriptBean tuyaRenderScriptBean = new TuyaRenderScriptBean();
                    tuyaRenderScriptBean.displayRatio = displayRatio;
                    tuyaRenderScriptBean.displayTime = displayTime;
                    if (tuyaRenderInfo.renderPointList != null) {
                        tuyaRenderScriptBean.doodles = tuyaRenderInfo.renderPointList.pointList;
                    }
                    tuyaRenderInfo.renderScript = tuyaRenderScriptBean;
                    GiftEffectModel effectModel = new GiftEffectModel();
                    effectModel.tuyaRenderInfo = tuyaRenderInfo;
                    LogManagerLite.getInstance().b("Tuya,doLocalEffect,pointArray:" + pointArray);
                    if (!TextUtils.isEmpty(pointArray) && tuyaRenderInfo.renderPointList != null && tuyaRenderInfo.renderPointList.pointList != null && tuyaRenderInfo.renderPointList.pointList.size() > 0) {
                        if (!mGiftWrapperListener.isDestroyed()) {
                            isFaceUPlaying = true;
                            mGiftWrapperListener.doFaceUGift(effectModel, this, caputreListener, 1);
                            handleTimeout();
                        }
                        LogManagerLite.getInstance().b("Tuya,doLocalEffect,faceUtoMe:" + isFaceUPlaying + ",mIsAnimDoing:" + mIsAnimDoing);
                    }
                } else if (giftAndroidProperty.isFaceU() || giftAndroidProperty.isInteractive() || giftAndroidProperty.is3DGift()) {
                    GiftPropertyEffect giftEffect = giftAndroidProperty.effect;
                    if (giftEffect != null) {
                        String faceuRepeatNum = giftAndroidProperty.faceuRepeatNum;
                        GiftEffectModel effectModel = giftEffect.toEffectModel();
                        if (giftAndroidProperty.isInteractive()) {//互动礼物
                            effectModel.interactiveInfo = chatBean.mGiftBean.interactive_info;
                        }
                        String pic = effectModel.url;
                        LivingLog.d("wzt-u", "url:" + pic);
                        if (!mGiftWrapperListener.isDestroyed()) {
                            LogManagerLite.getInstance().b("faceU, before doRandomFaceU, giftId:" + currentGiftId + ", title:" + title + ", pic:" + pic);
                            isFaceUPlaying = true;
                            GiftUtil.changeCurrentEventUrl(pic);
                            if (giftAndroidProperty.is3DGift()) {
                                mGiftWrapperListener.do3DGift(new RenderGiftInfo(chatBean), this, caputreListener);//3D礼物
                            } else {
                                // Repeat count: faceuRepeatNum "3" gives 3. An empty value gives 1
                                // for interactive gifts and 2 otherwise. An unparsable value such
                                // as "abc" leaves 2, even for interactive gifts, because the parse
                                // error is swallowed.
                                int repeat = 2;//默认播放2次
                                if (!TextUtils.isEmpty(faceuRepeatNum)) {
                                    try {
                                        repeat = Integer.parseInt(faceuRepeatNum);
                                    } catch (Exception e) {
                                    }
                                } else if (giftAndroidProperty.isInteractive()) {//互动礼物没有配置次数时，播放1次
                                    repeat = 1;
                                }
                                mGiftWrapperListener.doFaceUGift(effectModel, this, caputreListener, repeat);
                            }
                            handleTimeout();
                        }
                    }
                }
            }
        }
        // Any case that started no local effect falls back to the transfer animation, so this
        // method always reports success to doBigAnim.
        if (!isFaceUPlaying) {//转移动画播放逻辑
            doTransAnim();
        }
        return true;
    }

    /**
     * 播放转移动画
     */
    private void doTransAnim() {
        // Uses originalPic, currentGiftId and mAmount from the last parseChatBean call, notifies
        // the room listener, then re-arms the timeout.
        GiftUtil.changeCurrentEventUrl(originalPic);
        onProomGiftShow(currentChatBean);
        if (mBigGiftView != null) {
            mBigGiftView.doGiftAnim(originalPic, currentGiftId, mAmount);
        }
        handleTimeout();
    }

    /**
     * 加入超时处理，超时后切换下一个礼物
     */
    private void handleTimeout() {
        // Removing first keeps a single pending timeout, counted from the latest play.
        mHandler.removeMessages(MSG_ANIM_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_ANIM_TIMEOUT, TIMEOUT_DELAY);
    }

    /**
     * 回调大礼物展示
     *
     * @param chatBean 大礼物信息
     */
    private void onProomGiftShow(ChatGift chatBean) {
        if (mProomGiftListener != null && chatBean != null && chatBean.mGiftBean != null) {
            // Passes the receiver, the animated icon, the constant 2 and the custom repeat number
            // cast to int; the repeat count defaults to 1 when no custom repeat is set.
            mProomGiftListener.onProomGiftShow(chatBean, chatBean.mReceiver, chatBean.mGiftBean.getAnimIcon(), 2, chatBean.mGiftBean.relativeInfo != null && chatBean.mGiftBean.relativeInfo.customRepeat != null ? ((int) chatBean.mGiftBean.relativeInfo.customRepeat.number) : 1);
        }
    }

    /**
     * 解析ChatGift
     *
     * @param chatBean ChatGift
     */
    private void parseChatBean(ChatGift chatBean) {
        // Requires chatBean.mGiftBean to be non-null; a bean without an author is ignored.
        if (chatBean != null && chatBean.mAuthorBean != null) {
            GiftRelativeInfo relativeInfo = chatBean.mGiftBean.relativeInfo;
            parseTitle(chatBean, relativeInfo);
            // The picture defaults to getAnimPic. A non-empty property_android.pic replaces it
            // unless that value ends in ".zip", so "x.png" is used and "x.zip" is not.
            originalPic = chatBean.mGiftBean.getAnimPic();
            String iosPic = null;
            if (relativeInfo != null && relativeInfo.property != null && relativeInfo.property.property_android != null) {
                iosPic = relativeInfo.property.property_android.pic;
                if (!TextUtils.isEmpty(iosPic) && !iosPic.endsWith(".zip")) {
                    originalPic = iosPic;
                }
            }
            // Also makes the parsed bean current, so failure callbacks that pass their own bean
            // switch currentChatBean to it.
            currentChatBean = chatBean;
            GiftUtil.changeCurrentEventData(currentChatBean);
            mAmount = chatBean.mGiftBean.amount;
        }
    }

    private void parseTitle(ChatGift chatBean, GiftRelativeInfo relativeInfo) {
        currentGiftId = chatBean.mGiftBean.giftid;
        String from = chatBean.mAuthorBean.nickname;
        GiftRelativeInfo info = chatBean.mGiftBean.relativeInfo;
        boolean hide = (info != null && info.property != null && info.property.isHideRepeatGift());
        // Names longer than 8 characters keep their first 8 plus "...": a 10-character name shows
        // 8 characters and the ellipsis. nickname must be non-null.
        if (from.length() > 8) {
            from = StringUtils.substring(from, 0, 8) + "...";
        }
        // A recipient name is shown only when the receiver differs from the room anchor resolved
        // from mRelateId; gifts to the anchor get the plain "sent" titles.
        String auchorUid = ChatJsonUtils.getLiveAuchorUid(chatBean.mRelateId);
        String to = "";
        if (!TextUtils.isEmpty(auchorUid) && chatBean.mReceiver != null) {
            if (!TextUtils.equals(auchorUid, chatBean.mReceiver.getUid())) {
                to = chatBean.mReceiver.getVerifiedName();
                if (!TextUtils.isEmpty(to) && to.length() > 8) {
                    to = StringUtils.substring(to, 0, 8) + "...";
                }
            }
        }
        // Title choice: hidden-repeat gifts use the repeat count and name. With no shown
        // recipient, the KTV, sun-gift or default wording applies. With a recipient, the title
        // names sender and recipient but not the gift.
        if (hide) {
            GiftPropertyBean property = chatBean.mGiftBean.relativeInfo.property;
            LivingLog.d(TAG, "**parseTitle**property.repeat_gift_num=" + property.repeat_gift_num + ",property.repeat_gift_name=" + property.repeat_gift_name);
            title = StringUtils.getString(R.string.gift_send_gift_hide, from, property.repeat_gift_num, property.repeat_gift_name);
        } else if (TextUtils.isEmpty(to)) {
            if (info != null && info.isKTV()) {
                title = StringUtils.getString(R.string.gift_like_send, from, chatBean.mGiftBean.giftname);
            } else if (chatBean.mGiftBean.isSunGift()) {
                title = StringUtils.getString(R.string.gift_send_sungift, from, chatBean.mGiftBean.giftname);
            } else {
                title = StringUtils.getString(R.string.gift_send_gift, from, chatBean.mGiftBean.giftname);
            }
        } else {
            String desc = StringUtils.getString(R.string.gift_send_gift_to, from, to);
            title = desc;
        }

        mTitleSpan = new SpannableString(title);
    }

    private void testMe3D(boolean is3DGift, GiftRelativeInfo relativeInfo) {
        if (!is3DGift) {
            return;
        }
        if (relativeInfo == null || relativeInfo.property == null || relativeInfo.property.property_android == null) {
            return;
        }
        GiftPropertyAndroid property_android = relativeInfo.property.property_android;
        property_android.effect3DGift = 1;
        GiftPropertyEffect effect = new GiftPropertyEffect();
        effect.ext = "zip";
        effect.url = "http://cdn.example/pay/MTAzNzlfMy56aXA=";
        effect.ver = "bearx";
        property_android.effect = effect;
    }

    /**
     * 显示当前选中的大礼物信息
     *
     * @param chatBean ChatGift
     */
    private void showTitle(ChatGift chatBean) {
        // Rebuilds the title and notifies the room listener; the surface listener calls it when
        // rendering starts.
        if (chatBean != null && chatBean.mGiftBean != null) {
            parseTitle(chatBean, chatBean.mGiftBean.relativeInfo);
            onProomGiftShow(chatBean);
        }
    }

    public void setBigGiftAnimView(LeftGiftAnimView bigGiftAnimView) {
        this.bigGiftAnimView = bigGiftAnimView;
    }

    /**
     * 开始放特效动画
     */
    private void startSurfaceAnim(ChatGift chatBean) {
        // Type 0 loads the bitmap from fullScreenAnimUrl through Fresco, type 1 decodes a bundled
        // drawable, and other types start nothing.
        if (chatBean.fullScreenType == 0) {
            if (TextUtils.isEmpty(chatBean.fullScreenAnimUrl)) {
                return;
            }
            FrescoImageLoader loader = FrescoImageLoader.getInstance();
            BaseApp.getMApplication();
            // Both success without a surface and load failure call finishFullParticle, so a failed
            // image still advances the full-screen queue.
            loader.i(chatBean.fullScreenAnimUrl, new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    if (mVoteSurface != null) {
                        mVoteSurface.playFullParticleAnim(bitmap, chatBean.fullScreenType);
                    } else {
                        finishFullParticle(chatBean.fullScreenType);
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    finishFullParticle(chatBean.fullScreenType);
                }
            });
        } else if (chatBean.fullScreenType == 1) {
            // The resource is decoded on an IO worker, and the particle animation starts in
            // onComplete.
            JobWorker.submit_IO(new JobWorker.Task<Bitmap>() {
                @Override
                public Bitmap doInBackground() {
                    return BitmapFactory.decodeResource(
                            BaseApp.getMApplication().getResources(),
                            R.drawable.live_floaticon_worldred);
                }

                @Override
                public void onComplete(Bitmap bitmap) {
                    if (mVoteSurface != null) {
                        mVoteSurface.playFullParticleAnim(bitmap, chatBean.fullScreenType);
                    } else {
                        finishFullParticle(chatBean.fullScreenType);
                    }
                }
            });
        }

    }

    public void orientationChanged(boolean isLandscape) {
        // Records the orientation and stops the current PNG gift through the listener.
        mLandscape = isLandscape;
        if (mGiftWrapperListener != null) {//停止当前礼物播放
            mGiftWrapperListener.stopCurrentPngGift();
        }
    }

    public void setGiftWrapperListener(BigGiftWrapperListener listener) {
        // The listener must be set before the PNG/video path can run; it is handed
        // mSurfaceGiftPlayerListener so its render callbacks return here.
        this.mGiftWrapperListener = listener;
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.setGiftListener(mSurfaceGiftPlayerListener);
        }
    }

    public void setProomGiftListener(ProomGiftListener proomGiftListener) {
        mProomGiftListener = proomGiftListener;
    }

    /**
     * Render callbacks from the wrapper listener's player: success advances the queue, and
     * download or show failures fall back to the transfer animation for the failed gift.
     */
    private IGiftShowListener mSurfaceGiftPlayerListener = new IGiftShowListener() {
        @Override
        public void onDownloadFailed(IGiftInfo bean) {
            GiftUtil.pngGiftFailureEvent(40);
            if (bean == null) {
                loadNextBigGift();
                LogManagerLite.getInstance().b("surface gift anim download failed, bean=" + bean);
            } else {
                // The renderer must pass a RenderGiftInfo here, or the cast throws.
                RenderGiftInfo info = (RenderGiftInfo) bean;
                ChatGift giftBean = info.getChatBean();
                if (giftBean != null && giftBean.mGiftBean != null) {
                    LogManagerLite.getInstance().b("surface gift anim download failed, giftId:" + giftBean.mGiftBean.giftid + ", title:" + giftBean.mGiftBean.giftname);
                    // mIsAnimDoing is still true, so the transfer animation counts as the same
                    // play and its completion advances the queue.
                    parseChatBean(giftBean);
                    doTransAnim();
                } else {
                    loadNextBigGift();
                    LogManagerLite.getInstance().b("surface gift anim download failed, bean=" + giftBean);
                }
            }
        }

        @Override
        public void onShowGiftError(IGiftInfo bean) {
            isPngGiftPlaying = false;
            GiftUtil.pngGiftFailureEvent(41);
            if (bean == null) {
                loadNextBigGift();
                LogManagerLite.getInstance().b("surface gift anim download failed, bean=" + bean);
            } else {
                RenderGiftInfo info = (RenderGiftInfo) bean;
                ChatGift giftBean = info.getChatBean();
                if (giftBean != null && giftBean.mGiftBean != null) {
                    LogManagerLite.getInstance().b("surface gift anim show failed, giftId:" + giftBean.mGiftBean.giftid + ", title:" + giftBean.mGiftBean.giftname);
                    parseChatBean(giftBean);
                    doTransAnim();
                    // A show error also deletes the cached effect folder for that gift.
                    deleteFailureRes(giftBean.mGiftBean);
                } else {
                    loadNextBigGift();
                    LogManagerLite.getInstance().b("surface gift anim show failed, bean=" + giftBean);
                }
            }
        }

        private void deleteFailureRes(GiftBean giftBean) {
            if (giftBean != null && giftBean.relativeInfo != null && giftBean.relativeInfo.property != null && giftBean.relativeInfo.property.property_android != null && giftBean.relativeInfo.property.property_android.effect != null) {
                // The folder name is effect.ver; the path is the app directory, then "faceeff", a
                // separator and that name, and deletion runs on an IO worker.
                final String resFolderName = giftBean.relativeInfo.property.property_android.effect.ver;
                if (!TextUtils.isEmpty(resFolderName)) {
                    JobWorker.submit_IO(new JobWorker.Task<Object>() {
                        @Override
                        public Object doInBackground() {
                            FileUtilsLite.deleteFile(GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + "faceeff" + File.separator + resFolderName);
                            return null;
                        }
                    });
                }
            }
        }

        @Override
        public void onShowStart() {
            // Refreshes the title and room notification for the gift that is starting.
            if (currentChatBean != null) {
                showTitle(currentChatBean);
            }
        }

        @Override
        public void onGiftBestTime() {
            LivingLog.d("wzt-gift", "big gift onGiftBestTime");
            // Forwards the best-capture moment to the capture listener, if one is set.
            if (caputreListener != null) {
                caputreListener.onAnimCapture();
            }
        }

        @Override
        public void onShowSuccessed() {
            // Clears the PNG flag and advances through the handler.
            isPngGiftPlaying = false;
            mHandler.sendEmptyMessage(MSG_LOAD_NEXT_ANIM);
        }
    };

    public void setShowPngGift(boolean show) {
        // Only forwarded when a wrapper listener is set.
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.setShowPngGift(show);
        }
    }

    public ChatGift getCurrentChatBean() {
        return currentChatBean;
    }

    /**
     * Hiding also makes the view invisible. Showing again only sets the flag and does not make the
     * view visible here; queued gifts resume at the next advance.
     */
    public synchronized void setVisible(boolean visible) {
        visibleAtomic.set(visible);
        if (!visible) {
            if (mBigGiftView != null) {
                mBigGiftView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void hide() {
        // Hides the view only; visibleAtomic is unchanged, so the queue keeps advancing.
        if (mBigGiftView != null) {
            mBigGiftView.setVisibility(View.INVISIBLE);
        }
    }

    public void stopPlayParticle() {
        VoteSurface mSurface = mVoteSurface;
        if (mSurface != null) {
            // Turns off the surface's playParticle flag, using a local copy of the field.
            mSurface.playParticle = false;
        }
    }

    public void onDestroy() {
        // Unregisters the surface listener first, then destroys the views and controller. Dropping
        // mBigGiftView makes a later finishFullParticle return early.
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.setGiftListener(null);
        }
        if (mBigGiftView != null) {
            mBigGiftView.onDestroy();
        }
        if (mPngGiftController != null) {
            mPngGiftController.onDestroy();
        }
        mGiftWrapperListener = null;
        caputreListener = null;
        mBigGiftView = null;
        mVoteSurface = null;
        mProomGiftListener = null;
    }

    public void setGiftCaptureListener(AnimCaptureCallback listener) {
        // Stored for local effects and also forwarded to BigGiftView when it exists.
        caputreListener = listener;
        if (mBigGiftView != null) {
            mBigGiftView.setCaputreListener(caputreListener);
        }
    }

    @Override
    public void onDownloadFailed(IGiftInfo info) {
        // PngGiftController calls this when a download fails; it uses the same fallback as the
        // surface listener's onDownloadFailed.
        LogUtilsKt.b(TAG, "onDownloadFailed:" + info);
        GiftUtil.pngGiftFailureEvent(40);
        if (info == null) {
            loadNextBigGift();
            LogManagerLite.getInstance().b("surface gift anim download failed, bean=" + info);
            return;
        }
        ChatGift giftBean = ((RenderGiftInfo) info).getChatBean();
        if (giftBean != null && giftBean.mGiftBean != null) {
            LogManagerLite.getInstance().b("surface gift anim download failed, giftId:" + giftBean.mGiftBean.giftid + ", title:" + giftBean.mGiftBean.giftname);
            parseChatBean(giftBean);
            doTransAnim();
        } else {
            loadNextBigGift();
            LogManagerLite.getInstance().b("surface gift anim download failed, bean=" + giftBean);
        }
    }

    @Override
    public void onShowVideoGift(IGiftInfo info, String path, int repeatTimes) {
        LogUtilsKt.b(TAG, "onShowVideoGift:" + info + ", filePath:" + path);
        // Forwards the downloaded video path and repeat count to the listener for rendering.
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.showVideoGift(info, path, repeatTimes);
        }
    }

    @Override
    public void onShowPngGift(IGiftInfo info, String filePath) {
        LogUtilsKt.b(TAG, "onShowPngGift:" + info + ", filePath:" + filePath);
        // Forwards the PNG resource path to the listener.
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.showPngGift(info, filePath);
        }
    }

    @Override
    public void onHidePngGift() {
        // Stops rendering through the listener; the queue is not advanced here.
        if (mGiftWrapperListener != null) {
            mGiftWrapperListener.stopCurrentPngGift();
        }
    }

    public void releaseRoom() {
        // Asks the PNG controller to hide its gift.
        if (mPngGiftController != null) {
            mPngGiftController.hidePngGift();
        }
    }


    /**
     * 处理大礼物动画播放工作
     *
     * @param chatBean 待展示的大礼物
     * @return 是否正在播放，根据这个值，决定是否将其从等待队列中删除
     */
    public boolean doBigAnim(BigGiftBean chatBean) {
        //如果已经维持播放状态，则直接返回，不然会2个礼物一起播放
        if (mIsAnimDoing.get()) {
            // Unlike the ChatGift overload, this one sets the flag only after the controller
            // accepts. It arms no timeout and leaves currentChatBean unchanged.
            if (chatBean != null && chatBean.property != null) {
                LogManagerLite.getInstance().b("bigGift, canAnim: false");
            }
            return false;
        }
        //只有大礼物并且礼物信息不为null时进这个逻辑
        if (chatBean != null && chatBean.property != null) {
            //显示Png或者zip互动礼物
            boolean show = false;
            // Also returns false when no listener is set or the controller declines, so the caller
            // keeps the bean queued; a null bean or property returns true so it gets discarded.
            if (mGiftWrapperListener != null) {
                show = mPngGiftController.showGift(chatBean);
                if (show) {
                    mIsAnimDoing.set(true);
                    if (mBigGiftView != null) {
                        mBigGiftView.reset();
                    }
                    return true;
                }
            }
        } else {
            //这个异常情况的给定true，防止出现继续执行下去
            LogManagerLite.getInstance().b("bigGift, canAnim, chatBean.giftInfo or chatBean.sender  is null:");
            return true;
        }
        return false;
    }

    /**
     * 本类的监听类
     */
    public interface BigGiftWrapperListener {

        /**
         * 播放FaceU或互动礼物动画
         *
         * @param effectModel     礼物动画数据
         * @param callback        动画回调
         * @param captureCallback 截图回调
         * @param repeatNum       播放次数
         */
        void doFaceUGift(GiftEffectModel effectModel, EffectAnimCallback callback, AnimCaptureCallback captureCallback, int repeatNum);

        /**
         * Checked together with HardwareSupport before any local effect is attempted.
         */
        boolean isSupportFaceU();

        /**
         * Called through setShowPngGift on the wrapper.
         */
        void setShowPngGift(boolean show);

        /**
         * Receives the file path and repeat count that PngGiftController reports through
         * onShowVideoGift.
         */
        void showVideoGift(IGiftInfo info, String filePath, int repeatTimes);

        /**
         * Receives the PNG resource path reported by PngGiftController.
         */
        void showPngGift(IGiftInfo info, String filePath);

        /**
         * Used on orientation changes and when the controller asks to hide its gift.
         */
        void stopCurrentPngGift();

        /**
         * Given mSurfaceGiftPlayerListener by setGiftWrapperListener, and null by onDestroy.
         */
        void setGiftListener(IGiftShowListener listener);

        /**
         * When true, no local effect starts and the gift takes the transfer animation.
         */
        boolean isDestroyed();

        /**
         * Gets the chat wrapped in a RenderGiftInfo, with this object as the effect callback.
         */
        void do3DGift(RenderGiftInfo info, EffectAnimCallback callback, AnimCaptureCallback captureCallback);
    }

}

/*
 * Builds GiftAnimBuildData descriptions of gift-flight animations and hands each one to the
 * attached GiftAnimListener. Screen positions and the sender's link state come from a MicListener,
 * and gift-panel visibility comes from a GiftMainListener. When a listener is absent, its lookups
 * fall back to an empty Rect or false, and dispatch does nothing. Gifts and backpack items sent by
 * the local user are animated at once. Incoming ChatGift messages for several receivers are held
 * in mChatGiftList until every receiver's copy has arrived, then played as one multi-target
 * animation. prepareGiftData refreshes the positions in a description built earlier.
 */
package com.bralefen.proom.model;

import android.graphics.Rect;
import android.text.TextUtils;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.send.GiftAnimBuildData;
import com.bralefen.detail.gift.send.GiftDataController;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftModel extends BaseModel {

    /**
     * Separate from BaseModel's private listener of the same name; setMicListener sets this one,
     * and destroy clears both.
     */
    private MicListener myListener;
    private GiftMainListener giftMainListener;
    private GiftAnimListener giftAnimListener;

    private boolean isQuanMai = false;

    /**
     * Gift icon size, 42dp in pixels, copied into every animation description and passed to every
     * sized position lookup.
     */
    private int giftWidth = DisplayUtils.dip2px(42.0F);
    private int giftHeight = DisplayUtils.dip2px(42.0F);

    /**
     * Counter that gives each backpack send its own repeatId; it runs from 1 to 1000, then wraps
     * to 0.
     */
    private int backpackSendCount = 0;
    /**
     * Issues repeat ids for locally sent gifts when the JSON supplies none.
     */
    private GiftDataController giftDataController = new GiftDataController();

    /**
     * Per-receiver copies of incoming multi-receiver gifts, waiting for the rest of their batch.
     */
    private List<ChatGift> mChatGiftList = new ArrayList<>();

    @Override
    public void destroy() {
        // Clears BaseModel's listener first, then the three listeners held here; the buffer and
        // the counter are kept.
        super.destroy();
        myListener = null;
        giftMainListener = null;
        giftAnimListener = null;
    }

    /**
     * These fallbacks return a fresh empty Rect, never null, so without a MicListener the null
     * filters in the multi paths keep every target.
     */
    private Rect getMultiOriginRect(String fromUid) {
        if (myListener != null) {
            return myListener.getMultiOriginRect(fromUid, giftWidth, giftHeight);
        }
        return new Rect();
    }

    public Rect getSingleOriginRect(String fromUid, String fromToUid) {
        if (myListener != null) {
            return myListener.getSingleOriginRect(fromUid, fromToUid, giftWidth, giftHeight);
        }
        return new Rect();
    }

    public Rect targetUidGetRect(String targetUid) {
        if (myListener != null) {
            return myListener.targetUidGetRect(targetUid, giftWidth, giftHeight);
        }
        return new Rect();
    }

    private boolean isOnlineLinking(String mUserId) {
        if (myListener != null) {
            return myListener.isOnlineLinking(mUserId);
        }
        return false;
    }

    private void excuteSendAnimation(GiftAnimBuildData giftAnimBuildData) {
        if (giftAnimListener != null) {
            giftAnimListener.excuteSendAnimation(giftAnimBuildData);
        }
    }

    private boolean isGiftViewShow() {
        if (giftMainListener != null) {
            return giftMainListener.isGiftViewShow();
        }
        return false;
    }

    /**
     * Passes straight through to the MicListener; no other method here calls it.
     */
    public void onProomGiftShow(AuchorBean receiver, String fromId, int level, int count) {
        if (myListener != null)
            myListener.onProomGiftShow(receiver, fromId, level, count);
    }

    /**
     * Animates a gift the local user just sent. A receiver flagged quanmaiType with a non-empty
     * receverUids takes the multi-target path; anything else takes the single-target path to
     * chatGift.mReceiver.
     */
    public synchronized void firstPersonSendGift(Rect giftRect, ChatGift chatGift,
                                                 com.bralefen.detail.gift.model.GiftModel giftModel,
                                                 JSONObject jsonObject, boolean isToLive, boolean isFirstPerspectPlaying) {
        String fromUserId;
        GiftAnimBuildData giftAnimBuildData = new GiftAnimBuildData();
        giftAnimBuildData.giftWidth = giftWidth;
        giftAnimBuildData.giftHeight = giftHeight;
        giftAnimBuildData.url = giftModel.icon;

        fromUserId = UserUtilsLite.getUserId();
        giftAnimBuildData.fromUid = fromUserId;
        giftAnimBuildData.senderIsOnLink = isOnlineLinking(fromUserId);
        giftAnimBuildData.isFirstPerspect = isToLive;
        giftAnimBuildData.giftRect = giftRect;
        giftAnimBuildData.showFirstSpectOnly = isFirstPerspectPlaying;
        AuchorBean auchorBean = chatGift.mReceiver;
        String repeatId = null;
        boolean isRepeat = false;
        // Keys are read in order, so a missing key stops parsing there: without "sendNum",
        // isRepeat is already set, but count and repeatId keep their defaults.
        if (jsonObject != null) {
            try {
                isRepeat = jsonObject.getBoolean("isRepeat");
                giftAnimBuildData.count = jsonObject.getInt("sendNum");
                repeatId = jsonObject.getString("repeatId");
                giftAnimBuildData.repeatId = repeatId;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (auchorBean != null && auchorBean.quanmaiType && !TextUtils.isEmpty(auchorBean.receverUids)) {
            // 是多人同时模式
            String uids[] = auchorBean.receverUids.split(",");
            ArrayList<String> toUids = new ArrayList<>();
            if (uids != null && uids.length > 0)
                for (String uid : uids) {
                    toUids.add(uid);
                }
            // A repeatId from the JSON takes precedence; the controller is asked only when none
            // came and the animation is not limited to the first-person view.
            if (TextUtils.isEmpty(giftAnimBuildData.repeatId) && !giftAnimBuildData.showFirstSpectOnly) {
                String multiRepeatId = giftDataController.cacheAndGetMultiRepeatId(giftModel.giftid, fromUserId, toUids, isRepeat);
                giftAnimBuildData.repeatId = multiRepeatId;
            }
            ArrayList<Rect> toRectList = new ArrayList<>();
            ArrayList<String> toUidList = new ArrayList<>();
            // A uid whose rect is null is dropped together with its rect, which keeps rects and
            // toUids aligned by index.
            for (String toUid : toUids) {
                Rect toRect = targetUidGetRect(toUid);
                if (toRect != null) {
                    toRectList.add(toRect);
                    toUidList.add(toUid);
                }
            }
            giftAnimBuildData.rects = toRectList;
            // 获取多人礼物动画源
            Rect originRect = getMultiOriginRect(fromUserId);
            giftAnimBuildData.origin = originRect;

            giftAnimBuildData.toUids = toUidList;
            giftAnimBuildData.isMultiAnim = true;
            excuteSendAnimation(giftAnimBuildData);
        } else {
            String giftId = giftModel.giftid;
            // Same rule as the multi path, keyed on the single receiver's uid.
            if (TextUtils.isEmpty(giftAnimBuildData.repeatId) && !giftAnimBuildData.showFirstSpectOnly) {
                giftAnimBuildData.repeatId = giftDataController.cacheAndGetRepeatId(giftId, UserUtilsLite.getUserId(), chatGift.mReceiver.uid, isRepeat, false);
            }
            String toUid = chatGift.mReceiver.uid;
            giftAnimBuildData.toUid = toUid;
            Rect originRect = getSingleOriginRect(fromUserId, toUid);
            giftAnimBuildData.origin = originRect;
            Rect targetRect = targetUidGetRect(toUid);
            giftAnimBuildData.target = targetRect;
            excuteSendAnimation(giftAnimBuildData);
        }
    }

    /**
     * Animates a backpack item sent to one user, always in first person with delayTimeReset 1000.
     * Its repeatId comes from the counter rather than from the controller.
     */
    public synchronized void firstPersonSendBackpack(String picUrl, String toUserId, int count) {
        // Example: the 1000th call yields "1000"; the next call reaches 1001, resets to "0", and
        // the call after that gives "1".
        backpackSendCount++;
        if (backpackSendCount > 1000) {
            backpackSendCount = 0;
        }

        GiftAnimBuildData giftAnimBuildData = new GiftAnimBuildData();
        giftAnimBuildData.giftWidth = giftWidth;
        giftAnimBuildData.giftHeight = giftHeight;
        giftAnimBuildData.url = picUrl;
        String fromUserId = UserUtilsLite.getUserId();
        giftAnimBuildData.fromUid = fromUserId;

        giftAnimBuildData.toUid = toUserId;
        giftAnimBuildData.senderIsOnLink = isOnlineLinking(fromUserId);
        giftAnimBuildData.isFirstPerspect = true;
        giftAnimBuildData.delayTimeReset = 1000;

        giftAnimBuildData.repeatId = String.valueOf(backpackSendCount);
        giftAnimBuildData.count = count;

        Rect originRect = getSingleOriginRect(giftAnimBuildData.fromUid, giftAnimBuildData.toUid);
        giftAnimBuildData.origin = originRect;

        Rect targetRect = targetUidGetRect(giftAnimBuildData.toUid);
        giftAnimBuildData.target = targetRect;

        excuteSendAnimation(giftAnimBuildData);
    }

    /**
     * Multi-target form of firstPersonSendBackpack. Each call, single or multi, advances the same
     * counter, so back-to-back backpack sends get different ids.
     */
    public synchronized void firstPersonSendBackpackMulti(String picUrl, List<String> toUids, int count) {
        backpackSendCount++;
        if (backpackSendCount > 1000) {
            backpackSendCount = 0;
        }

        GiftAnimBuildData giftAnimBuildData = new GiftAnimBuildData();
        giftAnimBuildData.giftWidth = giftWidth;
        giftAnimBuildData.giftHeight = giftHeight;
        giftAnimBuildData.url = picUrl;
        String fromUserId = UserUtilsLite.getUserId();
        giftAnimBuildData.fromUid = fromUserId;

        giftAnimBuildData.senderIsOnLink = isOnlineLinking(fromUserId);
        giftAnimBuildData.isFirstPerspect = true;
        giftAnimBuildData.delayTimeReset = 1000;

        giftAnimBuildData.repeatId = String.valueOf(backpackSendCount);
        giftAnimBuildData.count = count;

        ArrayList<Rect> toRectList = new ArrayList<>();
        ArrayList<String> toUidList = new ArrayList<>();
        // Same null filter as firstPersonSendGift, so rects and toUids stay aligned.
        for (String toUid : toUids) {
            Rect toRect = targetUidGetRect(toUid);
            if (toRect != null) {
                toRectList.add(toRect);
                toUidList.add(toUid);
            }
        }

        giftAnimBuildData.rects = toRectList;
        Rect originRect = getMultiOriginRect(fromUserId);
        giftAnimBuildData.origin = originRect;

        giftAnimBuildData.toUids = toUidList;
        giftAnimBuildData.isMultiAnim = true;
        excuteSendAnimation(giftAnimBuildData);
    }

    /**
     * Handles a gift message from the server and dispatches only when the message completes its
     * batch. The count is 1 unless customRepeat supplies a number, which the cast narrows to int.
     */
    public synchronized void onSendGiftAnimation(ChatGift chatGift) {
        if (chatGift == null || chatGift.mGiftBean == null)
            return;

        GiftBean giftBean = chatGift.mGiftBean;
        AuchorBean authorBean = chatGift.mAuthorBean;
        GiftRelativeInfo relativeInfo = giftBean.relativeInfo;

        isQuanMai = chatGift.isFirstProomQuanmaiQiftMessage;

        GiftCustomRepeatBean giftCustomRepeatBean = relativeInfo.customRepeat;
        int count = 1;
        if (giftCustomRepeatBean != null) {
            count = (int) giftCustomRepeatBean.number;
        }
        GiftAnimBuildData giftAnimBuildData = new GiftAnimBuildData();
        giftAnimBuildData.giftWidth = giftWidth;
        giftAnimBuildData.giftHeight = giftHeight;

        giftAnimBuildData.url = giftBean.icon;
        giftAnimBuildData.pic = giftBean.pic;
        String mFromUid = authorBean.uid;
        giftAnimBuildData.fromUid = mFromUid;

        giftAnimBuildData.count = count;
        giftAnimBuildData.repeatId = relativeInfo.repeatId;
        giftAnimBuildData.senderIsOnLink = isOnlineLinking(mFromUid);
        giftAnimBuildData.event = relativeInfo.repeatNum;

        giftAnimBuildData.chatGift = chatGift;

        // Provisional origin at the sender's own position; it is replaced by the multi origin if
        // the batch completes in this call.
        if (myListener != null) {
            Rect originRect = myListener.getUidRect(authorBean.uid);
            giftAnimBuildData.origin = originRect;
        }

        // Buffered messages are matched to this one by sender, repeatNum and mReceiverSize (each
        // receiver's copy has its own repeatId); an unfinished batch from the same sender is
        // dropped when another starts.
        // A message whose batch is already full is not added but can still trigger the flush,
        // and an mReceiverSize of 0 flushes at once with no targets.
        ArrayList<ChatGift> batch = new ArrayList<>();
        // Walks backwards so that removing index i does not shift entries not yet visited, and
        // inserts at 0 so the batch keeps arrival order.
        for (int i = mChatGiftList.size() - 1; i >= 0; i--) {
            ChatGift buffered = mChatGiftList.get(i);
            if (isSameBatch(buffered, chatGift)) {
                batch.add(0, buffered);
            } else if (TextUtils.equals(buffered.mAuthorBean.uid, authorBean.uid)) {
                mChatGiftList.remove(i);
            }
        }
        // Example with mReceiverSize 3: the first two copies are buffered, giving batch sizes 1
        // and 2. The third makes the batch 3 and triggers the flush, with targets in arrival
        // order.
        if (batch.size() < chatGift.mReceiverSize) {
            mChatGiftList.add(chatGift);
            batch.add(chatGift);
        }
        if (batch.size() == chatGift.mReceiverSize) {
            ArrayList<Rect> rectList = new ArrayList<>();
            ArrayList<String> toUidList = new ArrayList<>();
            // Receivers whose rect is null are left out, so the animation can have fewer targets
            // than mReceiverSize.
            for (ChatGift receiver : batch) {
                Rect toRect = targetUidGetRect(receiver.mReceiver.uid);
                if (toRect != null) {
                    rectList.add(toRect);
                    toUidList.add(receiver.mReceiver.uid);
                }
            }
            giftAnimBuildData.toUids = toUidList;
            // 获取多人礼物动画源
            Rect originRect = getMultiOriginRect(giftAnimBuildData.fromUid);
            giftAnimBuildData.origin = originRect;

            giftAnimBuildData.isMultiAnim = true;
            giftAnimBuildData.rects = rectList;
            // Removed before dispatch, so a listener that re-enters this method starts a fresh
            // batch.
            mChatGiftList.removeAll(batch);
            excuteSendAnimation(giftAnimBuildData);
        }
    }

    /**
     * repeatNum is compared as text through String.valueOf, so values match by their printed form,
     * whatever the declared type.
     */
    private static boolean isSameBatch(ChatGift a, ChatGift b) {
        return a.mReceiverSize == b.mReceiverSize
                && TextUtils.equals(a.mAuthorBean.uid, b.mAuthorBean.uid)
                && TextUtils.equals(String.valueOf(a.mGiftBean.relativeInfo.repeatNum),
                String.valueOf(b.mGiftBean.relativeInfo.repeatNum));
    }

    /**
     * Recomputes the origin and target positions for a description built earlier. It is not
     * synchronized and does not touch the buffer or the counter.
     */
    public void prepareGiftData(GiftAnimBuildData giftAnimBuildData) {
        if (giftAnimBuildData.isMultiAnim) {
            // 获取源位置
            Rect originRect = getMultiOriginRect(giftAnimBuildData.fromUid);
            giftAnimBuildData.origin = originRect;

            // 将rect的顺序和uid的顺序对齐
            List<String> toUids = giftAnimBuildData.toUids;

            // 组织目标位置信息
            ArrayList<Rect> rectList = new ArrayList<>();
            // Unlike the send paths, a null target ends the whole update: rects keeps its previous
            // list, and the isFirstPerspect step below is skipped.
            for (String uid : toUids) {
                Rect rect = targetUidGetRect(uid);
                // 目标中是null
                if (rect != null) {
                    rectList.add(rect);
                } else {
                    return;
                }
            }
            giftAnimBuildData.rects = rectList;
        } else {
            String fromId = giftAnimBuildData.fromUid;
            String toId = giftAnimBuildData.toUid;
            Rect originRect = getSingleOriginRect(fromId, toId);
            giftAnimBuildData.origin = originRect;

            Rect targetRect = targetUidGetRect(toId);
            giftAnimBuildData.target = targetRect;
        }
        // 在第一视角下
        if (!isGiftViewShow()) {
            giftAnimBuildData.isFirstPerspect = false;
        }
    }

    public void setMicListener(MicListener micListener) {
        myListener = micListener;
    }

    public void setGiftMainListener(GiftMainListener giftMainListener) {
        this.giftMainListener = giftMainListener;
    }

    public void setGiftAnimListener(GiftAnimListener giftAnimListener) {
        this.giftAnimListener = giftAnimListener;
    }

    /**
     * The width and height passed to the sized lookups are always giftWidth and giftHeight;
     * getUidRect takes no size.
     */
    public interface MicListener {

        Rect getMultiOriginRect(String fromUid, int width, int height);

        Rect getSingleOriginRect(String fromUid, String fromToUid, int width, int height);

        Rect targetUidGetRect(String targetUid, int width, int height);

        boolean isOnlineLinking(String uid);

        Rect getUidRect(String uid);

        void onProomGiftShow(AuchorBean auchorBean, String uid, int type, int count);

    }

    /**
     * Asked only by prepareGiftData, to decide whether the first-person flag survives.
     */
    public interface GiftMainListener {
        boolean isGiftViewShow();
    }

    /**
     * Receives each finished description; while unset, every built animation is discarded.
     */
    public interface GiftAnimListener {
        void excuteSendAnimation(GiftAnimBuildData giftAnimBuildData);
    }
}

/*
 * Routes incoming chat gift messages into two left-side combo animation lanes and a big-gift lane.
 * addChatBean filters and normalizes each gift, then hands gifts without effect support to
 * addSmallGift. addSmallGift counts repeats per key in senderCache and picks a lane through
 * chooseGiftChannel. When both lanes are busy, the gift waits in simpleGiftInfos and its index
 * map, both of which the constructor hands to every lane view. Two atomic flags gate intake:
 * visibleAtomic for all gifts and visibleSmallAtomic for the lanes. onDestroy clears state, sets
 * the destroyed flag and drops the views, after which intake and visibility calls return early.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.engine.logfile.LogManagerLite;
import com.bralefen.R;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftRelativeInfo;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.refactor.livefeature.proom.view.ProomGiftListener;
import com.bralefen.gift.view.LeftGiftAnimView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftGroup {
    public static final String TAG = "GiftGroup";
    /**
     * Waiting queue of combos that found no free lane; it is passed by reference to all three lane
     * views together with mSimpleGiftInfosIndex, which maps each entry's key to that entry.
     */
    public List<LeftGiftAnimView.SimpleGiftInfo> simpleGiftInfos = new ArrayList<>();
    /**
     * Counts, per SimpleGiftInfo key, how many times that gift has arrived; the count becomes the
     * combo number written into relativeInfo.repeatNum.
     */
    public Map<String, Integer> senderCache = new HashMap<>(100);//送礼记录缓存
    /**
     * Gates addChatBean and starts true from the constructor.
     */
    public AtomicBoolean visibleAtomic = new AtomicBoolean();
    /**
     * Gates addSmallGift separately, so the lanes can stop while visibleAtomic stays true.
     */
    public AtomicBoolean visibleSmallAtomic = new AtomicBoolean();
    private View parentView;
    private LeftGiftAnimView giftViewFirst;
    private LeftGiftAnimView giftViewSecond;
    private LeftGiftAnimView giftViewBigGift;
    private Map<String, LeftGiftAnimView.SimpleGiftInfo> mSimpleGiftInfosIndex = new HashMap<>();
    /**
     * Set by onDestroy and checked before the view fields are used, since onDestroy nulls them.
     */
    private boolean mIsDestroy = false;
    private GiftGroupInterface giftGroupInterface;

    /**
     * Holds, for each sender uid, the epoch milliseconds at which canSendDelayNotice last granted
     * a notice.
     */
    private Map<String, Long> delayNoticeMap = new HashMap<>();

    /**
     * Receives the big-gift view once, from the constructor, so the owner can drive that lane
     * itself.
     */
    public interface GiftGroupInterface {
        void setBigGiftLeftAnim(LeftGiftAnimView leftGiftAnimView);
    }

    /**
     * The parent layout must contain all three left animation view ids, because listeners are set
     * on them without null checks. Only the two small lanes get channel indices, 0 and 1.
     */
    public GiftGroup(View parentView, LeftGiftAnimView.OnAnimItemClickListener onAnimItemClickListener,GiftGroupInterface ggi) {
        this.parentView = parentView;
        giftViewFirst = parentView.findViewById(R.id.left_anim_view_1);
        giftViewSecond = parentView.findViewById(R.id.left_anim_view_2);
        giftViewBigGift = parentView.findViewById(R.id.left_anim_view_big);
        giftViewFirst.setOnAnimItemClickListener(onAnimItemClickListener);
        giftViewSecond.setOnAnimItemClickListener(onAnimItemClickListener);
        giftViewBigGift.setOnAnimItemClickListener(onAnimItemClickListener);
        giftViewFirst.setSimpleGiftInfo(simpleGiftInfos, mSimpleGiftInfosIndex);
        giftViewSecond.setSimpleGiftInfo(simpleGiftInfos, mSimpleGiftInfosIndex);
        giftViewBigGift.setSimpleGiftInfo(simpleGiftInfos, mSimpleGiftInfosIndex);
        giftViewFirst.setChannelIndex(0);
        giftViewSecond.setChannelIndex(1);
        visibleAtomic.set(true);
        visibleSmallAtomic.set(true);
        // The big view is handed out before the constructor returns, so ggi must not be null.
        ggi.setBigGiftLeftAnim(giftViewBigGift);
    }

    /**
     * 添加小礼物
     */
    private synchronized void addSmallGift(ChatGift chatBean) {
        // While the lanes are hidden, a gift is dropped entirely: nothing is counted or queued.
        if (!visibleSmallAtomic.get()) {
            return;
        }
        if (chatBean != null && chatBean.mGiftBean != null) {
            // A gift with a positive customRepeat number carries its own combo count, so only its
            // first arrival per key goes further. relativeInfo is already filled by addChatBean
            // before this call.
            boolean isCustomRepeat = chatBean.mGiftBean.relativeInfo.customRepeat != null && chatBean.mGiftBean.relativeInfo.customRepeat.number > 0;
            LeftGiftAnimView.SimpleGiftInfo simpleGiftInfo = new LeftGiftAnimView.SimpleGiftInfo(chatBean, true);
            String key = simpleGiftInfo.getKey();
            // Example: the first arrival of a key stores 1; the third arrival reads 2 and stores
            // 3.
            Integer repeatNum = senderCache.get(key);
            if (repeatNum == null) {
                repeatNum = 1;
            } else {
                repeatNum += 1;
                if (isCustomRepeat) {
                    return;
                }
            }
            if (chatBean.mGiftBean.subtype != 1) {
                chatBean.mGiftBean.relativeInfo.repeatNum = repeatNum;
            }
            senderCache.put(key, repeatNum);

            // The chosen lane gets the gift in its queue and starts animating if it is not already
            // running.
            LeftGiftAnimView channelView = chooseGiftChannel(simpleGiftInfo);
            if (channelView != null) {
                channelView.putInAnimQueue(chatBean, true);
                channelView.staratAnimIfNecessary();
            } else {
                // With no lane free, the gift joins the waiting queue and reuses any existing
                // entry for its key, so repeats add hits instead of rows.
                LeftGiftAnimView.SimpleGiftInfo retakeGiftInfo = mSimpleGiftInfosIndex.get(key);
                if (retakeGiftInfo == null) {
                    retakeGiftInfo = new LeftGiftAnimView.SimpleGiftInfo(chatBean, true);
                    simpleGiftInfos.add(retakeGiftInfo);
                    mSimpleGiftInfosIndex.put(retakeGiftInfo.getKey(), retakeGiftInfo);
                }
                if (isCustomRepeat) {
                    retakeGiftInfo.addCustomRepeatHits();
                } else {
                    // Plain gifts pass the running count, while custom-repeat gifts add their own
                    // hits.
                    retakeGiftInfo.addHits(repeatNum);
                }
            }
        }
    }

    /**
     * Prefers a lane already showing the same combo (first lane, then second) and only then an
     * idle lane. A null result means both lanes are busy with other combos.
     */
    private LeftGiftAnimView chooseGiftChannel(LeftGiftAnimView.SimpleGiftInfo simpleGiftInfo) {
        if (giftViewFirst.isMatch(simpleGiftInfo)) {
            return giftViewFirst;
        } else if (giftViewSecond.isMatch(simpleGiftInfo)) {
            return giftViewSecond;
        } else if (giftViewFirst.isIdle()) {
            return giftViewFirst;
        } else if (giftViewSecond.isIdle()) {
            return giftViewSecond;
        }
        return null;
    }

    /**
     * 添加礼物chatBean，用于礼物展示
     */
    public synchronized void addChatBean(ChatGift bean) {
        // Gifts that arrive after onDestroy, or while everything is hidden, are dropped before any
        // normalization.
        if (!visibleAtomic.get() || mIsDestroy) {
            return;
        }
        if (bean.mGiftBean == null) {
            return;
        }
        // 过滤限制的礼物
        if (bean.mGiftBean.amount > 0 && bean.mGiftBean.amount < bean.limit_amount) {
            // Example: with limit_amount 100, an amount of 50 is skipped here, while an amount of
            // 0 is never filtered by this check.
            LogManagerLite.getInstance().f(TAG, "限制特效, limit_amount:" + bean.limit_amount + ", amount:" + bean.mGiftBean.amount + ", giftId:" + bean.mGiftBean.giftid);
            return;
        }
        if (bean.mGiftBean != null && bean.mAuthorBean != null) {
            // Missing or empty relative info is replaced, so later steps, including addSmallGift,
            // can read relativeInfo fields.
            if (bean.mGiftBean.relativeInfo == null || bean.mGiftBean.relativeInfo.isEmpty()) {
                bean.mGiftBean.relativeInfo = GiftRelativeInfo.createCompatible();
            }
            // Any subtype other than 2 or 3 is coerced to 2.
            if (bean.mGiftBean.subtype != 2 && bean.mGiftBean.subtype != 3) {
                bean.mGiftBean.subtype = 2;
            }
            if (bean.mGiftBean.property == null) {
                bean.mGiftBean.property = bean.mGiftBean.relativeInfo.property;
            }
            // Only gifts without effect support reach the combo lanes; effect gifts get no display
            // from this class.
            if (!bean.mGiftBean.relativeInfo.isSupportEffectGift()) {
                addSmallGift(bean);
            }
        } else {
            LogManagerLite.getInstance().f(TAG, "gift, add ChatBean, sender is null");
        }
    }

    /**
     * Throttles delay notices to one per sender every three minutes. Elapsed milliseconds are cut
     * to whole minutes, so 179,999 ms gives 2 and is refused, while 180,000 ms gives 3 and is
     * granted. The timestamp is refreshed only on a grant, and the first call for a uid always
     * grants.
     */
    public boolean canSendDelayNotice(ChatGift bean) {
        if (bean == null || bean.mAuthorBean == null) {
            return false;
        }
        String uid = bean.mAuthorBean.getUid();
        if (TextUtils.isEmpty(uid)) {
            return false;
        }
        boolean permission;
        Long lastTime = delayNoticeMap.get(uid);
        if (lastTime != null) {
            permission = (((System.currentTimeMillis() - lastTime) / (1000 * 60)) >= 3);
            if (permission) {
                delayNoticeMap.put(uid, System.currentTimeMillis());
            }
        } else {
            permission = true;
            delayNoticeMap.put(uid, System.currentTimeMillis());
        }
        return permission;
    }

    /**
     * Same as clearSmall.
     */
    public void clear() {
        clearSmall();
    }

    /**
     * Empties the waiting queue, each lane view, the repeat counts and the index, so every
     * sender's next gift restarts its combo at 1.
     */
    public void clearSmall() {
        if (simpleGiftInfos != null) {
            simpleGiftInfos.clear();
        }
        if (giftViewFirst != null) {
            giftViewFirst.clear();
        }
        if (giftViewSecond != null) {
            giftViewSecond.clear();
        }
        if (giftViewBigGift != null) {
            giftViewBigGift.clear();
        }
        if (senderCache != null) {
            senderCache.clear();
        }
        if (mSimpleGiftInfosIndex != null) {
            mSimpleGiftInfosIndex.clear();
        }
    }

    /**
     * 只保留指定用户的礼物连击信息
     */
    public void filterUser(String ruid) {
        // Collects the kept entries in a new map, then clears and refills the index in place,
        // because the lane views hold that same map. Entries with a null sender are dropped. Only
        // the index map is rebuilt here.
        Map<String, LeftGiftAnimView.SimpleGiftInfo> simpleGiftInfosIndex = new HashMap<>();
        if (mSimpleGiftInfosIndex != null) {
            Iterator<Map.Entry<String, LeftGiftAnimView.SimpleGiftInfo>> entries = mSimpleGiftInfosIndex.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, LeftGiftAnimView.SimpleGiftInfo> entry = entries.next();
                if (entry != null && entry.getValue() != null && entry.getValue().sender != null) {
                    String sender = entry.getValue().sender.getUid();
                    if (TextUtils.equals(ruid, sender)) {
                        simpleGiftInfosIndex.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        mSimpleGiftInfosIndex.clear();
        mSimpleGiftInfosIndex.putAll(simpleGiftInfosIndex);
    }

    /**
     * Only hides the views; the visibility flags stay unchanged, so gifts are still accepted and
     * queued.
     */
    public void hide() {
        if (null != giftViewFirst) {
            giftViewFirst.setVisibility(View.INVISIBLE);
        }
        if (null != giftViewSecond) {
            giftViewSecond.setVisibility(View.INVISIBLE);
        }
        if (null != giftViewBigGift) {
            giftViewBigGift.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Rebuilds the constraints of the parent, which must be a ConstraintLayout, anchoring the
     * first lane's bottom to the top of fly_container. Setting the gone margin as well keeps the
     * same offset when fly_container is GONE.
     */
    public void marginBottomFirst(int bottom) {
        if (parentView != null) {
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) parentView);
            int viewId = R.id.left_anim_view_1;
            constraintSet.connect(viewId, ConstraintSet.BOTTOM, R.id.fly_container, ConstraintSet.TOP);
            constraintSet.setMargin(viewId, ConstraintSet.BOTTOM, bottom);
            constraintSet.setGoneMargin(viewId, ConstraintSet.BOTTOM, bottom);
            constraintSet.applyTo((ConstraintLayout) parentView);
        }
    }

    /**
     * clear runs while the views still exist. Once the flag is set, addChatBean, setVisible and
     * setSmallVisible return early, so they never touch the nulled view fields.
     */
    public void onDestroy() {
        clear();
        mIsDestroy = true;
        if (giftViewFirst != null) {
            giftViewFirst.onDestroy();
            giftViewFirst = null;
        }
        if (giftViewSecond != null) {
            giftViewSecond.onDestroy();
            giftViewSecond = null;
        }
        if (giftViewBigGift != null) {
            giftViewBigGift.onDestroy();
            giftViewBigGift = null;
        }
        if (delayNoticeMap != null) {
            delayNoticeMap.clear();
        }
    }

    /**
     * The big-gift view does not get this listener.
     */
    public void setProomGiftListener(ProomGiftListener listener) {
        if (giftViewFirst != null) {
            giftViewFirst.setProomGiftListener(listener);
        }
        if (giftViewSecond != null) {
            giftViewSecond.setProomGiftListener(listener);
        }
    }

    /**
     * Touches only the two small lanes and visibleSmallAtomic; visibleAtomic and the big view stay
     * as they are.
     */
    public synchronized void setSmallVisible(boolean visibleSmall) {
        if (mIsDestroy) {
            return;
        }
        visibleSmallAtomic.set(visibleSmall);
        giftViewFirst.visible(visibleSmall);
        giftViewSecond.visible(visibleSmall);
        if (!visibleSmall) {
            giftViewFirst.setVisibility(View.INVISIBLE);
            giftViewSecond.setVisibility(View.INVISIBLE);
        }
    }

    public synchronized void setVisible(boolean visible) {
        setVisible(visible, visible);
    }

    /**
     * visibleAll only gates intake in addChatBean, while all three views, the big one included,
     * follow visibleSmall. Example: setVisible(false, true) still accepts gifts, but addSmallGift
     * drops them.
     */
    public synchronized void setVisible(boolean visibleSmall, boolean visibleAll) {
        if (mIsDestroy) {
            return;
        }
        visibleAtomic.set(visibleAll);
        visibleSmallAtomic.set(visibleSmall);
        giftViewFirst.visible(visibleSmall);
        giftViewSecond.visible(visibleSmall);
        giftViewBigGift.visible(visibleSmall);
        if (!visibleSmall) {
            giftViewFirst.setVisibility(View.INVISIBLE);
            giftViewSecond.setVisibility(View.INVISIBLE);
            giftViewBigGift.setVisibility(View.INVISIBLE);
            LogManagerLite.getInstance().b("gift, setVisible false");
        }
    }
}

/*
 * Sorts incoming gift chat messages into per-repeatId queues held in a LinkedHashMap, which keeps
 * keys in first-arrival order. addChatBean drops messages while the manager is hidden or
 * destroyed, and also those lacking a gift bean, barrage level or sender. It then gives every kept
 * message a repeatId and a subtype of 2 or 3. Single-receiver messages are queued at once.
 * Multi-receiver or first-flag messages are buffered until mReceiverSize have arrived, and then
 * the last one is queued carrying the whole group. setVisible(false) discards both the queues and
 * the buffer.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftRelativeInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

public class GiftBarrageShowManager {
    private boolean isQuanMai;
    /**
     * Buffer for the group in progress. It is shared across calls and cleared when the group
     * completes or the manager is hidden.
     */
    private List<ChatGift> mChatGiftList;
    /**
     * Each queue holds messages in arrival order, and addChatBean guarantees every message has a
     * key.
     */
    private Map<String, Queue<ChatGift>> mGiftDataMap;
    private boolean mIsDestroy = false;
    /**
     * Written by setVisible and checked first in addChatBean. Messages that arrive while it is
     * false are dropped.
     */
    public AtomicBoolean visibleAtomic = new AtomicBoolean();

    public GiftBarrageShowManager() {
        this.mChatGiftList = new ArrayList<>();
        this.isQuanMai = false;
        this.mGiftDataMap = new LinkedHashMap<>();
    }

    /**
     * Messages that share a repeatId go into the same queue, which is created on first use.
     */
    private void addGift(ChatGift chatGift) {
        Queue<ChatGift> queue = this.mGiftDataMap.get(chatGift.mGiftBean.relativeInfo.repeatId);
        if (queue == null) {
            queue = new ArrayDeque<>();
            this.mGiftDataMap.put(chatGift.mGiftBean.relativeInfo.repeatId, queue);
        }
        queue.add(chatGift);
        startBarrageAnim();
    }

    /**
     * The buffer takes messages until it holds mReceiverSize of them. With a size of 3, the third
     * message gets a list of all three, including itself, and is queued. With a size of 0, the
     * message is queued at once with an empty list.
     */
    private void handleQuanMaiGift(ChatGift chatGift) {
        if (this.mChatGiftList.size() < chatGift.mReceiverSize) {
            this.mChatGiftList.add(chatGift);
        }
        if (this.mChatGiftList.size() == chatGift.mReceiverSize) {
            chatGift.quanmaiList = new ArrayList();
            chatGift.quanmaiList.addAll(this.mChatGiftList);
            addGift(chatGift);
            this.mChatGiftList.clear();
        }
    }

    /**
     * Finds the first non-null queue in insertion order. A null or empty entry is removed and the
     * scan repeats while entries remain. Synchronized on this instance.
     */
    private synchronized void startBarrageAnim() {
        Queue<ChatGift> queue = null;
        String repeatId = "";
        Iterator<Map.Entry<String, Queue<ChatGift>>> it = this.mGiftDataMap.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Map.Entry<String, Queue<ChatGift>> next = it.next();
            queue = next.getValue();
            repeatId = next.getKey();
            if (queue != null) {
                break;
            }
        }
        // If no non-null queue was found, repeatId holds the last key scanned, or "" when the map
        // was empty.
        if (queue == null) {
            this.mGiftDataMap.remove(repeatId);
            if (this.mGiftDataMap.size() > 0) {
                startBarrageAnim();
            }
        } else if (queue.peek() == null) {
            this.mGiftDataMap.remove(repeatId);
            if (this.mGiftDataMap.size() > 0) {
                startBarrageAnim();
            }
        } else {
            queue.peek();
        }
    }

    public void addChatBean(ChatGift chatGift) {
        GiftBean giftBean;
        if (!this.visibleAtomic.get()) {
            return;
        }
        // Destroyed state, a null gift bean or a barrage_level of 0 makes the message drop
        // silently.
        if (!this.mIsDestroy && (giftBean = chatGift.mGiftBean) != null && chatGift.barrage_level != 0) {
            if (giftBean != null && chatGift.mAuthorBean != null) {
                GiftRelativeInfo giftRelativeInfo = giftBean.relativeInfo;
                // A missing or empty relativeInfo, or an empty repeatId, is replaced so that
                // addGift always has a key.
                if (giftRelativeInfo == null || giftRelativeInfo.isEmpty() || TextUtils.isEmpty(giftRelativeInfo.repeatId)) {
                    giftBean.relativeInfo = GiftRelativeInfo.createGiftFlyCompatible();
                }
                int subtype = giftBean.subtype;
                // Any subtype other than 2 or 3 becomes 2.
                if (subtype != 2 && subtype != 3) {
                    giftBean.subtype = 2;
                }
                boolean isFirstQuanMaiMessage = chatGift.isFirstProomQuanmaiQiftMessage;
                this.isQuanMai = isFirstQuanMaiMessage;
                // Without the first flag, a message with at most one receiver is queued directly.
                // Everything else goes through the group buffer.
                if (!isFirstQuanMaiMessage) {
                    ArrayList<AuchorBean> receivers = chatGift.receiver_ids;
                    if (!(receivers != null && receivers.size() > 1)) {
                        addGift(chatGift);
                        return;
                    }
                }
                handleQuanMaiGift(chatGift);
                return;
            }
            // Reached only when the sender bean is null.
            LogManagerLite.getInstance().logWithTag("GiftFlyAnim", "gift, add ChatBean, sender is null");
        }
    }

    public void onDestroy() {
        // From now on, addChatBean drops every message, and queued gifts are discarded.
        this.mIsDestroy = true;
        this.mGiftDataMap.clear();
    }

    /**
     * Hiding discards queued gifts and the partial group buffer.
     */
    public void setVisible(boolean visible) {
        this.visibleAtomic.set(visible);
        if (!visible) {
            this.mGiftDataMap.clear();
            this.mChatGiftList.clear();
        }
    }
}

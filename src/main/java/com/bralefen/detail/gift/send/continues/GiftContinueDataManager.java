/*
 * Tracks which continuous-gift animations are running and which are queued: two lists for single
 * gifts, plus one running slot and a queue for multi-gift data. The check...IsOnRun methods route
 * new data. The checkAndGet methods merge repeated sends into an existing entry by repeatId. The
 * removeWaitFirst methods hand out waiting entries in arrival order. resetState clears the
 * animation of every tracked entry and empties all of it.
 */
package com.bralefen.detail.gift.send.continues;

import android.text.TextUtils;

import com.bralefen.detail.gift.send.GiftAnimData;
import com.bralefen.detail.gift.send.GiftMultiData;

import java.util.ArrayList;
import java.util.List;

public class GiftContinueDataManager {
    private List<GiftAnimData> singleWaitDatas = new ArrayList<>();//等待播放动画的list
    private List<GiftAnimData> singleRunningDatas = new ArrayList<>();//当前正在播放动画的list
    private List<GiftMultiData> multiWaitDatas = new ArrayList<>();
    public GiftMultiData multiRunningDatas;//当前正在播放礼物的data

    /**
     * Admits a single-gift animation only if no running entry targets the same toUid; otherwise
     * the data is queued. For example, with a running entry for toUid "A", data for "A" goes to
     * the wait list and true is returned, while data for "B" is added to running and false is
     * returned.
     */
    public boolean checkUserAnimIsOnRun(GiftAnimData data) {
        int i = 0;
        Boolean res = false;
        for (i = 0; i < singleRunningDatas.size(); i++) {
            if (TextUtils.equals(singleRunningDatas.get(i).buildData.toUid, data.buildData.toUid)) {
                res = true;
                break;
            }
        }
        if (res) {
            singleWaitDatas.add(data);
        } else {
            singleRunningDatas.add(data);
        }
        return res;
    }


    public boolean isSingleWaitEmpty() {
        return singleWaitDatas.isEmpty();
    }

    /**
     * Returns null on an empty queue, otherwise the oldest waiting entry, so waiting data is
     * served first in, first out.
     */
    public GiftAnimData removeSingleWaitFirst() {
        if (singleWaitDatas.isEmpty()) {
            return null;
        }
        return singleWaitDatas.remove(0);
    }

    /**
     * Removes only the first running entry whose repeatId matches; if none matches, nothing
     * changes.
     */
    public void finishSingleAnim(GiftAnimData data) {
        for (int i = 0; i < singleRunningDatas.size(); i++) {
            if (singleRunningDatas.get(i).buildData.repeatId.equals(data.buildData.repeatId)) {
                singleRunningDatas.remove(i);
                break;
            }
        }
    }

    /**
     * Merges a repeated send into the first running entry with the same repeatId by adding the
     * multiplier and gift count to it; null tells the caller that no running entry matched.
     */
    public GiftAnimData checkAndGetSingleRunningData(String repeatId, int multiplyLevel, int giftNum) {
        for (GiftAnimData data : singleRunningDatas) {
            if (data.buildData.repeatId.equals(repeatId)) {
                data.addCount(multiplyLevel, giftNum);
                return data;
            }
        }
        return null;
    }

    public GiftAnimData checkAndGetSingleWaitingData(String repeatId, int multiplyLevel, int giftNum) {
        for (GiftAnimData data : singleWaitDatas) {
            if (data.buildData.repeatId.equals(repeatId)) {
                data.addCount(multiplyLevel, giftNum);
                return data;
            }
        }
        return null;
    }

    /**
     * Only one multi-gift animation runs at a time: if the slot is taken, the data is queued and
     * true is returned; otherwise it fills the slot and false is returned. Within this class only
     * resetState empties the slot again.
     */
    public boolean checkMuitiAnimIsOnRun(GiftMultiData multiData) {
        Boolean res = multiRunningDatas != null;
        if (res) {
            multiWaitDatas.add(multiData);
        } else {
            multiRunningDatas = multiData;
        }
        return res;
    }

    public boolean isMultiWaitEmpty() {
        return multiWaitDatas.isEmpty();
    }

    public GiftMultiData removeMultiWaitFirst() {
        if (multiWaitDatas.isEmpty()) {
            return null;
        }
        return multiWaitDatas.remove(0);
    }

    public GiftMultiData checkAndGetMultiRunningData(String repeatId, int multiplyLevel, int giftNum) {
        if (multiRunningDatas == null) {
            return null;
        }
        if (multiRunningDatas.buildData.repeatId.equals(repeatId)) {
            multiRunningDatas.addCount(multiplyLevel, giftNum);
            return multiRunningDatas;
        }
        return null;
    }

    public GiftMultiData checkAndGetMuitiWaitingData(String repeatId, int multiplyLevel, int giftNum) {
        for (GiftMultiData data : multiWaitDatas) {
            if (data.buildData.repeatId.equals(repeatId)) {
                data.addCount(multiplyLevel, giftNum);
                return data;
            }
        }
        return null;
    }

    /**
     * Turns off the first-perspective flag on every queued entry and leaves running entries as
     * they are.
     */
    public void clearWaitSelectAnim() {
        for (GiftAnimData data : singleWaitDatas) {
            data.buildData.isFirstPerspect = false;
        }

        for (GiftMultiData data : multiWaitDatas) {
            data.buildData.isFirstPerspect = false;
        }
    }

    public void resetState() {
        for (GiftAnimData data : singleWaitDatas) {
            data.clearAnimation();
        }
        for (GiftAnimData data : singleRunningDatas) {
            data.clearAnimation();
        }
        singleWaitDatas.clear();
        singleRunningDatas.clear();
        if (multiRunningDatas != null) {
            multiRunningDatas.clearAnimation();
            multiRunningDatas = null;
        }
        for (GiftMultiData data : multiWaitDatas) {
            data.clearAnimation();
        }
        multiRunningDatas = null;
        multiWaitDatas.clear();
    }
}

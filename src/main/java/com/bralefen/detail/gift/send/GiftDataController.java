/*
 * Hands out repeatId strings so that repeated sends of one gift share an id. Single sends and
 * group sends are kept in two lists, each with its own counter. Each call searches its list for a
 * matching earlier send and returns that send's id, or else records a new entry with the next id.
 * Entries stay in the lists for the controller's lifetime.
 */
package com.bralefen.detail.gift.send;

import java.util.ArrayList;
import java.util.List;

/**
 * 同一次连发/群发操作的 repeatId是相同的
 * 单个索引分配repeatId
 * 群发索引分配repeatId
 */

public class GiftDataController {
    private List<GiftDataBean> localAnimDatas = new ArrayList<>();
    private List<GiftDataBean> localMultiAnimDatas = new ArrayList<>();

    private int currentIndex;
    private int currentMultiIndex;

    public String cacheAndGetMultiRepeatId(String giftId, String fromUserId, List<String> toUids, boolean isLianFa) {
        // A match needs the same gift, an equal recipient list (the same ids in the same order,
        // per List.equals) and isLianFa true; the sender is not compared. When isLianFa is false
        // the loop never matches and a new id is issued.
        for (GiftDataBean _bean : localMultiAnimDatas) {
            if (_bean.giftId.equals(giftId) &&
                    _bean.toUids.equals(toUids) &&
                    isLianFa &&
                        _bean.isMulti) {
                return _bean.repeatId;
            }
        }

        // The counter is raised before the id is built, so the first group send gets "repeatId1".
        // The single-send counter runs separately.
        currentMultiIndex++;

        GiftDataBean _bean = new GiftDataBean();
        _bean.fromUserId = fromUserId;
        _bean.giftId = giftId;
        _bean.toUids = toUids;
        _bean.isContinue = isLianFa;
        _bean.isMulti = true;
        _bean.repeatId = String.format(new StringBuilder("repeatId").append(currentMultiIndex).toString());
        localMultiAnimDatas.add(_bean);
        return _bean.repeatId;
    }

    public String cacheAndGetRepeatId(String giftId, String fromUserId, String toUserId, boolean isLianFa, boolean isGroup) {

        // Single sends also compare the sender and the one recipient, and isGroup must equal the
        // stored isMulti flag.
        for (GiftDataBean _bean : localAnimDatas) {
            if (_bean.giftId.equals(giftId) &&
                    _bean.fromUserId.equals(fromUserId) &&
                    _bean.toUserId.equals(toUserId) &&
                    isLianFa &&
                    isGroup == _bean.isMulti) {
                return _bean.repeatId;
            }
        }

        currentIndex++;

        GiftDataBean _bean = new GiftDataBean();
        _bean.fromUserId= fromUserId;
        _bean.giftId = giftId;
        _bean.toUserId = toUserId;
        _bean.isContinue = isLianFa;
        _bean.isMulti = isGroup;
        _bean.repeatId = String.format(new StringBuilder("repeatId").append(currentIndex).toString());
        localAnimDatas.add(_bean);
        return _bean.repeatId;

    }

    /**
     * Record of one send. The private constructor means only the controller creates entries.
     */
    public static class GiftDataBean {
        public String repeatId;//核心
        public List<String> toUids;
        public String toUserId;
        public String fromUserId;
        public String giftId;
        public boolean isContinue;
        public boolean isMulti;

        private GiftDataBean() {}
    }

}

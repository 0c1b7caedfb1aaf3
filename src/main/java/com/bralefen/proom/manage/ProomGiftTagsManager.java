/*
 * Process-wide holder of the room's gift tag data, created lazily by getInstance and filled by
 * setProomGiftTags; lookups read whatever tags were last set. destroy drops both the data and the
 * instance, so the next getInstance returns a new manager with no tags.
 */
package com.bralefen.proom.manage;

import android.text.TextUtils;

import com.bralefen.proom.bean.ProomGiftTags;

public class ProomGiftTagsManager {

    private static ProomGiftTagsManager proomGiftTagsManager;

    private ProomGiftTags proomGiftTags;

    public static final ProomGiftTagsManager getInstance() {
        if (proomGiftTagsManager == null) {
            synchronized (ProomGiftTagsManager.class) {
                if (proomGiftTagsManager == null) {
                    proomGiftTagsManager = new ProomGiftTagsManager();
                }
            }

        }
        return proomGiftTagsManager;
    }

    public void destroy() {
        proomGiftTags = null;
        proomGiftTagsManager = null;
    }


    /**
     * Linear scan returning the first tag whose giftid equals giftId; null when the id is empty,
     * no tags are set, or nothing matches.
     */
    public ProomGiftTags.GiftTagsBean getGiftTagsBean(String giftId) {
        ProomGiftTags.GiftTagsBean tempBean = null;
        if (proomGiftTags != null && proomGiftTags.gift_tags != null && !TextUtils.isEmpty(giftId)) {
            for (ProomGiftTags.GiftTagsBean giftTagsBean : proomGiftTags.gift_tags) {
                String tempId = giftTagsBean.giftid;
                if (TextUtils.equals(giftId,tempId)) {
                    tempBean = giftTagsBean;
                    break;
                }
            }
        }
        return tempBean;
    }

    public void setProomGiftTags(ProomGiftTags proomGiftTags) {
        this.proomGiftTags = proomGiftTags;
    }

    /**
     * Only pk_state 1 counts as in PK; with no tags set the result is false.
     */
    public boolean isPking() {
        boolean ispking = false;
        if (proomGiftTags != null && proomGiftTags.pk_state == 1) {
            ispking = true;
        }
        return ispking;
    }
}

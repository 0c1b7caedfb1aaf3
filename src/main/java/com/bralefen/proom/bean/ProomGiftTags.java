package com.bralefen.proom.bean;

import java.util.List;

/**
 * A voice room's gift tags: the tag shown on each tagged gift, and whether the room is in a PK
 * (pk_state 1).
 */
public class ProomGiftTags {
    public int pk_state;
    public List<GiftTagsBean> gift_tags;

    public static class GiftTagsBean {
        public String giftid;
        public String tag;
    }
}

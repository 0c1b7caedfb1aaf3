/*
 * Callback that delivers a gift to show together with its host, link id, one of the two priority
 * constants below, and an index.
 */
package com.bralefen.detail.refactor.livefeature.proom.view;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;

public interface ProomGiftListener {
    // 高优先级
    int PRIORITY_HIGH = 2;
    // 低优先级
    int PRIORITY_LOW = 1;

    void onProomGiftShow(ChatGift gift, AuchorBean mHost, String linkId, int priority, int index);
}

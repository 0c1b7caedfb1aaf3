/*
 * Mutable holder for one combo-send run: the gift, its repeat id and count, last send time and
 * recipients.
 */
package com.bralefen.detail.gift;

import com.bralefen.detail.gift.model.GiftModel;

public class GiftBurstsBean {
    public String giftid;//礼物id
    public String repeatId;//礼物连击id
    public int repeatCount;//连击计数
    public GiftModel giftBean;//礼物bean
    public long lastSendTime;//上次发礼物时间戳
    public String lastReceverUids;//最后一次发送的收件人
}

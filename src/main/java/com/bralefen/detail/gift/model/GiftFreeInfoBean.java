/*
 * Plain holder for the free-gift state of one gift: an on/off switch, gift id, required send
 * count, accumulated count, a token, cooldown values, first-trigger and new-user flags, a seconds
 * value and an arrow angle. Every field is private with a getter and setter that store and return
 * it unchanged. No method checks ranges or links one field to another, and the int flags are never
 * turned into booleans here, so callers decide what each value means.
 */
package com.bralefen.detail.gift.model;

import com.lidroid.xutils.BaseBean;

public class GiftFreeInfoBean extends BaseBean {

    //开关
    private int isClose;
    //礼物id
    private int giftId;
    //赠送条件
    private int giftCnt;
    //累计次数
    private int frozenCnt;
    //累计成功赠送的礼物tk
    private String freeTk;
    //冷却时间,单位是秒
    private int frozenTime;
    //首次触发
    private int isFirst;
    //总冷却时间
    private int totalFrozenTime;
    //是否是新人
    private int isNew;
    /**
     * Set and read only through its accessors; nothing in this class relates it to frozenTime or
     * totalFrozenTime.
     */
    private int seconds;
    //箭头的角度
    private float angle;

    public int getIsClose() {
        return isClose;
    }

    /**
     * Any int is kept as given; this class does not restrict the switch to 0 or 1.
     */
    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftCnt() {
        return giftCnt;
    }

    public void setGiftCnt(int giftCnt) {
        this.giftCnt = giftCnt;
    }

    public int getFrozenCnt() {
        return frozenCnt;
    }

    public void setFrozenCnt(int frozenCnt) {
        this.frozenCnt = frozenCnt;
    }

    public String getFreeTk() {
        return freeTk;
    }

    public void setFreeTk(String freeTk) {
        this.freeTk = freeTk;
    }

    public int getFrozenTime() {
        return frozenTime;
    }

    public void setFrozenTime(int frozenTime) {
        this.frozenTime = frozenTime;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public int getTotalFrozenTime() {
        return totalFrozenTime;
    }

    public void setTotalFrozenTime(int totalFrozenTime) {
        this.totalFrozenTime = totalFrozenTime;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    /**
     * Prints every field declared here, with angle before seconds, for logging.
     */
    @Override
    public String toString() {
        return "GiftFreeInfoBean{" +
                "isClose=" + isClose +
                ", giftId=" + giftId +
                ", giftCnt=" + giftCnt +
                ", frozenCnt=" + frozenCnt +
                ", freeTk='" + freeTk + '\'' +
                ", frozenTime=" + frozenTime +
                ", isFirst=" + isFirst +
                ", totalFrozenTime=" + totalFrozenTime +
                ", isNew=" + isNew +
                ", angle=" + angle +
                ", seconds=" + seconds +
                '}';
    }
}

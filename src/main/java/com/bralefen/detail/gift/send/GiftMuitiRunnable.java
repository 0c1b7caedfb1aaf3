/*
 * Runnable that carries the GiftMultiData of a group send; subclasses supply run().
 */
package com.bralefen.detail.gift.send;

/**
 * 群发数据包
 */

public abstract class GiftMuitiRunnable implements Runnable {
    public GiftMultiData continueData;

    public GiftMuitiRunnable(GiftMultiData data) {
        this.continueData = data;
    }

    public GiftMultiData getGiftAnimData() {
        return continueData;
    }
}

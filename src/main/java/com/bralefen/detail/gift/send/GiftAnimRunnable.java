/*
 * Runnable bound to one GiftAnimData; GiftAnimData keeps it as stayRunnable, and its release
 * method removes it from the handler.
 */
package com.bralefen.detail.gift.send;

/**
 * 礼物动画持续发送runnable
 */
abstract public class GiftAnimRunnable implements Runnable {

    public GiftAnimData continueData;

    public GiftAnimRunnable(GiftAnimData data) {
        this.continueData = data;
    }

    public GiftAnimData getGiftAnimData() {
        return continueData;
    }
}

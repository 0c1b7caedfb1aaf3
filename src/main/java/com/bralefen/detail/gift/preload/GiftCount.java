/*
 * Mutable holder for a single int count, zero unless one is given.
 */
package com.bralefen.detail.gift.preload;

public class GiftCount {
    public int count;
    public GiftCount() {
    }
    public GiftCount(int count) {
        this.count = count;
    }
}

/*
 * Callback through which a download manager triggers GiftResManager's next queued step.
 */
package com.bralefen.detail.gift.preload;

public interface LoadNextListener {
    void loadNext();
}

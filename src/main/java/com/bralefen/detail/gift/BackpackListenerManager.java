/*
 * Forwards backpack events to one listener held weakly: register replaces any earlier listener,
 * and each forwarding method does nothing when none was registered or it has been collected. The
 * caller must keep its own strong reference, or events are dropped silently.
 */
package com.bralefen.detail.gift;

import com.bralefen.detail.gift.model.backpack.BackpackItem;

import java.lang.ref.WeakReference;

public class BackpackListenerManager {

    private static WeakReference<BackpackManager.BackpackItemUseListener> mRef;

    public static void register(BackpackManager.BackpackItemUseListener listener) {
        mRef = new WeakReference<>(listener);
    }

    public static void dismissGiftView() {
        if (mRef != null && mRef.get() != null) {
            mRef.get().dismissGiftView();
        }
    }

    public static void onBackpackItemSendSuccess(int index, BackpackItem item) {
        if (mRef != null && mRef.get() != null) {
            mRef.get().onBackpackItemUseSuccess(index, item);
        }
    }

    public static void onSendFailure(int index, BackpackItem item, int errno, String error) {
        if (mRef != null && mRef.get() != null) {
            mRef.get().onUseFailure(index,item,errno,error);
        }
    }

}

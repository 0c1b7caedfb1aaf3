package com.welsatix.base;

import android.content.Context;

import java.lang.ref.WeakReference;

/** Stand-in for the effect engine's weak context holder. */
public class MTWeakContext {
    private final WeakReference<Context> mContext;

    public MTWeakContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    public Context getContext() {
        return mContext.get();
    }
}

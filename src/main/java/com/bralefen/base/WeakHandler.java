/*
 * A Handler that forwards messages to an IHandler held only through a weak reference, so pending
 * messages do not keep the target alive. Once the target is collected, messages are dropped.
 * Exceptions thrown by the target are caught and printed so they do not escape into the looper.
 */
package com.bralefen.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<IHandler> mWeakRef;

    /**
     * The no-looper Handler constructor binds to the current thread's Looper and throws if that
     * thread has none.
     */
    public WeakHandler(IHandler reference) {
        mWeakRef = new WeakReference<IHandler>(reference);
    }

    public WeakHandler(IHandler reference, Looper looper) {
        super(looper);
        mWeakRef = new WeakReference<IHandler>(reference);

    }

    @Override
    public void handleMessage(Message msg) {
        if (mWeakRef == null) {
            return;
        }
        if (mWeakRef.get() != null) {
            try {
                mWeakRef.get().handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface IHandler {
        void handleMessage(Message msg);
    }
}

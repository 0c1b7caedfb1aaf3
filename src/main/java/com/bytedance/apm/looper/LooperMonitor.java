/*
 * Installs a Printer on the looper logging hook and fans each message's begin and end log lines
 * out to subscribers. install runs its body once, guarded by the volatile started flag. The
 * printer passes '>' lines to dispatch as begins and '<' lines as ends. On begin the single
 * currentListener is notified before the subscriber set, and on end after it, so its callbacks
 * wrap theirs. The subscriber set is copy-on-write, so dispatch can iterate it while subscribers
 * are added or removed.
 */
package com.bytedance.apm.looper;

import android.text.TextUtils;
import android.util.Printer;

import com.bytedance.apm.looper.subscriber.LooperEventSubscriber;
import com.bytedance.common.utility.LooperPrinterUtils;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Looper event dispatcher.
 */
public final class LooperMonitor {

    public final static CopyOnWriteArraySet<LooperEventSubscriber> listeners = new CopyOnWriteArraySet<>();
    public static volatile boolean started = false;
    public static LooperEventSubscriber currentListener;
    public static Printer printer;

    public static void install() {
        if (started) {
            return;
        }
        started = true;
        // Looper logs start with '>' when a message begins and '<' when it ends
        printer = new Printer() {
            @Override
            public final void println(String s) {
                // Null or empty lines are dropped here, which also keeps charAt(0) from throwing.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                if (s.charAt(0) == '>') {
                    dispatch(true, s);
                } else if (s.charAt(0) == '<') {
                    dispatch(false, s);
                }
            }
        };
        LooperPrinterUtils.b();
        LooperPrinterUtils.a(printer);
    }

    public static void dispatch(boolean begin, String log) {
        if (begin && currentListener != null && currentListener.isEnabled()) {
            currentListener.onMessageBegin(log);
        }
        for (LooperEventSubscriber listener : listeners) {
            if (listener.isEnabled()) {
                if (begin) {
                    // A subscriber already running gets no second begin, so a repeated '>' line
                    // does not restart its message.
                    if (!listener.running) {
                        listener.onMessageBegin(log);
                    }
                } else {
                    if (listener.running) {
                        listener.onMessageEnd();
                    }
                }
            } else {
                // A subscriber disabled mid-message still gets its end so its running flag is
                // cleared; disabled subscribers never get a begin.
                if (!begin && listener.running) {
                    listener.onMessageEnd();
                }
            }
        }
        if (!begin && currentListener != null && currentListener.isEnabled()) {
            currentListener.onMessageEnd();
        }
    }

}

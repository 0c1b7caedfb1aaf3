/*
 * Keeps one current and one pending snackbar record and runs each record's auto-dismiss timer
 * through a Handler on the main looper. Records hold their Callback weakly, so once a callback has
 * been collected, dismissRecord returns false and showNext leaves no current record.
 * scheduleTimeout posts a timeout message whose object is the record itself. When that message
 * arrives, the handler dismisses the record under lock, but only if it is still the current or
 * next one. pause cancels the pending timer, resume schedules a fresh full-length one, and
 * showNext promotes the pending record without starting its timer.
 */
package com.elnoro.app.sanckbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 顶部弹窗的显示与超时管理
 */
public class SnackBarManager {

    public interface Callback {
        void show();
        void dismiss(int event);
    }

    /**
     * Created lazily by the first getInstance call; every caller shares this one manager and its
     * two records.
     */
    public static SnackBarManager instance;
    public static SnackBarManager getInstance() {
        if (instance == null) {
            instance = new SnackBarManager();
        }
        return instance;
    }

    /**
     * 队列相关
     * */
    public final Object lock;

    /**
     * These are the record on screen and the one waiting to replace it; showNext moves the second
     * into the first and clears the second.
     */
    public SnackBarManager.SnackBarRecord currentRecord;
    public SnackBarManager.SnackBarRecord nextRecord;

    public final Handler handler;
    private static final int MSG_TIMEOUT = 0;

    public SnackBarManager() {
        lock = new Object();
        // Bound to the main looper, so timeout messages are handled on the UI thread whatever
        // thread scheduled them.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what != MSG_TIMEOUT) {
                    return false;
                }
                SnackBarManager.SnackBarRecord record = (SnackBarManager.SnackBarRecord)message.obj;
                synchronized(SnackBarManager.this.lock) {
                    // A record that was replaced or cleared before its timer fired is ignored, so
                    // a late message cannot dismiss a newer snackbar.
                    if (SnackBarManager.this.currentRecord == record || SnackBarManager.this.nextRecord == record) {
                        SnackBarManager.this.dismissRecord(record, 2);
                    }

                    // Returning true marks the timeout message as consumed, even when its record
                    // was stale.
                    return true;
                }
            }
        });
    }

    /**
     * Cancels the record's timer before notifying the callback, so no timeout fires after this
     * dismiss. If the callback has been collected, nothing is removed and false is returned.
     */
    public final boolean dismissRecord(SnackBarManager.SnackBarRecord record, int event) {
        SnackBarManager.Callback callback = record.callbackRef.get();
        if (callback != null) {
            this.handler.removeCallbacksAndMessages(record);
            callback.dismiss(event);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares by identity against the weakly held callback; a null argument or a collected
     * reference both give false.
     */
    public final boolean isCurrent(SnackBarManager.Callback callback) {
        return this.currentRecord != null && callback != null && this.currentRecord.callbackRef.get() == callback;
    }

    public final boolean isNext(SnackBarManager.Callback callback) {
        return this.nextRecord != null && callback != null && this.nextRecord.callbackRef.get() == callback;
    }

    public void pause(SnackBarManager.Callback callback) {
        synchronized(this.lock) {
            // The paused flag makes a second pause call a no-op.
            if (this.isCurrent(callback) && !this.currentRecord.paused) {
                this.currentRecord.paused = true;
                this.handler.removeCallbacksAndMessages(this.currentRecord);
            }

        }
    }

    public void resume(SnackBarManager.Callback callback) {
        synchronized(this.lock) {
            if (this.isCurrent(callback) && this.currentRecord.paused) {
                this.currentRecord.paused = false;
                // The timer restarts from the full duration, not from the time that was left at
                // pause.
                this.scheduleTimeout(this.currentRecord);
            }

        }
    }

    public final void scheduleTimeout(SnackBarManager.SnackBarRecord record) {
        // A duration of -2 means the record gets no timer at all.
        if (record.duration != -2) {
            // Positive values are milliseconds; -1 maps to 1500 and any other value of zero or
            // below maps to 2750. Example: duration 0 gives 2750 ms and duration 3000 gives 3000
            // ms.
            int delay = record.duration > 0 ? record.duration : (record.duration == -1 ? 1500 : 2750);
            this.handler.removeCallbacksAndMessages(record);
            // The record is both obj and the token that removeCallbacksAndMessages(record) matches.
            this.handler.sendMessageDelayed(Message.obtain(this.handler, MSG_TIMEOUT, record), delay);
        }
    }

    public final void showNext() {
        if (this.nextRecord != null) {
            this.currentRecord = this.nextRecord;
            this.nextRecord = null;
            // If the promoted record's callback was collected, current is cleared rather than left
            // pointing at a dead record. No timer is scheduled here.
            SnackBarManager.Callback callback = this.currentRecord.callbackRef.get();
            if (callback != null) {
                callback.show();
            } else {
                this.currentRecord = null;
            }
        }

    }

    /**
     * One queued request holding its callback, duration code, paused state and priority. The
     * callback is held weakly, so the record alone does not keep it reachable.
     */
    public static class SnackBarRecord {
        public final WeakReference<SnackBarManager.Callback> callbackRef;
        public int duration;
        public boolean paused;
        public SnackPriority priority;
        public SnackBarRecord(int duration, SnackBarManager.Callback callback, SnackPriority priority) {
            this.callbackRef = new WeakReference<>(callback);
            this.duration = duration;
            this.priority = priority;
        }

        /**
         * Each level carries an int value from 0 to 2, rising from mDefault to mTop.
         */
        public enum SnackPriority {
            mDefault(0),
            mMiddle(1),
            mTop(2);

            public final int value;

            SnackPriority(int value) {
                this.value = value;
            }
        }
    }

}

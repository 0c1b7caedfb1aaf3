package com.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the media core's worker thread: a handler thread whose events carry a kind; a
 * synchronous event waits until it has run, a clearing event first drops queued events of its kind.
 */
public class BaseThreadEx {
    private HandlerThread mThread;
    private Handler mHandler;

    public int start() {
        mThread = new HandlerThread("BaseThreadEx");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        return 0;
    }

    public int SyncQueueEvent(int kind, Runnable task) {
        if (mHandler == null) {
            return -1;
        }
        if (Looper.myLooper() == mHandler.getLooper()) {
            task.run();
            return 0;
        }
        CountDownLatch done = new CountDownLatch(1);
        mHandler.sendMessage(android.os.Message.obtain(mHandler, () -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        }));
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        return 0;
    }

    public int AsyncQueueEvent(int kind, Runnable task) {
        if (mHandler == null) {
            return -1;
        }
        android.os.Message msg = android.os.Message.obtain(mHandler, task);
        msg.what = kind;
        mHandler.sendMessage(msg);
        return 0;
    }

    /** Drops the queued events of this kind, then queues the task (when there is one). */
    public int AsyncQueueClearEvent(int kind, Runnable task) {
        if (mHandler == null) {
            return -1;
        }
        mHandler.removeMessages(kind);
        return task == null ? 0 : AsyncQueueEvent(kind, task);
    }

    public void release() {
        if (mThread != null) {
            mThread.quitSafely();
            mThread = null;
            mHandler = null;
        }
    }
}

package com.bribenor;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;

/**
 * Stand-in for the render framework's GL thread (GL is a renderer; no EGL context is made): a
 * handler thread that runs posted tasks in order and tells its listener when it exits.
 */
public class BaseGLThread {

    public interface BaseGLThreadListener {
        void onGLThreadExiting();
    }

    private final HandlerThread mThread;
    private final Handler mHandler;
    private final BaseGLThreadListener mListener;
    private final LinkedList<Runnable> mPosted = new LinkedList<>();

    public BaseGLThread(String name, BaseGLThreadListener listener) {
        mListener = listener;
        mThread = new HandlerThread(name);
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public Thread getThread() {
        return mThread;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /** Queues the task; the thread runs queued tasks in order. */
    public void post(Runnable task) {
        synchronized (mPosted) {
            mPosted.add(task);
        }
        mHandler.post(() -> runPostedTask(this));
    }

    /** Runs the oldest queued task of the thread. */
    public static void runPostedTask(BaseGLThread thread) {
        Runnable task;
        synchronized (thread.mPosted) {
            task = thread.mPosted.poll();
        }
        if (task != null) {
            task.run();
        }
    }

    public void quit() {
        if (mListener != null) {
            mHandler.post(mListener::onGLThreadExiting);
        }
        mThread.quitSafely();
    }
}

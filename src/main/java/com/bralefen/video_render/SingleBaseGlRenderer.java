/*
 * Shares one lazily created renderer among all windows and tracks them by id in two synchronized
 * string sets: one holds every registered window, the other only windows currently in the
 * foreground. getInstance registers a window and runs init when nothing is registered.
 * releaseInstance backgrounds and unregisters a window, and releases the renderer once the last
 * one leaves. onBackground and onForeground destroy and recreate the EGL context as the foreground
 * set empties and refills.
 */
package com.bralefen.video_render;

import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLThread;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Description:
 * 绘制的本地类
 */
public class SingleBaseGlRenderer extends BaseGLRenderer {

    /**
     * Never reset to null after release, so a later getInstance runs init again on the same
     * object.
     */
    private static SingleBaseGlRenderer mSingleBaseGlRenderer;

    /**
     * Handed to init; its exit callback does nothing.
     */
    private static BaseGLThread.BaseGLThreadListener mBaseGlThreadListener = new BaseGLThread.BaseGLThreadListener() {
        @Override
        public void onGLThreadExiting() {
        }
    };

    private Set<String> set = new HashSet<>();

    /**
     * Window ids currently in the foreground; an empty set means no EGL context should exist.
     */
    private Set<String> syncSet = Collections.synchronizedSet(set);

    public static SingleBaseGlRenderer getInstance(int windowId) {
        if (mSingleBaseGlRenderer == null) {
            mSingleBaseGlRenderer = new SingleBaseGlRenderer();
        }
        // An empty registration set means the renderer is new or was released. A negative init
        // status releases it and returns null to the caller.
        if (mSingleBaseGlRenderer.mSyncWindwosSet.isEmpty()) {
            int renderStatus = mSingleBaseGlRenderer.init(true, mBaseGlThreadListener, null);
            if (renderStatus < 0) {
                mSingleBaseGlRenderer.release();
                mSingleBaseGlRenderer = null;
            } else {
                mSingleBaseGlRenderer.mSyncWindwosSet.add(String.valueOf(windowId));
                mSingleBaseGlRenderer.syncSet.add(String.valueOf(windowId));
            }
        } else if (mSingleBaseGlRenderer.mSyncWindwosSet.add(String.valueOf(windowId))) {
            mSingleBaseGlRenderer.onForeground(windowId);
        }
        return mSingleBaseGlRenderer;
    }

    public static void releaseInstance(int windowId) {
        if (mSingleBaseGlRenderer != null) {
            mSingleBaseGlRenderer.onBackground(windowId);
            // onBackground runs even for unknown ids. The renderer is released only when this id
            // was registered and was the last one.
            if (mSingleBaseGlRenderer.mSyncWindwosSet.remove(String.valueOf(windowId)) && mSingleBaseGlRenderer.mSyncWindwosSet.isEmpty()) {
                mSingleBaseGlRenderer.syncSet.clear();
                mSingleBaseGlRenderer.release();
            }
        }

    }

    private Set<String> mWindowsSet = new HashSet<>();

    /**
     * Every registered window id, foreground or not.
     */
    private Set<String> mSyncWindwosSet = Collections.synchronizedSet(mWindowsSet);


    /**
     * Destroys the EGL context once the last foreground window has left.
     */
    public void onBackground(int windowId) {
        // remove returns false for an id not in the set, so the context is destroyed exactly once,
        // when the last foreground window leaves.
        if (syncSet.remove(String.valueOf(windowId)) && syncSet.size() == 0) {
            onDestroyEglContext();
        }
    }

    /**
     * Recreates the EGL context when the first window comes back to the foreground.
     */
    public void onForeground(int windowId) {
        if (syncSet.isEmpty()) {
            onCreateEglContext();
        }
        syncSet.add(String.valueOf(windowId));
    }
}

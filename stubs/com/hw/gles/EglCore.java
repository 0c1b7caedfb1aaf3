package com.hw.gles;

/** Stand-in for the EGL display/context holder (GL is a renderer): no context is made. */
public class EglCore {
    private boolean mReleased;

    public EglCore(Object sharedContext, int flags) {
    }

    public void makeNothingCurrent() {
    }

    public void release() {
        mReleased = true;
    }
}

package com.hw.gles;

/** Stand-in for an EGL window surface (GL is a renderer): current and swapped without drawing. */
public class WindowSurface {
    private Object mSurface;

    public WindowSurface(EglCore core, Object surface, boolean releaseSurface) {
        mSurface = surface;
    }

    public int makeCurrent() {
        return mSurface == null ? -1 : 0;
    }

    public boolean swapBuffers() {
        return mSurface != null;
    }

    public void release() {
        mSurface = null;
    }
}

package com.zalnenix;

import com.hw.gles.IEGLProxy;

/** Stand-in for MediaPipe's EGL manager (GL is a renderer): a proxy that keeps its window. */
public class MPEGLManager implements IEGLProxy {
    private Object mWindow;

    public MPEGLManager(Object window) {
        mWindow = window;
    }

    @Override
    public void release() {
        mWindow = null;
    }
}

package com.hw.gles;

import android.opengl.EGL14;

/** Stand-in for the EGL helper: whether the calling thread has a current EGL context. */
public class EglCoreProxy {
    public static boolean haveEGLContext() {
        try {
            return !EGL14.eglGetCurrentContext().equals(EGL14.EGL_NO_CONTEXT);
        } catch (Throwable t) {
            return false;
        }
    }
}

package com.hw.gles;

/** Stand-in for the EGL helper's context proxy (GL is a renderer). */
public interface IEGLProxy {
    void release();
}

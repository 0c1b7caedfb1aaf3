package me.jessyan.autosize.internal;

/**
 * Stand-in for AndroidAutoSize's per-screen adaptation interface (not served).
 */
public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}

package com.alberen.utils;

/** Stand-in for the Fabby segmenter's detection callback. */
public interface FabbyDetectCb {
    void onFabbyDetectBegin(long userTime);

    void onFabbyDetectEnd();
}

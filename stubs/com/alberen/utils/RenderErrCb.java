package com.alberen.utils;

/** Stand-in for the beauty SDK's error callback. */
public interface RenderErrCb {
    void onErr(int err, int extra);
}

package com.interf;

import android.view.SurfaceHolder;

/** Stand-in for the native media core's player control callbacks. */
public interface ControlInterf {
    void onCtrlVideoSizeChanged(int width, int height);

    void onCtrlSubtileInfo(int type, int isText, int start, int end);

    void onCtrlSeekComplete();

    void onCtrlPrepared();

    void onCtrlPlayerOpen(SurfaceHolder holder);

    boolean onCtrlInfo(int what, int extra);

    boolean onCtrlIsCanStart();

    boolean onCtrlError(int what, int extra);

    void onCtrlEditInfo(int type, int index, long start, long end);

    void onCtrlCompletion();

    void onCtrlBufferingUpdate(int percent);
}

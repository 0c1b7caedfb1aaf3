package com.aldania.entry;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aldania.player.SGPlayerInfo;
import com.aldania.player.SGPlayerListen;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native segment player (a player; no decoder runs here): begin() plays the
 * queued segments one after another on the main looper, each for SEGMENT_MS, reporting prepared,
 * first frame (info 3) and completion of each, then the end of all; a looping player starts over.
 * A segment whose file is missing is reported as an error.
 */
public class SGEntry {
    public static final int SEGMENT_MS = 2000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<SGPlayerInfo> mMedia = new ArrayList<>();
    private SGPlayerListen mListen;
    private boolean mLooping;
    private boolean mReleased;
    private boolean mPaused;
    private int mCurrent;
    private boolean mSilence;
    private com.aldania.player.SGTimeCb mTimeCb;

    public SGEntry(int mode) {
    }

    public void set_listen(SGPlayerListen listen) {
        mListen = listen;
    }

    public void addMedia(SGPlayerInfo info) {
        mMedia.add(info);
    }

    public void set_mainref(boolean mainRef) {
    }

    public void set_time_off(long timeOff) {
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSurface(Surface surface) {
    }

    public int begin(int start) {
        if (mMedia.isEmpty() || mListen == null) {
            return -1;
        }
        mHandler.post(() -> play(0));
        return 0;
    }

    private void play(final int segId) {
        mCurrent = segId;
        if (mReleased || mPaused || mListen == null) {
            return;
        }
        if (segId >= mMedia.size()) {
            if (mLooping) {
                play(0);
            } else {
                mListen.onSegTotalComplete();
            }
            return;
        }
        String url = mMedia.get(segId).getUrl();
        if (url == null || !new java.io.File(url).exists()) {
            mListen.onErr(segId, 1, -1);
            return;
        }
        mListen.onSegPrepared(segId, SEGMENT_MS, 0);
        mListen.onSegInfo(segId, 3, 0);
        mHandler.postDelayed(() -> {
            if (!mReleased && mListen != null) {
                mListen.onSegComplete(segId);
                play(segId + 1);
            }
        }, SEGMENT_MS);
    }

    /** Holds the current segment; resume plays it again from its start. */
    public void pause() {
        mPaused = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void resume() {
        if (mPaused) {
            mPaused = false;
            mHandler.post(() -> play(mCurrent));
        }
    }

    /** Back to the first segment, stopped. */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mCurrent = 0;
    }

    /** Jumps to the segment holding the position. */
    public void seekTo(int positionMs) {
        mHandler.removeCallbacksAndMessages(null);
        int segId = Math.max(0, positionMs / SEGMENT_MS);
        mHandler.post(() -> play(segId));
    }

    public void setSilence(boolean silence) {
        mSilence = silence;
    }

    public void set_time_ctrl_cb(com.aldania.player.SGTimeCb cb) {
        mTimeCb = cb;
    }

    public void release() {
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}

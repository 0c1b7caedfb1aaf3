package com.aldania.player;

/**
 * Stand-in for the native segment player's media entry (a player): the url and range of one
 * queued segment.
 */
public class SGPlayerInfo {
    private String mUrl;
    private long mRangeStart;
    private long mRangeEnd;
    private int mCodecStyle;

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setRangeStart(long rangeStart) {
        mRangeStart = rangeStart;
    }

    public void setRangeEnd(long rangeEnd) {
        mRangeEnd = rangeEnd;
    }

    public void setCodecStyle(int codecStyle) {
        mCodecStyle = codecStyle;
    }

    private boolean mReverse;
    private int mPresetDuration;

    public void setReverse(boolean reverse) {
        mReverse = reverse;
    }

    public boolean getReverse() {
        return mReverse;
    }

    public void setPresetDuration(int presetDuration) {
        mPresetDuration = presetDuration;
    }
}

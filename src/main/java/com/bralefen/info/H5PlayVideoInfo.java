package com.bralefen.info;

/**
 * A video an H5 page asks the room to play over it: its type, local file or url, layer, looping
 * and whether its sound is off.
 */
public class H5PlayVideoInfo {
    public String mVideoType;
    public String mFilePath;
    public String mPlayUrl;
    public int mZorderIndex;
    public boolean mLoop;
    public boolean disableAudio;
}

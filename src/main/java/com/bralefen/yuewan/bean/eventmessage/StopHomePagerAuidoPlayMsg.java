/*
 * Event message that carries one flag asking whichever home page audio is playing to stop.
 */
package com.bralefen.yuewan.bean.eventmessage;

/**
 * 用于通知正在播放的主页音频，停止播放
 */
public class StopHomePagerAuidoPlayMsg {

    public boolean isStopHomePagerAudioPlay;

    public boolean isStopHomePagerAudioPlay() {
        return isStopHomePagerAudioPlay;
    }

    public void setStopHomePagerAudioPlay(boolean stopHomePagerAudioPlay) {
        isStopHomePagerAudioPlay = stopHomePagerAudioPlay;
    }
}

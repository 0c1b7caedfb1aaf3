package com.netease.nim.uikit.business.session.audio;

import android.content.Context;

/** The chat's voice-message playback settings: earpiece or speaker, and who hears of playback. */
public class MessageAudioControl {
    private static MessageAudioControl instance;

    private boolean earPhoneMode;
    private Runnable boxListener;

    private MessageAudioControl(Context context) {
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        earPhoneMode = enable;
    }

    /** Stops the voice message playing; no voice message plays through this control yet. */
    public void stopAudio() {
    }

    public void setBoxListener(Runnable listener) {
        boxListener = listener;
    }
}

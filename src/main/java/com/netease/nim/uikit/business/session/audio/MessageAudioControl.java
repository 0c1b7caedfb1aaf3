package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

/** Plays the chat's voice messages one at a time, on the speaker or the earpiece. */
public class MessageAudioControl {
    private static MessageAudioControl instance;

    private boolean earPhoneMode;
    private AudioPlayer player;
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

    /** The stream a voice message plays on: the call stream on the earpiece, else music. */
    public int getStreamType() {
        return earPhoneMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    public void setBoxListener(Runnable listener) {
        boxListener = listener;
    }

    public void stopAudio() {
        if (player != null) {
            player.stop();
            player = null;
        }
    }
}

// Stand-in for the NetEase NIM SDK's audio player (not served): plays a local file or URL through
// android.media.MediaPlayer and reports to an OnPlayListener.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayer {
    private String path;
    private final OnPlayListener listener;
    private MediaPlayer player;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.path = path;
        this.listener = listener;
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void start(int audioStreamType) {
        stop();
        player = new MediaPlayer();
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> {
                release();
                if (listener != null) listener.onCompletion();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                release();
                if (listener != null) listener.onError("play error " + what);
                return true;
            });
            player.prepare();
            if (listener != null) listener.onPrepared();
            player.start();
            if (listener != null) listener.onPlaying(player.getCurrentPosition());
        } catch (Exception e) {
            release();
            if (listener != null) listener.onError(e.getMessage());
        }
    }

    public void seekTo(int msec) {
        if (player != null) player.seekTo(msec);
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) listener.onInterrupt();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

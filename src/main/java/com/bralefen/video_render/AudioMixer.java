/*
 * Wraps a native audio mixer that combines PCM from several sources into one AAC stream. init
 * builds the mixer and runs init, begin and mixEncInit in that order, and hands encoded AAC and
 * extra data to the RenderRecorderListener. onPlayerCapAudioPCM opens a mixer channel the first
 * time it sees a source id, then feeds it frames. removeItem closes one channel, and release tears
 * the mixer down. The last three all hold the static mAudioMixerLocker while they touch the mixer
 * or the id set.
 */
package com.bralefen.video_render;

import android.util.Log;

import com.bralefen.utils.LivingLog;
import com.bralefen.videorender.videorenderlib.BuildConfig;
import com.utils.base.BaseAudMixer;

import java.nio.ByteBuffer;
import java.util.LinkedHashSet;

public class AudioMixer {
    private static final String TAG = "VideoRenderSurfaceView";
    /**
     * Static, so one lock is shared by every AudioMixer instance, not one per mixer.
     */
    public static final Object mAudioMixerLocker = new Object();
    private BaseAudMixer mAudioMixer;
    /**
     * Holds the ids whose mixer channel opened successfully; a null set means the mixer is
     * released.
     */
    private LinkedHashSet<Integer> mAudioMixIDs;
    private RenderRecorderListener mRenderListener;

    public void init(int defaultVolume, RenderRecorderListener renderRecorderListener) {
        this.mRenderListener = renderRecorderListener;
        // The argument only sets the set's initial capacity; no volume is applied anywhere in this
        // class.
        this.mAudioMixIDs = new LinkedHashSet<>(defaultVolume);
        this.mAudioMixer = new BaseAudMixer();
        int init = this.mAudioMixer.init(new BaseAudMixer.aud_mix_listen() {
            @Override
            public int onErr(int what, int extra) {
                Log.e("VideoRenderSurfaceView", "aud_mix_listen onErr what=" + what + " extra=" + extra, new Error("AudioMixer"));
                return 0;
            }

            @Override
            public int onCapAAC(ByteBuffer aacData, int dataSize, long ts, int isEnd) {
                // Encoded AAC is passed on only while a listener is set; with no listener the
                // frame is dropped and 0 is still returned.
                if (AudioMixer.this.mRenderListener != null) {
                    AudioMixer.this.mRenderListener.onCapAudioAAC(aacData, dataSize, ts, isEnd);
                }
                return 0;
            }

            @Override
            public int onExtraReady(ByteBuffer extra, int extraSize) {
                if (AudioMixer.this.mRenderListener != null) {
                    AudioMixer.this.mRenderListener.onExtraReady(extra, extraSize);
                }
                return 0;
            }

            @Override
            public int onComplete() {
                return 0;
            }
        });
        // Failures here and in the next two steps are only logged, so begin and mixEncInit still
        // run after a failed init.
        if (init < 0) {
            Log.e("VideoRenderSurfaceView", "mAudioMixer init error=" + init, new Error("AudioMixer" + init));
        }
        int begin = this.mAudioMixer.begin();
        if (begin < 0) {
            Log.e("VideoRenderSurfaceView", "mAudioMixer begin error=" + begin, new Error("AudioMixer" + begin));
        }
        int mixEncInit = this.mAudioMixer.mixEncInit(0, 1, 44100);
        if (mixEncInit < 0) {
            Log.e("VideoRenderSurfaceView", "mAudioMixer mixEncInit error=" + mixEncInit, new Error("AudioMixer" + mixEncInit));
        }
    }

    public void onPlayerCapAudioPCM(int id, int size, ByteBuffer pacData, long pts, int frequency, int nb_channel, int pcm_type) {
        if (BuildConfig.DEBUG) {
            LivingLog.d("VideoRenderSurfaceView", "onPlayerCapAudioPCM id=" + id + " time=" + pts + " size=" + size);
        }
        // This runs under mAudioMixerLocker, as do release and removeItem, which null or close
        // under the lock.
        synchronized (mAudioMixerLocker) {
        if (this.mAudioMixer != null && this.mAudioMixIDs != null) {
            if (!this.mAudioMixIDs.contains(id)) {
                // The channel takes this frame's channel count, frequency and pcm_type; a failed
                // open leaves the id out of the set, so the next frame with that id tries again.
                int mixOpenChannel = this.mAudioMixer.mixOpenChannel(id, 1, nb_channel, frequency, pcm_type);
                if (mixOpenChannel < 0) {
                    Log.e("VideoRenderSurfaceView", "mixOpenChannel error=" + mixOpenChannel);
                } else {
                    this.mAudioMixIDs.add(id);
                }
            }
            // Data is handed over even when the channel open above just failed.
            this.mAudioMixer.mixSetData(id, pacData, size, pts, 0);
        }
        }
    }

    public void release() {
        synchronized (mAudioMixerLocker) {
            // Once both fields are null, onPlayerCapAudioPCM and removeItem do nothing until init
            // runs again.
            this.mAudioMixIDs = null;
            if (this.mAudioMixer != null) {
                this.mAudioMixer.release();
                this.mAudioMixer = null;
            }
        }
    }

    public void removeItem(int id) {
        LivingLog.i("VideoRenderSurfaceView", "mAudioMixer.mixCloseChannel " + this.mAudioMixIDs + "  id=" + id);
        synchronized (mAudioMixerLocker) {
            try {
                if (!(this.mAudioMixIDs == null || this.mAudioMixer == null)) {
                    // The id is dropped from mAudioMixIDs when its channel is closed, so a later
                    // frame with that id opens a new channel.
                    if (this.mAudioMixIDs.remove(id)) {
                        this.mAudioMixer.mixCloseChannel(id);
                    }
                }
            } catch (Exception e) {
                // Errors from closing a channel are logged and swallowed, so a caller never sees
                // them.
                Log.e("VideoRenderSurfaceView", "removelive", e);
            }
        }
    }
}

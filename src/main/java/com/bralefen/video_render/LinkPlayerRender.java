/*
 * Shows remote video from the host-in engine returned by
 * VideoRenderEngine.INSTANCE.getLinkHostInEngine, drawing it into a Surface built over the
 * SurfaceTexture given through setSurface. setRenderInfo supplies the sn and uid that start and
 * stop pass to the engine; start binds the surface with setupRemoteVideo and stop calls
 * removeRemoteVideo, with mStarted making stop act only after a start. Replaced or destroyed
 * surfaces are released on VideoRenderEngine.mHandler 2000 ms later rather than at once.
 * startRecordAudio and stopRecordAAC register and unregister this object for engine audio frames,
 * which onAudioFrame hands to the callback as PCM.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.bralefen.video_render.engine.VideoRenderEngine;
import com.qihoo.livecloud.hostin.sdk.event.QHHostinAudioFrameCallback;
import com.qihoo.livecloud.hostin.sdk.event.QHLiveCloudHostInEngine;

import java.util.List;
import java.util.Map;

public class LinkPlayerRender implements IVideoDoRenderItem, QHHostinAudioFrameCallback {
    private static final String TAG = "LinkPlayerRender";
    /**
     * Supplies sn, uid and playVideoRemoteStreamType to the engine calls; stop does nothing while
     * it is null.
     */
    private RenderItemInfo mRenderInfo;
    private IVideoRenderItemCallback mCallback;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    /**
     * True from just before setupRemoteVideo until stop or a setup exception; stop skips the
     * engine call while it is false.
     */
    private boolean mStarted = false;

    public LinkPlayerRender() {

    }

    private QHLiveCloudHostInEngine getHostInEngine() {
        return VideoRenderEngine.INSTANCE.getLinkHostInEngine();
    }

    public void setCallback(IVideoRenderItemCallback callback) {
        this.mCallback = callback;
    }

    /**
     * A null info, or one whose sn or uid differs, first stops the running stream under the old
     * info; equal sn and uid leave it running. Nothing is restarted here, so a later start uses
     * the new info.
     */
    @Override
    public void setRenderInfo(RenderItemInfo info) {
        LivingLog.d(TAG, "setRenderInfo  info=" + info);
        if (mRenderInfo != null) {
            if (info == null) {
                //为空要销毁了
                stop(5);
            } else if (!TextUtils.equals(mRenderInfo.sn, info.sn)) {
                stop(5);
            } else if (!TextUtils.equals(mRenderInfo.uid, info.uid)) {
                stop(5);
            }
        }
        mRenderInfo = info;
    }

    /**
     * The same texture again is a no-op. Otherwise the old Surface is released 2000 ms later, and
     * a new one wraps the new texture, or mSurface becomes null for a null texture. The stream is
     * not rebound here; start does that.
     */
    @Override
    public void setSurface(SurfaceTexture surfaceTexture, int width, int height) {
        LivingLog.d(TAG, "setSurface " + " mSurfaceTexture=" + mSurfaceTexture + "  SurfaceTexture=" + surfaceTexture);
        if (mSurfaceTexture == surfaceTexture) {
            return;
        }
        if (mSurface != null) {
            // The one-element array lets the delayed runnable reach the old Surface after mSurface
            // is replaced, and clear its slot after release.
            final Surface[] tempSurface = {mSurface};
            VideoRenderEngine.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivingLog.d(TAG, "setSurface  delay destroy " + " Surface=" + tempSurface);
                    try {
                        if (tempSurface[0] != null) {
                            tempSurface[0].release();
                            tempSurface[0] = null;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 2000);
        }

        if (surfaceTexture != null) {
            mSurface = new Surface(surfaceTexture);
        } else {
            mSurface = null;
        }

        mSurfaceTexture = surfaceTexture;
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "setSurface end " + " surface=" + mSurface + "  SurfaceTexture=" + surfaceTexture);
        }
    }

    /**
     * Schedules release of the texture 2000 ms later, then stops the stream and drops the surface,
     * and setSurface(null) also schedules release of the old Surface. Since mSurfaceTexture is
     * null once the runnable runs, its second block acts only if the same texture was set again
     * within those 2000 ms.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
        VideoRenderEngine.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LivingLog.d(TAG, "onSurfaceTextureDestroyed  delay destroy " + " SurfaceTexture=" + surfaceTexture);
                try {
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }

                if (surfaceTexture != null && surfaceTexture == mSurfaceTexture) {
                    try {
                        if (mSurface != null) {
                            mSurface.release();
                            mSurface = null;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    try {
                        if (mSurfaceTexture != null) {
                            mSurfaceTexture.release();
                            mSurfaceTexture = null;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
        }, 2000);
        stop(-2);
        setSurface(null, 0, 0);
        return true;
    }

    /**
     * Rebinds with start(false), skipping the stop that start(int) does first.
     */
    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {
        start(false);
    }

    /**
     * startReason is unused; start(true) stops any running stream before binding again, so
     * repeated starts do not stack bindings.
     */
    @Override
    public void start(int startReason) {
        LivingLog.d(TAG, "start " + " sn=" + (mRenderInfo == null ? null : mRenderInfo.sn)
                + "  uid=" + (mRenderInfo == null ? null : mRenderInfo.uid)
                + "  Surface=" + mSurface);
        start(true);
    }

    /**
     * stopReason is unused. mStarted is cleared before the engine call, so a missing engine or a
     * throwing removeRemoteVideo still leaves the item marked stopped.
     */
    @Override
    public void stop(int stopReason) {
        if (mRenderInfo == null)
            return;
        LivingLog.d(TAG, "stop " + " sn=" + mRenderInfo.sn + "  uid=" + mRenderInfo.uid
                + " stated=" + mStarted);
        if (!mStarted)
            return;
        mStarted = false;
        try {
            QHLiveCloudHostInEngine hostInEngine = getHostInEngine();
            if (hostInEngine == null) {
                Log.e(TAG, "stop getHostInEngine==null", new NullPointerException("start"));
                return;
            }
            hostInEngine.removeRemoteVideo(mRenderInfo.sn, mRenderInfo.uid);
        } catch (Exception e) {
            Log.e(TAG, "removeRemoteVideo ", e);
        }
    }

    @Override
    public void setLandMode(boolean is) {

    }

    @Override
    public void setInBackground(boolean is) {

    }

    @Override
    public int getRealWidth() {
        return 0;
    }

    @Override
    public int getRealHeight() {
        return 0;
    }

    @Override
    public int getRotate() {
        return 0;
    }

    @Override
    public long getCurrentStreamTime() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setMute(boolean is) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return null;
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public void setLoopInfo(long start, long end) {

    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void reversePlay(boolean is) {

    }

    @Override
    public void seekTo(long pos) {

    }

    @Override
    public void setEndPos(long pos) {

    }

    @Override
    public boolean isInverse() {
        return false;
    }

    @Override
    public void stopCamera() {
    }

    /**
     * Only drops references: nothing is stopped or released, and with mRenderInfo null a later
     * stop returns at once, so it no longer removes the remote video.
     */
    @Override
    public void destroy() {
        mSurface = null;
        mRenderInfo = null;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return -1;
    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    /**
     * Registers this object so engine audio frames arrive in onAudioFrame; with no engine it only
     * logs.
     */
    @Override
    public void startRecordAudio() {
        QHLiveCloudHostInEngine hostInEngine = getHostInEngine();
        if (hostInEngine == null) {
            Log.e(TAG, "getHostInEngine==null", new NullPointerException("startRecordAudio"));
            return;
        }
        hostInEngine.setAudioFrameCallback(this);
    }

    @Override
    public void stopRecordAAC() {
        QHLiveCloudHostInEngine hostIEngine = getHostInEngine();
        if (hostIEngine == null) {
            Log.e(TAG, "getHostIEngine==null", new NullPointerException("stopRecordAAC"));
            return;
        }
        try {
            hostIEngine.setAudioFrameCallback(null);
        } catch (Exception e) {
            Log.e(TAG, "stopRecordAAC", e);
        }
    }

    @Override
    public int getID() {
        return hashCode();
    }

    /**
     * Passes each frame unchanged to mCallback.onCapAudioPCM; frames are dropped while no callback
     * is set.
     */
    public void onAudioFrame(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth) {
        LivingLog.d(TAG, "onAudioFrame audioData" + "len=" + audioData.length + " sampleRate=" + sampleRate + " numOfChannels=" + numOfChannels + " bitDepth=" + bitDepth);
        if (mCallback != null) {
            mCallback.onCapAudioPCM(audioData, sampleRate, numOfChannels, bitDepth);
        }
    }

    /**
     * Returns early, leaving mStarted false, when the engine, surface or info is missing. After
     * setup the stream type from mRenderInfo is applied for the same uid.
     */
    private void start(boolean stopFirst) {
        if (stopFirst) {
            stop(5);
        }
        QHLiveCloudHostInEngine hostInEngine = getHostInEngine();
        if (hostInEngine == null) {
            Log.e(TAG, "start getHostInEngine==null", new NullPointerException("start"));
            return;
        }
        if (mSurface == null) {
            Log.e(TAG, "start mSurface==null", new NullPointerException("start"));
            return;
        }
        if (mRenderInfo == null) {
            Log.e(TAG, "start mRenderInfo==null", new NullPointerException("start"));
            return;
        }
        try {
            mStarted = true;
            hostInEngine.setupRemoteVideo(mSurface, 1, mRenderInfo.uid, mRenderInfo.sn);
            hostInEngine.setRemoteVideoStreamType(mRenderInfo.uid, mRenderInfo.playVideoRemoteStreamType);
        } catch (Exception e) {
            Log.e(TAG, "START", e);
            mStarted = false;
        }
    }
}

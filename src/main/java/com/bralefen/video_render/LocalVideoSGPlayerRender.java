/*
 * Plays a list of local video files through one SGEntry player onto a Surface wrapped around a
 * SurfaceTexture, as a render item. setRenderInfo builds the media list, and mPlayerInfos holds
 * the same info objects that were handed to the player. start then wires a time callback and
 * mPlayerListener, and these forward position, start and completion to a PlayListener. Call
 * setRenderInfo before start, because start returns early while mInfo is null. stop replaces
 * mPlayer but keeps mSurface so the new player draws to the same place, and the size, rotation and
 * duration queries read mPlayerInfos.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import com.bralefen.audio.PlayerUtils;
import com.bralefen.audio.SGPlayerInfoEx;
import com.bralefen.env.AppEnvLite;
import com.bralefen.video_render.base.IBaseCameraControl;
import com.aldania.entry.SGEntry;
import com.aldania.player.SGPlayerInfo;
import com.aldania.player.SGPlayerListen;
import com.aldania.player.SGTimeCb;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LocalVideoSGPlayerRender implements IVideoDoRenderItem {

    private static final String TAG = "SGPlayerRender";

    private RenderItemInfo mInfo;

    /**
     * Created when the render item is built; stop releases it and puts a new instance in its
     * place, so other code should not keep a reference to it.
     */
    private SGEntry mPlayer = new SGEntry(0);

    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;

    private PlayListener mListener;

    /**
     * Last video time reported by the player's time callback; start sets it back to 0.
     */
    private long mRenderTime;

    /**
     * Clips in the order they were added to mPlayer. The list is cleared by updatePlayerList and
     * stop.
     */
    private List<SGPlayerInfoEx> mPlayerInfos = new ArrayList<>();

    private void addMedia(String s, boolean isReverse) {
        Log.d(TAG, "addMedia " + s + " isReverse=" + isReverse);
        // A null result skips the clip for both the list and the player, so the two stay in step.
        SGPlayerInfo locationInfo = PlayerUtils.createMedia(s, 0, 0, false);
        if (locationInfo != null) {
            locationInfo.setReverse(isReverse);
            ((List) mPlayerInfos).add(locationInfo);
            mPlayer.addMedia(locationInfo);
        }
    }

    private void updatePlayerList(boolean reverse) {
        if (mInfo == null) {
            return;
        }
        if (mInfo.videoList == null) {
            Log.e(TAG, "videoList == null", new Exception("log"));
            return;
        }
        mPlayerInfos.clear();
        if (mPlayer == null) {
            return;
        }
        List<String> videos;
        // Reversing works on a copy, so mInfo.videoList keeps its order; for example a, b, c is
        // added as c, b, a, each flagged reverse.
        if (reverse) {
            videos = new ArrayList<>();
            videos.addAll(mInfo.videoList);
            Collections.reverse(videos);
        } else {
            videos = mInfo.videoList;
        }
        for (String video : videos) {
            addMedia(video, reverse);
        }
        // onPrepared fires even when no clip was added, for example when the list is empty or
        // every createMedia call returned null.
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    @Override
    public int getID() {
        return 0;
    }

    @Override
    public void setRenderInfo(RenderItemInfo info) {
        mInfo = info;
        updatePlayerList(false);
    }

    @Override
    public void setLandMode(boolean isLandMode) {

    }

    @Override
    public void startRecordAudio() {

    }

    @Override
    public void stopRecordAAC() {

    }

    @Override
    public void muteLocalVideoStream(boolean mute) {

    }

    @Override
    public void enableAudioVolumeIndication(boolean enable) {

    }

    @Override
    public int getAudioVolumeIndication() {
        return 0;
    }

    @Override
    public void changeLiveMode(int mode) {

    }

    @Override
    public List<SGPlayerInfoEx> getPlayingVideos() {
        return mPlayerInfos;
    }

    @Override
    public long getCurrentStreamTime() {
        if (mPlayer != null) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "getCurrentStreamTime:  mRenderTime = " + mRenderTime);
            }
            // Returns the cached callback value rather than asking the player, so it lags by at
            // most one callback.
            return mRenderTime;
        }
        return 0;
    }

    /**
     * Sums the clip durations, for example 3000 and 2000 give 5000; -1, -2 and -3 mark a null
     * list, an empty list and a null entry.
     */
    @Override
    public long getDuration() {
        if (mPlayerInfos == null) {
            return -1;
        }
        if (mPlayerInfos.isEmpty()) {
            return -2;
        }
        long duration = 0;
        for (SGPlayerInfoEx ex : mPlayerInfos) {
            if (ex == null) {
                return -3;
            }
            duration += ex.getDuration();
        }
        return duration;
    }

    @Override
    public void destroy() {

    }

    /**
     * Rotation, height and width here and below come from the first clip only, with the same -1,
     * -2 and -3 codes as getDuration.
     */
    @Override
    public int getRotate() {
        if (mPlayerInfos == null) {
            return -1;
        }
        if (mPlayerInfos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx ex = mPlayerInfos.get(0);
        if (ex == null) {
            return -3;
        }
        return ex.getVideoRotate();
    }

    @Override
    public int getRealHeight() {
        if (mPlayerInfos == null) {
            return -1;
        }
        if (mPlayerInfos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx ex = mPlayerInfos.get(0);
        if (ex == null) {
            return -3;
        }
        return ex.getVideoHeight();
    }

    @Override
    public int getRealWidth() {
        if (mPlayerInfos == null) {
            return -1;
        }
        if (mPlayerInfos.isEmpty()) {
            return -2;
        }
        SGPlayerInfoEx ex = mPlayerInfos.get(0);
        if (ex == null) {
            return -3;
        }
        return ex.getVideoWidth();
    }

    @Override
    public Map<String, Object> getMediaInformation() {
        return null;
    }

    @Override
    public IBaseCameraControl getCameraControl() {
        return null;
    }

    @Override
    public void setInBackground(boolean inBackground) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void setSurface(SurfaceTexture surface, int _width, int _height) {
        if (surface != null) {
            // The same texture passed again keeps the current Surface; a new texture first
            // releases the old Surface, then wraps the new one.
            if (mSurfaceTexture != surface) {
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                mSurface = new Surface(surface);
                mPlayer.setSurface(mSurface);
            }
        } else {
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            mPlayer.setSurface(null);
        }
        // Stored after the comparison above so that the next call can detect a change; null is
        // stored too.
        mSurfaceTexture = surface;
    }

    @Override
    public void stopCamera() {

    }

    @Override
    public void stop(int flags) {
        // flags is not used. The released player is replaced by a fresh one that keeps the surface.
        if (mPlayer != null) {
            mPlayer.pause();
            mPlayer.release();
            mPlayer = new SGEntry(0);
            mPlayer.setSurface(mSurface);
        }
        // The list is cleared even when mPlayer is null, so size and duration queries then return
        // -2.
        mPlayerInfos.clear();
    }

    @Override
    public void reversePlay(boolean reverseTime) {
        // stop() releases the current player, clears mPlayerInfos and puts a fresh SGEntry on the
        // existing surface. The media list is rebuilt onto it, and playback then starts from
        // position 0.
        stop(0);
        updatePlayerList(reverseTime);
        start(0);
    }

    @Override
    public void setLoopInfo(long _stime, long _etime) {
        // sum is the start offset of the current clip on the joined timeline. A clip whose end
        // reaches _stime gets a range start, and the clip whose end reaches _etime gets a range
        // end and ends the walk. With durations 3000 and 4000, start 2000 and end 5000: clip 0
        // gets start 2000; clip 1 gets start max(0, -1000) = 0 and end 5000 - 3000 = 2000.
        long sum = 0;
        for (SGPlayerInfoEx ex : mPlayerInfos) {
            long cd = ex.getDuration();
            if (sum + cd >= _stime) {
                ex.setRangeStart((int) Math.max(0, _stime - sum));
                if (sum + cd >= _etime) {
                    ex.setRangeEnd((int) (_etime - sum));
                    break;
                }
            }
            sum += cd;
        }
        mPlayer.reset();
        // Restarts at the absolute loop start on the joined timeline, not at a clip-relative
        // position.
        mPlayer.begin((int) _stime);
    }

    @Override
    public void setEndPos(long endpos) {
        if (mPlayer != null) {
            // start writes 0 to this same setting, replacing any value set here before it.
            mPlayer.set_time_off((int) endpos);
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (mPlayer != null) {
            mPlayer.setSilence(mute);
        }
    }

    @Override
    public void start(int startPos) {
        if (mInfo == null) {
            Log.e(TAG, "start but mInfo==null");
            return;
        }
        if (mPlayer != null) {
            // Clearing mRenderTime means getCurrentStreamTime does not report the previous run's
            // position before the first callback arrives.
            mRenderTime = 0;
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "VidRenderTime: start =" + startPos + ",mRenderTime = " + mRenderTime);
            }
            // Configuration runs after reset and before begin; the surface is attached again once
            // playback has begun.
            mPlayer.reset();
            mPlayer.set_mainref(true);
            mPlayer.set_time_off(0L);
            mPlayer.set_time_ctrl_cb(new SGTimeCb() {
                @Override
                public int VidRenderTime(long videoTime) {
                    // The time is stored before the listener hears it, so a listener that calls
                    // getCurrentStreamTime sees the new value.
                    mRenderTime = videoTime;
                    if (mListener != null) {
                        mListener.onPlayingTimeChanged(videoTime);
                    }
                    return 0;
                }
            });
            mPlayer.set_listen(mPlayerListener);
            mPlayer.begin(startPos);
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void seekTo(long pos) {
        if (mPlayer != null) {
            // The long is narrowed to int, so positions above Integer.MAX_VALUE wrap.
            mPlayer.seekTo((int) pos);
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    @Override
    public void resume() {
        if (mPlayer != null) mPlayer.resume();
    }

    @Override
    public boolean isInverse() {
        if (mPlayerInfos == null || mPlayerInfos.isEmpty()) {
            return false;
        }
        // Reads the reverse flag that addMedia set on the first clip; every clip in one build
        // shares that flag.
        return mPlayerInfos.get(0).getReverse();
    }

    public void setListener(PlayListener listener) {
        mListener = listener;
    }

    /**
     * Created with the render item and installed by start. Of its callbacks, only
     * onSegTotalComplete and onSegInfo reach mListener.
     */
    private SGPlayerListen mPlayerListener = new SGPlayerListen() {
        @Override
        public void onSegPrepared(int i_nCode, int i_nSegIdx, int i_nCurPos) {
            // seg prepared
        }

        @Override
        public void onSegTotalComplete() {
            if (mListener != null) {
                mListener.onPlayCompleted();
            }
        }

        @Override
        public void onSegComplete(int i_nIdx) {
            // seg completed
        }

        @Override
        public void onSegInfo(int i_nIdx, int i_nCode, int i_nParam) {
            // code 68 reports reverse support, code 3 reports playback start
            if (i_nCode == 68 && i_nParam < 0) {
                Log.e(TAG, "onSegInfo i_nIdx=" + i_nIdx + " NTFY_REVERSE_SUPPORT=" + i_nParam);
            } else if (i_nCode == 3 && mListener != null) {
                mListener.onPlayStarted();
            }
        }

        @Override
        public void onPlayerBuffering(int i_nSegIdx) {

        }

        @Override
        public void onQuerySurface(int i_nSegIdx) {

        }

        @Override
        public void onSeekAnotherSeg(int i_nDstSeg) {

        }

        @Override
        public void onErr(int i_nWhat, int i_nSegIdx, int i_nErrCd) {

        }

        @Override
        public void onRendVideoData(int i_nSegIdx, ByteBuffer bb, int i_nWidth, int i_nHeight, int i_nBytesPerPix) {

        }
    };

    /**
     * onPrepared comes from updatePlayerList, onPlayingTimeChanged from the time callback,
     * onPlayStarted from info code 3, and onPlayCompleted once the whole segment list is done.
     */
    public interface PlayListener {
        void onPrepared();

        void onPlayingTimeChanged(long time);

        void onPlayStarted();

        void onPlayCompleted();
    }

}

package com.qihoo.videocloud;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.sdk.QHVCSdkConfig;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;
import com.qihoo.videocloud.resolution.QHVCResolutionMgr;
import com.qihoo.videocloud.view.QHVCTextureView;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Player front end that also receives its own PlayerCallback events. After a resolution switch,
 * the second PlayerControl takes over and reports to this same object.
 */
public class QHVCPlayer implements IQHVCPlayerAdvanced,PlayerCallback{

    private String mObjTag = "";

    private volatile int mCurrentState = 0;
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private long mPlayerId = 0;
    private String mPlayUrl;
    private volatile boolean mHwDecode = false;
    private int mPlayMode = 1;
    private String mSessionId;
    private String mChannelId;
    private String mSn;
    private String[] mSource;
    private String[] mSourceRids;
    private volatile int mSourceIndex;
    private volatile int mSourceIndexCache;
    private NetHelper mNetHelper;
    private ILiveCloudDisplay mCurrentDisplay;
    private int videoWidth = 0, videoHeight = 0;
    private boolean mMute = false;
    private boolean mInBackground = false;
    private QHVCSdkConfig mConfig;


    private volatile boolean isRecording ;
    private ByteBuffer mAACByteBuffer = null;

    public Map<String, Object> mMediaInfoMap;
    public Map<String, Object> mStatsMap;
    private long mAverageBitrate;
    private long mAverageFps;

    public QHVCPlayMonitor mPlayMonitor;
    public QHVCResolutionMgr mResolutionMgr;

    private PlayerControl mPlayerControl;

    //mTextureView snapshot egl render
    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;
    private SurfaceTexture mSurfaceTextCache;

    /**
     * Snapshot via the EGL surface. Invalid state or a missing surface is reported at once on the
     * calling thread. Results from the EGL surface are delivered through postMsg instead.
     */
    private void snapshotWithSwapSurface(@NonNull final QHVCSnapshotListener snapshotListener) {
        if (mCurrentState != 3
                && mCurrentState != 4) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface state=" + mCurrentState);
            snapshotListener.onError(
                    1007,
                    "\u5f53\u524d\u64ad\u653e\u5668\u72b6\u6001\u65e0\u6548");
            return;
        }

        if (mSurfaceTextureEGLSurface != null) {
            mSurfaceTextureEGLSurface.snapshot(new SurfaceTextureEGLSurface.
                    SurfaceTextureSnapshotListener() {
                @Override
                public void onError(final int errCode, final String errMsg) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface err=" + errCode
                            + ", msg=" + errMsg);

                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onError(errCode, errMsg);
                        }
                    });
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface bitmap=" + bitmap);

                    long beginTime = System.currentTimeMillis();
                    Matrix transform = null;
                    // A non-View display passes null, so getTransformMatrix decides the transform
                    // without a view.
                    if (mCurrentDisplay != null && mCurrentDisplay instanceof View) {
                        transform = getTransformMatrix((View)mCurrentDisplay);
                    }else {
                        transform = getTransformMatrix(null);
                    }
                    // A null transform keeps the captured bitmap unchanged. Otherwise a filtered
                    // copy is made with the same width and height.
                    if (transform != null) {
                        bitmap = Bitmap.createBitmap(bitmap,
                                0, 0, bitmap.getWidth(), bitmap.getHeight(), transform, true);
                    }

                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface transform bitmap="
                            + bitmap
                            + ", time=" + (System.currentTimeMillis() - beginTime));

                    PlayerLogger.d("QHVCPlayer", mObjTag, "snapshot egl_surface scale bitmap="
                            + bitmap
                            + ", time=" + (System.currentTimeMillis() - beginTime));

                    final Bitmap bitmapFinal = bitmap;
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onSuccess(bitmapFinal);
                        }
                    });
                }
            });

            //手动刷新一次
            if (mCurrentState == 4) {
                // Pushes the cached SurfaceTexture once when the state is 4, so the pending
                // snapshot does not wait for the next decoded frame.
                mSurfaceTextureEGLSurface.onFrameAvailable(mSurfaceTextCache);
            }
        }else {
            PlayerLogger.i("QHVCPlayer", mObjTag, "snapshot egl_surface not support");
            // This error carries a null message, unlike the invalid-state error.
            snapshotListener.onError(
                    1007,
                    null);
        }
    }

    /**
     * Returns true only when a bitmap was captured and posted. On false the listener has not been
     * called, so the caller must report or try another path.
     */
    private boolean snapshotWithTextureView(@NonNull final QHVCSnapshotListener snapshotListener) {
        if (mCurrentDisplay != null && mCurrentDisplay instanceof TextureView) {

            int cropWidth = videoWidth;
            int cropHeight = videoHeight;

            int rotate = getPropertyRotate();
            PlayerLogger.i("QHVCPlayer", mObjTag,
                    "snapshot video source rotate=" + rotate);

            // For 90 and 270 the frame is read with width and height swapped, then rotated. For
            // example, a 1280x720 video at 90 is read as 720x1280.
            if (rotate == 90 || rotate == 270) {
                cropWidth = videoHeight;
                cropHeight = videoWidth;
            }

            TextureView textureView = ((TextureView)mCurrentDisplay);

            long beginTime = System.currentTimeMillis();
            // getBitmap can return null. That ends in false with no callback.
            Bitmap bitmap = textureView.getBitmap(cropWidth, cropHeight);

            if (bitmap != null) {
                bitmap = rotaingBitmap(rotate, bitmap);

                PlayerLogger.i("QHVCPlayer", mObjTag,
                        "snapshot texture_view bitmap=" + bitmap
                                + ", time=" + (System.currentTimeMillis() - beginTime));

                // rotaingBitmap may also yield null, so the result is checked again.
                if (bitmap != null) {
                    final Bitmap bitmapFinal = bitmap;
                    postMsg(new Runnable() {
                        @Override
                        public void run() {
                            snapshotListener.onSuccess(bitmapFinal);
                        }
                    });

                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The 40 KiB direct buffer (40960 bytes) is allocated once and reused by later recordings. The
     * size passed must match the allocation. Failures are only logged.
     */
    private void startRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "startRecordAAC");
        if (mAACByteBuffer == null) {
            mAACByteBuffer = ByteBuffer.allocateDirect(1024 * 40);
        }
        try {
            // Skipped when no native player exists yet (id 0 or no control).
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.startRecordAAC(mAACByteBuffer, 40 * 1024, System.currentTimeMillis());
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    /**
     * Counters are stored as Integer. A missing key starts at 1, and a null map makes this a
     * no-op.
     */
    private void statsCount(String name) {
        if (mStatsMap == null) {
            return;
        }

        Integer count = (Integer)mStatsMap.get(name);
        if (count != null) {
            Integer val = ++count;
            mStatsMap.put(name, val);
        }else {
            mStatsMap.put(name, 1);
        }
    }


    /**
     * With no media info, an empty params map is still sent under the same event.
     */
    private void statsLiveFixedTime() {
        HashMap<String, String> params = new HashMap<>();

        Map<String, Object> mediaInfo = getMediaInformation();
        if (mediaInfo != null && !mediaInfo.isEmpty()) {
            //码率
            Integer mediaVbr = (Integer)mediaInfo.get("bitrate");
            if (mediaVbr != null && mediaVbr > 0) {
                params.put("vbr", mediaVbr.toString());
            }else {
                // Fallback when the stream reports no positive bitrate, e.g. an average of 2500000
                // is sent as "2500".
                params.put("vbr", Long.toString(mAverageBitrate / 1000));
            }

            //音频码率
            Integer mediaAbr = (Integer)mediaInfo.get("audio_bitrate");
            if (mediaAbr != null && mediaAbr > 0) {
                params.put("abr", mediaAbr.toString());
            }else {
                params.put("abr", "0");
            }

            //实时帧率
            Integer mediaFps = (Integer)mediaInfo.get("video_fps");
            if (mediaFps != null && mediaFps > 0) {
                params.put("fps", mediaFps.toString());
            }else {
                params.put("fps", Long.toString(mAverageFps));
            }

            //宽
            Integer mediaWidth = (Integer)mediaInfo.get("video_width");
            //高
            Integer mediaHeight = (Integer)mediaInfo.get("video_height");

            // Both dimensions are required; otherwise "0x0" is sent.
            if (mediaWidth != null && mediaHeight != null) {
                params.put("wh", mediaWidth.toString() + "x" + mediaHeight.toString());
            }else {
                params.put("wh", "0x0");
            }

            //解码器
            String codec = (String)mediaInfo.get("video_format");
            if (codec != null) {
                params.put("codec", codec);
            }else {
                params.put("codec", "");
            }
        }

        Stats.notifyCommonStat(
                mSessionId, "live_info", 411, 0, params);
    }


    private void statsSessionStart(@NonNull String sessionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("module", "player");
        params.put("sdk_ver", getVersion());
        params.put("so_ver", getNativeVersion());

        // Requires mConfig to be set.
        Stats.sessionStart(sessionId, mConfig.getUserId(), mChannelId, mConfig.getNetworkType(), mSn, params);
    }

    /**
     * Static, so callers can pass values captured before the fields are reset. The switch calls it
     * with the old session id before replacing mSessionId. Each entry is type-checked, so a
     * wrongly typed value falls back to its default instead of throwing. A null map leaves its
     * keys out entirely.
     */
    public static void statsSessionStop (@NonNull String sessionId,
                                         boolean isBackground,
                                         boolean isHWDecoder,
                                         Map<String, Object> media,
                                         Map<String, Object> stats,
                                         long averageBitrate,
                                         long averageFps) {

        HashMap<String, String> params = new HashMap<>();

        if (media != null) {
            //当前媒体流时长
            Object mediaDuration = media.get("video_duration");
            if (mediaDuration != null && mediaDuration instanceof Integer) {
                params.put("du", mediaDuration.toString());
            }else {
                params.put("du", "0");
            }
            //视频码率
            Object mediaVbr = media.get("bitrate");
            if (mediaVbr != null && mediaVbr instanceof Integer && ((Integer) mediaVbr) > 0) {
                params.put("vbr", mediaVbr.toString());
            }else {
                params.put("vbr", Long.toString(averageBitrate / 1000));
            }

            //音频码率
            Object mediaAbr = media.get("audio_bitrate");
            if (mediaAbr != null && mediaAbr instanceof Integer && ((Integer) mediaAbr) > 0) {
                params.put("abr", mediaAbr.toString());
            }else {
                params.put("abr", "0");
            }

            //播放视频平均帧率
            Object mediaFps = media.get("video_fps");
            if (mediaFps != null && mediaFps instanceof Integer && ((Integer) mediaFps) > 0) {
                params.put("fps", mediaFps.toString());
            }else {
                params.put("fps", Long.toString(averageFps));
            }

            //播放视频宽
            Object mediaWidth = media.get("video_width");
            //播放视频高
            Object mediaHeight = media.get("video_height");

            //播放视频宽x高
            if (mediaWidth != null && mediaHeight != null
                    && mediaWidth instanceof Integer && mediaHeight instanceof Integer) {
                params.put("wh",
                        mediaWidth.toString() + "x" + mediaHeight.toString());
            }else {
                params.put("wh", "0x0");
            }

            //解码器
            Object codec = media.get(
                    "video_format");
            if (codec != null && codec instanceof String) {
                params.put("codec", codec.toString());
            }else {
                params.put("codec", "");
            }
        }

        if (stats != null) {
            //seek
            Object intSeek = stats.get("seek");
            if (intSeek != null && intSeek instanceof Integer) {
                params.put("seek", intSeek.toString());
            }else {
                params.put("seek", "0");
            }

            Object intReconnect = stats.get("rec");
            if (intReconnect != null && intReconnect instanceof Integer) {
                params.put("rec", intReconnect.toString());
            }else {
                params.put("rec", "0");
            }

            //rec_er
            Object intReconnectEr = stats.get("rec_er");
            if (intReconnectEr != null && intReconnectEr instanceof Integer) {
                params.put("rec_er", intReconnectEr.toString());
            }else {
                params.put("rec_er", "0");
            }

            //seq
            if (!isBackground) {
                Object intSeq = stats.get("seq");
                if (intSeq != null && intSeq instanceof Integer) {
                    params.put("seq", intSeq.toString());
                }else {
                    params.put("seq", "0");
                }

            }else {
                params.put("seq", "last");
            }

            Object intSra = stats.get("sra");
            if (intSra != null && intSra instanceof Integer) {
                params.put("sra", intSra.toString());
            }else {
                params.put("sra", "0");
            }


            Object intSraEr = stats.get("sra_er");
            if (intSraEr != null && intSraEr instanceof Integer) {
                params.put("sra_er", intSraEr.toString());
            }else {
                params.put("sra_er", "0");
            }

            Object intSrm = stats.get("srm");
            if (intSrm != null && intSrm instanceof Integer) {
                params.put("srm", intSrm.toString());
            }else {
                params.put("srm", "0");
            }

            Object intSrmEr = stats.get("srm_er");
            if (intSrmEr != null && intSrmEr instanceof Integer) {
                params.put("srm_er", intSrmEr.toString());
            }else {
                params.put("srm_er", "0");
            }

            // Unlike the other counters, a missing swi_er adds no key.
            Object intSwiEr = stats.get("swi_er");
            if (intSwiEr != null && intSwiEr instanceof Integer) {
                params.put("swi_er", intSwiEr.toString());

                //取完就删除
                try {
                    // Reported once and then dropped, so the next stop does not repeat it. An
                    // unmodifiable map throws here; that is ignored, and the value stays.
                    stats.remove("swi_er");
                } catch (UnsupportedOperationException ignore) {
                }
            }
        }

        if (isHWDecoder) {
            params.put("hw", "1");
        }else {
            params.put("hw", "0");
        }

        Stats.sessionStop(sessionId, params);

    }

    private void statsSwitch(boolean isAuto, String bitrate) {
        HashMap<String, String> params = new HashMap<>();

        //自动切换
        if (isAuto) {
            params.put("sw_auto", "1");
        }else {
            params.put("sw_auto", "0");
        }
        params.put("sw_fg", bitrate);

        Stats.notifyCommonStat(
                mSessionId, "switch", 410, 0, params);
    }


    private void stopRecordAAC() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "stopRecordAAC");
        try {
            if (mPlayerControl != null && mPlayerId != 0) {
                mPlayerControl.stopRecordAAC();
            }
        } catch (Exception e) {
            PlayerLogger.e("QHVCPlayer", e.getMessage());
        }
    }

    /**
     * Runs only when the switch status is 5. The status moves to 6 before the state checks, so a
     * repeated call returns early.
     */
    private void switchResolutionDo() {

        PlayerLogger.d("QHVCPlayer", mObjTag, "switch resolution do");

        if (mPlayerControl == null) {
            return;
        }
        if (mResolutionMgr == null
                || mResolutionMgr.getSwitchStatus() != 5) {
            return;
        }

        // Drops pending message 110 so it cannot fire after the switch starts.
        removeHandlerMsg(110);
        mResolutionMgr.updateStatus(6);

        boolean playing = isPlaying();
        // Switching is refused while paused, in the background or recording. This goes through the
        // normal error path.
        if (!playing || mInBackground || isRecording) {
            switchResolutionError(-1, "real switch error. invalid state");
            return;
        }

        if (switchResolutionDoImpl() == 0) {
            switchResolutionSuccess(0, mPlayUrl);
        }else {
            switchResolutionError(-1, "real switch error");
        }
    }

    /**
     * Hands playback to the prepared second player under mPlayerLock. Returns 0 on success and -1
     * if the second player is incomplete or playback stopped.
     */
    private int switchResolutionDoImpl() {
        mPlayerLock.lock();
        try {
            Logger.i("QHVCPlayer", mObjTag, "switch resolution begin");

            QHVCResolutionMgr.SecondPlayerInfo secondPlayerInfo = mResolutionMgr.getSecondPlayer();
            final long playerIdCache = secondPlayerInfo.playerId;
            final PlayerControl cacheSecondPlayerCtrl = secondPlayerInfo.control;
            int cachePos = secondPlayerInfo.position;
            String cacheUrl = secondPlayerInfo.url;
            String cacheSessionId = secondPlayerInfo.sessionId;

            if (mPlayerControl == null
                    || playerIdCache == 0
                    || cacheSecondPlayerCtrl == null
                    || cacheUrl == null) {
                return -1;
            }

            // Checked again under the lock, because the state may have changed since the caller
            // looked.
            if (!isPlaying()) {
                return -1;
            }

            // Read before pausing, so the new player can be moved to where the old one was.
            int firstPlayerPos = getCurrentPosition();
            //将切换之前mute状态备份
            boolean cacheMute = mMute;

            //需要先将当前播放器pause掉
            mPlayerControl.setMute(true);
            // The old player is muted and paused before the swap, so both are never heard
            // together.
            mPlayerControl.pause(-1);

            //暂停surface渲染
            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView) mCurrentDisplay).pauseSurface();
            }

            if (!(TextUtils.isEmpty(mSessionId))) {
                // The old session is closed with its own id and averages before mSessionId is
                // replaced. The averages are then reset for the new session.
                statsSessionStop(mSessionId, false, mHwDecode, mMediaInfoMap, mStatsMap, mAverageBitrate, mAverageFps);
                mAverageBitrate = 0;
                mAverageFps = 0;
            }

            final PlayerControl cacheFirstPlayerCtrl = mPlayerControl;
            mPlayerControl = cacheSecondPlayerCtrl;
            cacheSecondPlayerCtrl.setCallback(null);
            // After this, the second control delivers its events to this player.
            mPlayerControl.setCallback(this);

            mPlayerId = playerIdCache;
            mSessionId = cacheSessionId;

            // The display must point at the new player id before setPlayMode re-initialises
            // drawing.
            mCurrentDisplay.setHandle(playerIdCache);
            //初始化绘制相关
            setPlayMode(mPlayMode);

            mPlayUrl = cacheUrl;
            // Restores the mute state from before the switch, not the forced mute used during it.
            mPlayerControl.setMute(cacheMute);
            mMute = cacheMute;

            mSourceIndex = mSourceIndexCache;
            if (mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                mSn = mSource[mSourceIndex];
            }

            if (mNetHelper != null) {
                if (mSourceRids != null && mSourceIndex >= 0 && mSourceIndex < mSourceRids.length) {
                    mNetHelper.setDataSource(mSourceRids[mSourceIndex], mSource[mSourceIndex]);
                }
            }

            //强制播放状态
            mCurrentState = 4;
            // The state is set before start() is called.
            start();

            //同步位置
            if (firstPlayerPos >= 0) {
                // For example, the second player at 10300 and the first at 10000 gives diff 300,
                // so it seeks to 10000. A diff of 200 or less is left alone.
                int diff = cachePos - firstPlayerPos;
                //超过200ms再同步
                if (Math.abs(diff) > 200) {
                    Logger.e("QHVCPlayer", mObjTag,
                            "do seekTo. position: " + firstPlayerPos
                                    + " second player position: " + cachePos
                                    + " diff: " + diff
                    );
                    mPlayerControl.seekTo(firstPlayerPos, true);
                }
            }

            if (mCurrentDisplay instanceof QHVCTextureView) {
                ((QHVCTextureView) mCurrentDisplay).resumeSurface();
            }

            // Only the background flag is forwarded; foreground is left at the new player's
            // default.
            if (mInBackground) {
                mPlayerControl.setInBackground(mInBackground);
            }

            PlayerLogger.d("QHVCPlayer", mObjTag, "second player playing... index = " + mSourceIndex);

            // The old control is closed on another thread. That thread takes mPlayerLock, so close
            // runs only after this method's finally releases it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mPlayerLock.lock();
                    try {
                        if (cacheFirstPlayerCtrl != null) {
                            PlayerLogger.d("QHVCPlayer", mObjTag, "release switch. first player close: "
                                    + String.valueOf(cacheFirstPlayerCtrl));
                            cacheFirstPlayerCtrl.close(0);
                        }
                    }finally {
                        mPlayerLock.unlock();
                    }

                }
            }).start();

            Logger.i("QHVCPlayer", mObjTag, "switch resolution end");
            return 0;
        }finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * The switch is stopped with -100 only if the manager has started one. The monitor stat is
     * sent in either case.
     */
    private void switchResolutionError(int err, String errMsg) {

        PlayerLogger.i("QHVCPlayer", mObjTag,
                "switch resolution failed. " + err + " " + errMsg);

        if (mResolutionMgr != null && !mResolutionMgr.isUnStart()) {
            switchResolutionStopInternal(-100);
        }
        if (mPlayMonitor != null) {
            mPlayMonitor.stat(3, -1, 0, null);
        }
    }

}

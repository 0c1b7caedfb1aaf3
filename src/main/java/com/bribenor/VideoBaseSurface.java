/*
 * Plays a gift video found at a local path into a surface texture managed by the base class. The
 * two-argument init reads the path's config through MTGiftInfoManager. It sizes the surface from
 * the first gift image, builds the .webm path, queues it on an SGEntry player and starts it, and
 * any failure after the base init ends in release. The texture listener wraps the SurfaceTexture
 * in a Surface for the player. The player listener rebinds that Surface on prepare or surface
 * query and reports first frame, end and errors to the caller's listener. setViewportOnTarget
 * turns landscape and portrait layouts into a FULL viewport computed from the gift config.
 */
package com.bribenor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import com.welsatix.image.MTGiftInfoManager;
import com.welsatix.utils.MTFileUtils;
import com.aldania.entry.SGEntry;
import com.aldania.player.SGPlayerInfo;
import com.aldania.player.SGPlayerListen;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class VideoBaseSurface extends SurfaceTextureBaseSurface {

    /**
     * Passed as the state argument of onVideoStateChanged. EOF comes with param1 0, and ERROR
     * carries the player's error code.
     */
    public static final int VIDEO_STATE_EOF = 0;
    public static final int VIDEO_STATE_ERROR = -1;

    /**
     * Return codes of init. Only 0 means the player was started.
     */
    public static final int VIDEO_ERROR_CODE_OK = 0;
    public static final int VIDEO_ERROR_CODE_INIT_ERROR = -1;
    public static final int VIDEO_ERROR_CODE_FILE_NOT_EXIST = -101;
    public static final int VIDEO_ERROR_CODE_BAT_CONFIG = -102;
    public static final int VIDEO_ERROR_CODE_PLAYER_ERROR = -103;

    public interface VideoBaseSurfaceListener {
        void onVideoStateChanged(VideoBaseSurface baseSurface, int state, int param1);
        void onFirstFrame();
    }

    private static final String TAG = "BaseRender.VideoBaseSurface";
    private static final String FILE_SEPARATOR = "/";

    /**
     * Assigned only after the base init succeeds and cleared by release. Player callbacks that
     * arrive later therefore report nothing.
     */
    private VideoBaseSurfaceListener mListener;

    private MTGiftInfoManager mGiftInfoManager;
    /**
     * Set by the texture-created callback. It may still be null while init runs, which is why both
     * init and the callback set the buffer size.
     */
    private SurfaceTexture mSurface;

    /**
     * Requires a non-null path and listener, and the path must exist. Returns 0 or one of the
     * negative VIDEO_ERROR codes.
     */
    @SuppressLint("NewApi")
    public int init(String videoUrl, int repeatTimes, VideoBaseSurfaceListener listener) {

        if(videoUrl == null || listener == null){
            LogDebug.e(TAG, "init() error! videoUrl = " + videoUrl + ", listener = " + listener);
            return VIDEO_ERROR_CODE_INIT_ERROR;
        }else if(!MTFileUtils.isPathExists(videoUrl)){
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return VIDEO_ERROR_CODE_FILE_NOT_EXIST;
        }else if(super.init(null, mSurfaceTextureListener) < 0){
            return VIDEO_ERROR_CODE_INIT_ERROR;
        }

        mListener = listener;

        int checkBatConfig = VIDEO_ERROR_CODE_BAT_CONFIG;

        mGiftInfoManager = new MTGiftInfoManager();
        int errorCode = mGiftInfoManager.initWithLocalVideoConfig(videoUrl);
        // A config error of -23 becomes FILE_NOT_EXIST, and any other nonzero result becomes
        // BAT_CONFIG.
        if(errorCode != 0){
            LogDebug.e(TAG, "init() error! mGiftInfoManager.initWithLocalConfig() = " + errorCode);
            if(errorCode == -23){
                errorCode = VIDEO_ERROR_CODE_FILE_NOT_EXIST;
            }else{
                errorCode = checkBatConfig;
            }
        }else{
            // Entry 0 of the config is the only one used here and in setViewportOnTarget.
            int width = mGiftInfoManager.getGiftImageWidth(0);
            int height = mGiftInfoManager.getGiftImageHeight(0);
            if(width <= 0 || height <= 0){
                errorCode = checkBatConfig;
            }else{
                setSurfaceSize(width, height);
                // If the texture already exists, it is resized now. Otherwise
                // onSurfaceTextureCreated applies the size recorded by setSurfaceSize.
                if(mSurface != null){
                    mSurface.setDefaultBufferSize(width, height);
                }
                String videoName = mGiftInfoManager.getVideoName(0);
                // For example, path dir and name rose give dir/rose.webm. An empty or null name is
                // a config error.
                if(videoName != null && !videoName.equals("")){
                    videoUrl = videoUrl + FILE_SEPARATOR + videoName + ".webm";
                }else{
                    errorCode = checkBatConfig;
                    videoUrl = null;
                }
                if(videoUrl != null){
                    if(MTFileUtils.isPathExists(videoUrl)){
                        mPlayer = new SGEntry(0);
                        mPlayer.set_listen(mPlayerListener);
                        // Both counts are clamped at 0 and multiplied. For example, 3 caller
                        // repeats times 2 config repeats queue 6 entries. A product above 100, or
                        // a zero from either side, becomes 0, which means one entry played in a
                        // loop.
                        int loopNum = Math.max(repeatTimes, 0);
                        int vRepeatTimes = Math.max(mGiftInfoManager.getRepeatNum(0, 0), 0);
                        loopNum *= vRepeatTimes;
                        if(loopNum > 100){
                            loopNum = 0;
                        }
                        //至少添加一次
                        int i = 0;
                        // do-while so that at least one entry is queued even when loopNum is 0.
                        do{
                            SGPlayerInfo playerInfo = new SGPlayerInfo();
                            playerInfo.setUrl(videoUrl);
                            playerInfo.setRangeStart(0);
                            playerInfo.setRangeEnd(0);
                            playerInfo.setCodecStyle(0);
                            mPlayer.addMedia(playerInfo);
                            i++;
                        }while(i < loopNum);
                        mPlayer.set_mainref(true);
                        mPlayer.set_time_off(0L);
                        // Looping is set only in the single-entry case. A finite count ends
                        // through onSegTotalComplete.
                        if(loopNum == 0){
                            mPlayer.setLooping(true);
                        }
                        // Success returns here without release. A negative begin result falls
                        // through to the shared cleanup.
                        if(mPlayer.begin(0) >= 0){
                            return VIDEO_ERROR_CODE_OK;
                        }else{
                            errorCode = VIDEO_ERROR_CODE_PLAYER_ERROR;
                        }
                    }else{
                        errorCode = VIDEO_ERROR_CODE_FILE_NOT_EXIST;
                    }
                }
            }
        }

        // Every failure path after the base init reaches here, including partial player setup.
        release();

        return errorCode;
    }

    @Override
    public void release() {
        // Release runs only on the base class's work thread. Called from any other thread, it logs
        // and leaves all state untouched.
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        // The base is released first, then the listener, texture, player and config manager are
        // cleared so a later release finds nothing to free.
        super.release();
        mListener = null;
        mSurface = null;
        if(mPlayer != null){
            mPlayer.release();
            mPlayer = null;
        }
        if(mGiftInfoManager != null){
            mGiftInfoManager.release();
            mGiftInfoManager = null;
        }
    }

    @Override
    public int init(Handler handler, SurfaceTextureListener listener) {
        return -1;
    }

    @Override
    public int setViewportOnTarget(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int x, int y, int screenWidth, int screenHeight) {
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "setViewportOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        //横屏/竖屏时按礼物图像信息计算显示区域
        if(displayMode == BaseRender.DisplayMode.LANDSCAPE || displayMode == BaseRender.DisplayMode.PORTRAIT){
            int width = mGiftInfoManager.getGiftImageWidth(0);
            int height = mGiftInfoManager.getGiftImageHeight(0);

            double startYRate;
            int dstWidth, dstHeight, dstX, dstY;

            int imageType = mGiftInfoManager.getGiftImageType(0);
            // Type 0 keeps the image aspect, fitting screen height in landscape and screen width
            // in portrait. For example, a 750x1334 image on a 1080x1920 portrait screen gives 1080
            // x 1920, because 1334*1080/750 = 1920.96 truncates to 1920.
            if(imageType == 0){
                startYRate = mGiftInfoManager.getGiftImageStartY(0);
                if(displayMode == BaseRender.DisplayMode.LANDSCAPE){
                    dstWidth = width * screenHeight / height;
                    dstHeight = screenHeight;
                }else{
                    dstHeight = height * screenWidth / width;
                    dstWidth = screenWidth;
                }
            }else{
                if(displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    startYRate = mGiftInfoManager.getGiftLandscapeStartY(0);
                }else{
                    startYRate = mGiftInfoManager.getGiftPortraitStartY(0);
                }
                // Type 1 takes the shorter screen side as width and type 2 the longer one. Any
                // other type rejects the viewport with -1.
                if(imageType == 1){
                    dstWidth = Math.min(screenWidth, screenHeight);
                }else if(imageType == 2){
                    dstWidth = Math.max(screenWidth, screenHeight);
                }else{
                    return -1;
                }
                // Multiplied before dividing so integer truncation happens only once.
                dstHeight = height * dstWidth / width;
            }

            // Centred horizontally. This can be negative: type 2 on a 1080x1920 screen gives a
            // width of 1920 and x = -420.
            dstX = (screenWidth - dstWidth) / 2;

            // With inverse 0, y = (1 - rate) * screenHeight - dstHeight, so rate 0.1, height 1920
            // and dstHeight 1000 give 728. Otherwise y = screenHeight * rate, which is 192 with
            // those numbers.
            if(mGiftInfoManager.getGiftImageInverse(0) == 0){
                dstY = (int)((1.0 - startYRate) * screenHeight - dstHeight);
            }else{
                dstY = (int)(screenHeight * startYRate);
            }

            // The computed rectangle is passed on as a FULL viewport in place of the caller's mode
            // and area.
            displayMode = BaseRender.DisplayMode.FULL;
            screenWidth = dstWidth;
            screenHeight = dstHeight;
            x = dstX;
            y = dstY;
        }

        return super.setViewportOnTarget(targetSurface, displayMode, x, y, screenWidth, screenHeight);
    }

    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surface) {

        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        }

        @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surface) {
            mSurface = surface;
            // Uses the size recorded by setSurfaceSize in init, so the decoder's buffers match the
            // gift image.
            surface.setDefaultBufferSize(getSurfaceWidth(), getSurfaceHeight());
            // If the player does not exist yet, onSegPrepared or onQuerySurface attaches this
            // Surface later.
            mPlayerSurface = new Surface(surface);
            if(mPlayer != null){
                mPlayer.setSurface(mPlayerSurface);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // The player is detached before the Surface is released, so it never keeps a released
            // Surface.
            if(mPlayer != null){
                mPlayer.setSurface(null);
            }
            if(mPlayerSurface != null){
                mPlayerSurface.release();
                mPlayerSurface = null;
            }
            mSurface = null;
            return true;
        }
    };

    /**
     * Created in init only after the config and file checks pass. Released and nulled by release.
     */
    private SGEntry mPlayer;
    private Surface mPlayerSurface;

    private SGPlayerListen mPlayerListener = new SGPlayerListen(){

        @Override
        public void onSegInfo(int segId, int infoType, int param1) {
            // Only info type 3 on segment 0 is forwarded as first frame, so repeated entries do
            // not fire it again.
            if(segId == 0){
                if(3 == infoType){
                    if(mListener != null){
                        mListener.onFirstFrame();
                    }
                }
            }
        }

        @Override
        public void onPlayerBuffering(int segId) {

        }

        @Override
        public void onSegPrepared(int segId, int duration, int start) {
            // Rebinds the current Surface whenever a segment is prepared, since each queued entry
            // is prepared separately.
            if(mPlayer != null && mPlayerSurface != null){
                mPlayer.setSurface(mPlayerSurface);
            }
        }

        @Override
        public void onSegComplete(int segId) {

        }

        @Override
        public void onSegTotalComplete() {
            // Fires after all queued entries finish. This never happens in looping mode.
            if(mListener != null){
                mListener.onVideoStateChanged(VideoBaseSurface.this, VIDEO_STATE_EOF, 0);
            }
        }

        @Override
        public void onErr(int segId, int errorType, int error) {
            // Only the error value is forwarded as param1. segId and errorType are dropped.
            if(mListener != null){
                mListener.onVideoStateChanged(VideoBaseSurface.this, VIDEO_STATE_ERROR, error);
            }
        }

        @Override
        public void onSeekAnotherSeg(int segId) {

        }

        @Override
        public void onQuerySurface(int segId) {
            // Answers the player's surface request with the Surface from onSurfaceTextureCreated,
            // or does nothing if it has not been created yet.
            if(mPlayer != null && mPlayerSurface != null){
                mPlayer.setSurface(mPlayerSurface);
            }
        }

        @Override
        public void onRendVideoData(int segId, ByteBuffer byteBuffer, int width, int height, int format) {

        }
    };
}

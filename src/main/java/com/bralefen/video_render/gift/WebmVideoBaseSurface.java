/*
 * Plays a WebM gift animation onto a Surface backed by a SurfaceTexture, using MTWebMRender, and
 * reports completion and errors to an H5 play-state listener. init() registers an internal texture
 * listener. When a texture arrives, initSurfaceTexture wraps it in a Surface and starts playback
 * with the url, md5 and repeat count given to the constructor. For http urls, startPlayUrl reuses
 * a cached .webm whose MD5 matches; otherwise it deletes that cache file and passes the renderer
 * both the url and the cache path. Destroying the texture releases the Surface, the texture and
 * the renderer, in that order.
 */
package com.bralefen.video_render.gift;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.bralefen.GlobalFunctionsLite;
import com.bralefen.env.AppEnvLite;
import com.bralefen.info.H5PlayVideoInfo;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.MD5FileUtil;
import com.bralefen.utils.SecurityUtils;
import com.welsatix.media.MTWebMRender;
import com.bribenor.SurfaceTextureBaseSurface;

import java.io.File;

public class WebmVideoBaseSurface extends SurfaceTextureBaseSurface implements IH5PlayContorlInterface {
    private static final String TAG = "WebmVideoBaseSurface";
    /**
     * Static, so it is filled on the first http lookup and shared by every instance after that.
     */
    private static String BasePath;
    private boolean isDisableAudio = false;
    /**
     * Drives the whole lifecycle: a created texture starts playback and a destroyed one tears
     * everything down, returning true.
     */
    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        @TargetApi(15)
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surface) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onSurfaceTextureCreated: " + surface);
            }

            initSurfaceTexture(surface);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onSurfaceTextureDestroyed: " + surface);
            }

            uninitSurfaceTexture();
            return true;
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surface) {
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surface) {
        }
    };

    private SurfaceTexture mSurfaceTexture = null;
    private Surface mSurface = null;

    private MTWebMRender mWebMRender;

    private String playGiftUrl = null;
    /**
     * The repeat count after clamping in startPlayUrl, which is what the renderer receives.
     */
    private int mRepeatTimes = 0;

    private int playVideoWidth = 0;
    private int playVideoHeight = 0;


    /**
     * Values from the constructor, replayed by initSurfaceTexture each time a new texture arrives.
     */
    private String mSetUrl = null;
    private String mSetMd5 = null;
    private int mSetRepeatTimes = 0;

    private MTWebMRender.RenderListener mWebMRenderListener = new MTWebMRender.RenderListener() {

        @Override
        public void onReady(int width, int height) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onReady: width = " + width + ",height = " + height);
            }

            // Only stores the size the renderer reports; nothing else in this class reads it.
            if (WebmVideoBaseSurface.this.playVideoWidth != width || WebmVideoBaseSurface.this.playVideoHeight != height) {
                WebmVideoBaseSurface.this.playVideoWidth = width;
                WebmVideoBaseSurface.this.playVideoHeight = height;
            }

        }

        @Override
        public void onComplete() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onComplete: ");
            }

            if (mH5PlayStateListener != null) {
                mH5PlayStateListener.onPlayComplete(mH5PlayVideoInfo);
            }

        }

        @Override
        public void onError(int i_nIdx, int what, int extra) {

            if (AppEnvLite.DEBUG) {
                Log.e(TAG, "onError: i_nIdx = " + i_nIdx + "," + "what = " + what + ",extra = " + extra);
            }

            if (mH5PlayStateListener != null) {
                // Only the what code is forwarded; the index and extra values appear only in the
                // debug log.
                mH5PlayStateListener.onPlayError(mH5PlayVideoInfo, what);
            }

        }

        @Override
        public void onFirstFrame() {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onFirstFrame: ");
            }


        }

        @Override
        public void onBuffering(int percent) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "onBuffering: " + percent);
            }

        }

    };

    private String cachePath = null;

    public WebmVideoBaseSurface(String url, String md5, int repeatTimes) {
        mSetUrl = url;
        mSetMd5 = md5;
        mSetRepeatTimes = repeatTimes;
    }

    /**
     * Returns null for a non-empty url that does not start with http, ignoring case. Otherwise it
     * returns the cache directory plus the MD5 of the url plus ".webm", so each url always maps to
     * the same file.
     */
    private String getCachePath(String url) {
        if (!TextUtils.isEmpty(url) && !url.toLowerCase().startsWith("http"))
            return null;
        if (TextUtils.isEmpty(BasePath)) {
            BasePath = GlobalFunctionsLite.GetAppDir(AppEnvLite.getContext()) + "cache" + File.separator;
            File file = new File(BasePath);
            // A plain file sitting at the directory path would make mkdirs fail, so it is deleted
            // first.
            if (file.exists() && !file.isDirectory()) {
                FileUtilsLite.deleteFile(file);
            }
            file.mkdirs();
        }
        return BasePath + MD5FileUtil.getMD5String(url) + ".webm";
    }

    private H5PlayVideoInfo mH5PlayVideoInfo = null;
    private IH5PlayStateListener mH5PlayStateListener = null;

    @Override
    public void setPlayStateListener(IH5PlayStateListener l) {
        mH5PlayStateListener = l;
    }

    @Override
    public int getZIndex() {
        // Falls back to 0 when no play info has been set.
        int mZIndex = 0;
        if (mH5PlayVideoInfo != null) {
            mZIndex = mH5PlayVideoInfo.mZorderIndex;
        }
        return mZIndex;
    }

    @SuppressLint("NewApi")
    @Override
    public int init() {
        // Passes this class's own listener, so playback starts only from the texture callback.
        int nRet = super.init(null, mSurfaceTextureListener);
        if (nRet < 0) {
            return -1;
        }
        return nRet;
    }

    @Override
    public int init(Handler sharedHandler, SurfaceTextureListener listener) {
        // Always refuses, with -1, so a caller cannot replace the internal texture listener; setup
        // must go through init().
        return -1;
    }

    @Override
    public boolean isNeedRelease(H5PlayVideoInfo info) {

        // Returns true only when stored info exists and its type, file path, play url, z-order and
        // loop flag all match the given info. With no stored info it returns false.
        if (mH5PlayVideoInfo == null)
            return false;

        if (TextUtils.equals(mH5PlayVideoInfo.mVideoType, info.mVideoType)
                && TextUtils.equals(mH5PlayVideoInfo.mFilePath, info.mFilePath)
                && TextUtils.equals(mH5PlayVideoInfo.mPlayUrl, info.mPlayUrl)
                && mH5PlayVideoInfo.mZorderIndex == info.mZorderIndex
                && mH5PlayVideoInfo.mLoop == info.mLoop) {
            return true;
        }
        return false;
    }

    private void initSurfaceTexture(SurfaceTexture s) {
        // Repeated callbacks with the same texture are ignored, so playback is not restarted for
        // it.
        if (mSurfaceTexture != s) {
            mSurfaceTexture = s;


            // Releases the Surface wrapping the previous texture before a new one replaces it.
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }

            mSurface = new Surface(mSurfaceTexture);

            // Playback needs mSurface, so it is started here rather than in the constructor.
            startPlayUrl(mSetUrl, mSetMd5, mSetRepeatTimes);

        }


    }

    @Override
    public void setH5PlayVideoInfo(H5PlayVideoInfo info) {
        mH5PlayVideoInfo = info;
    }

    @Override
    public void setLooping(boolean loop) {
    }

    private void uninitSurfaceTexture() {
        // Surface first, then texture, then the renderer through stop(). Fields are nulled, so a
        // later call finds nothing left to release.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mSurfaceTexture = null;
        stop();
    }

    private void stop() {

        if (null != mWebMRender) {
            mWebMRender.release();
            mWebMRender = null;
        }

    }

    @Override
    public void release() {
        // The renderer is not stopped here; that happens in uninitSurfaceTexture when the texture
        // is destroyed.
        super.release();

    }

    @Override
    public int pausePlay() {

        setPause(true);

        return 0;
    }

    @Override
    public int resumePlay() {

        setPause(false);

        return 0;
    }

    @Override
    public void setDisableAudio(boolean disableAudio) {

        isDisableAudio = disableAudio;
    }


    public void setPause(boolean bPause) {

        // Pausing or resuming does nothing when no renderer exists yet, and both public wrappers
        // still return 0.
        if (bPause) {
            if (null != mWebMRender) {
                mWebMRender.pause();
            }

        } else {
            if (null != mWebMRender) {
                mWebMRender.resume(null);
            }

        }


    }

    public void startPlayUrl(final String url, final String md5, final int repeatTimes) {
        long startTime = System.currentTimeMillis();

        // An empty url returns early, before any current renderer is stopped.
        if (TextUtils.isEmpty(url)) {

            return;
        }

        // Any previous renderer is released, so the null check below always creates a fresh one.
        stop();

        if (null == mWebMRender) {
            mWebMRender = new MTWebMRender();
        }

        // Non-http sources play directly with no cache path. Unlike getCachePath, this test is
        // case-sensitive, so a url starting with "HTTP" takes this branch.
        if (!url.startsWith("http")) {
            playGiftUrl = url;
            cachePath = null;
        } else {
            cachePath = getCachePath(url);
            playGiftUrl = url;

            // play from the cached file when its md5 matches, otherwise drop the stale cache
            boolean isChange = true;
            if (!TextUtils.isEmpty(md5)) {
                File file = new File(cachePath);
                if (file.exists()) {
                    try {

                        String filemd5 = SecurityUtils.encryptMD5(file);
                        // The expected md5 is lowercased before it is compared with the computed
                        // file hash. On a match, cachePath is nulled so the renderer gets only the
                        // local file.
                        if (TextUtils.equals(md5.toLowerCase(), filemd5)) {
                            isChange = false;
                            playGiftUrl = cachePath;
                            cachePath = null;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Also runs when md5 is empty or hashing failed, so an existing cache file is deleted
            // unless it was just verified.
            if (isChange && !TextUtils.isEmpty(cachePath)) {
                FileUtilsLite.deleteFile(cachePath);
            }
        }

        mRepeatTimes = repeatTimes;
        // Counts above 50 are replaced by 0: for example, 3 stays 3, but 60 becomes 0.
        if (repeatTimes > 50) {
            mRepeatTimes = 0;
        }

        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "startPlayUrl4: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();
        }

        // Without a Surface, nothing is started here. initSurfaceTexture calls this method again
        // with the constructor values once a texture exists.
        if (null != mSurface && !TextUtils.isEmpty(playGiftUrl)) {
            if (AppEnvLite.DEBUG) {
                Log.d(TAG, "startPlayUrl5: " + (System.currentTimeMillis() - startTime));
                startTime = System.currentTimeMillis();
            }
            if (AppEnvLite.DEBUG) {
                String logText = "startPlayUrl: ";
                if (playGiftUrl != null)
                    logText += "playGiftUrl = " + playGiftUrl;
                else
                    logText += "playGiftUrl = null";

                logText += ",cachePath = ";
                if (cachePath != null)
                    logText += cachePath;
                else
                    logText += "null";

                Log.d(TAG, logText);

            }
            // An http url that was not served from cache is passed with its cache path alongside
            // it.
            mWebMRender.initWithInfo(playGiftUrl, cachePath, mSurface, mRepeatTimes, mWebMRenderListener);
        }

        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "startPlayUrl6: " + (System.currentTimeMillis() - startTime));
            startTime = System.currentTimeMillis();
        }
    }

}

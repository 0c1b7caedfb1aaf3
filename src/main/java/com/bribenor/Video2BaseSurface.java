/*
 * Plays a video through a pluggable PlayerInterface into a SurfaceTexture and renders it with a
 * shader that takes colour from the right half of each frame and alpha from the left half. init
 * reads a local gift config through MTGiftInfoManager to find the video and its repeat count, then
 * initWithUrl sets up the base surface, wires the player listener, resets the player, sets the
 * data source and starts an asynchronous prepare. Player callbacks are routed onto the
 * constructing thread's handler and drive the mPlayerState state machine. The playerXxx wrappers
 * call the player only from states they accept and then record the new state. Completions count
 * down mRepeats, and the listener is told about end of playback and about the first frame.
 * setViewportOnTarget sizes and places the video using image metrics from the gift config.
 */
package com.bribenor;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.welsatix.image.MTGiftInfoManager;
import com.welsatix.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;

public class Video2BaseSurface extends SurfaceTextureBaseSurface {
    /**
     * Values kept in mPlayerState. END is the value before initWithUrl and after release; no
     * wrapper except setSurface and setListener acts from END.
     */
    public static final int PLAYER_STATE_ERROR = -1;
    public static final int PLAYER_STATE_END = -2;
    public static final int PLAYER_STATE_IDLE = 0;
    public static final int PLAYER_STATE_INITIALIZED = 1;
    public static final int PLAYER_STATE_PREPARING = 2;
    public static final int PLAYER_STATE_PREPARED = 3;
    public static final int PLAYER_STATE_STARTED = 4;
    public static final int PLAYER_STATE_PAUSED = 5;
    public static final int PLAYER_STATE_STOPPED = 6;
    public static final int PLAYER_STATE_PLAYBACK_COMPLETED = 7;

    /**
     * Passed as state_changed to Video2BaseSurfaceListener.onVideoStateChanged.
     */
    public static final int VIDEO2_STATE_ERROR = -1;
    public static final int VIDEO2_STATE_EOF = 0;

    /**
     * Return values of init and initWithUrl; every error code is negative, so callers can test for
     * a result below zero.
     */
    public static final int VIDEO2_ERROR_CODE_INIT_ERROR = -1;
    public static final int VIDEO2_ERROR_CODE_FILE_NOT_EXIST = -101;
    public static final int VIDEO2_ERROR_CODE_BAT_CONFIG = -102;
    public static final int VIDEO2_ERROR_CODE_PLAYER_ERROR = -103;
    public static final int VIDEO2_ERROR_CODE_OK = 0;

    private static final String TAG = "BaseRender.Video2BaseSurface";

    int mVideoWidth;
    int mVideoHeight;
    /**
     * Remaining plays before playback stops; 0 means loop forever. initWithUrl keeps it between 0
     * and 100.
     */
    int mRepeats;
    int mPlayerState = PLAYER_STATE_END;

    PlayerInterface mPlayerInterface;

    /**
     * When non-null, Video2BaseSurfaceListener callbacks are posted to it; otherwise they run on
     * the thread that handles the event.
     */
    Handler mListenerHandler;
    Video2BaseSurfaceListener mListener;

    /**
     * Texture handed over by onSurfaceTextureCreated; null before that and after the texture is
     * destroyed or release runs.
     */
    SurfaceTexture mSurface;

    private static final String FILE_SEPARATOR = "/";

    /**
     * Samples colour at x/2 + 0.5 (right half) and alpha from the green channel at x/2 (left
     * half), so each output pixel combines two side-by-side halves of a decoded frame.
     */
    private static final String ALPHA_FRAGMENT_SHADER_OES_2 = "#extension GL_OES_EGL_image_external : require\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = vec4(texture2D(inputImageTexture, vec2(textureCoordinate.x / 2.0 + 0.5, textureCoordinate.y)).rgb, \n"
            + "        texture2D(inputImageTexture, vec2(textureCoordinate.x / 2.0, textureCoordinate.y)).g);\n"
            + "}";

    /**
     * Positions are transformed by vertexMatrix and texture coordinates by textureMatrix before
     * being passed to the fragment shader.
     */
    private static final String MATRIX_VERTEX_SHADER = "uniform mat4 vertexMatrix;\n"
            + "uniform mat4 textureMatrix;\n"
            + "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "    gl_Position = vertexMatrix * position;\n"
            + "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n"
            + "}";

    private MTGiftInfoManager mGiftInfoManager;

    private BaseGLUtils.BlendSrcType mBlendSrcType = BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA;

    /**
     * Bound to the looper of the constructing thread. It is null on a thread without a looper, and
     * then both init methods fail and player callbacks are dropped.
     */
    final Handler mHandler;

    public Video2BaseSurface() {
        final Looper looper = Looper.myLooper();
        if (looper != null) {
            mHandler = new Handler(looper);
        } else {
            mHandler = null;
        }
    }

    /**
     * Interface definition of callbacks to be invoked on PlayerInterface events.
     */
    public interface PlayerListener {
        /**
         * Called to indicate an error.
         */
        boolean onError(int what, int extra);

        /**
         * Called to indicate the end of media playback.
         */
        void onCompletion();

        /**
         * Called to indicate the video size has changed.
         */
        void onVideoSizeChanged(int width, int height);

        /**
         * Called to indicate the media is prepared.
         */
        void onPrepared();
    }

    public interface PlayerInterface {
        /**
         * Sets the data source.
         *
         * @return true on success.
         */
        boolean setDataSource(String url);

        void prepareAsync();

        void start();

        boolean setSurface(SurfaceTexture surface);

        void stop();

        void reset();

        void pause();

        void restart();

        void setLooping(boolean isLooping);

        void setListener(PlayerListener listener);
    }

    public interface Video2BaseSurfaceListener {

        void onVideoStateChanged(Video2BaseSurface base, int state_changed, int error_code);

        void onFirstFrame();
    }

    private final PlayerListener mPlayerListener = new PlayerListener() {

        // Runs the task inline when already on mHandler's thread, otherwise posts it there. With
        // no handler the task is silently skipped.
        private void callRunnable(Runnable runnable) {
            if (mHandler != null) {
                if (mHandler.getLooper() == Looper.myLooper()) {
                    runnable.run();
                } else {
                    mHandler.post(runnable);
                }
            }
        }

        // Example with mRepeats = 3: the first completion leaves 2 and restarts, the second leaves
        // 1 and restarts, and the third reaches 0, stops the player and reports EOF, giving three
        // plays in total. With mRepeats = 0 every completion restarts.
        private void handleCompletion() {
            if (mPlayerInterface != null) {
                if (mPlayerState == PLAYER_STATE_STARTED) {
                    mPlayerState = PLAYER_STATE_PLAYBACK_COMPLETED;
                }
            }
            if (mRepeats == 0) {
                playerRestart();
            } else {
                mRepeats--;
                if (mRepeats > 0) {
                    playerRestart();
                } else {
                    playerStop();
                    if (mListener != null) {
                        if (mListenerHandler != null) {
                            final Video2BaseSurfaceListener listener = mListener;
                            mListenerHandler.post(() -> listener.onVideoStateChanged(Video2BaseSurface.this, VIDEO2_STATE_EOF, VIDEO2_ERROR_CODE_OK));
                        } else {
                            mListener.onVideoStateChanged(Video2BaseSurface.this, VIDEO2_STATE_EOF, VIDEO2_ERROR_CODE_OK);
                        }
                    }
                }
            }
        }

        // Once in ERROR, reset is the only wrapper that will call the player again.
        private void markPlayerError() {
            if (mPlayerInterface != null) {
                mPlayerState = PLAYER_STATE_ERROR;
            }
        }

        // Moves PREPARING to PREPARED so that playerStart accepts the state; a prepare notice
        // arriving in any other state still tries to start.
        private void handlePrepared() {
            if (mPlayerInterface != null) {
                if (mPlayerState == PLAYER_STATE_PREPARING) {
                    mPlayerState = PLAYER_STATE_PREPARED;
                }
            }
            playerStart();
        }

        @Override
        public boolean onError(final int what, final int extra) {
            callRunnable(this::markPlayerError);
            return false;
        }

        @Override
        public void onCompletion() {
            callRunnable(this::handleCompletion);
        }

        // SurfaceTexture.setDefaultBufferSize needs API 15.
        @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        @Override
        public void onVideoSizeChanged(final int width, final int height) {
            // Example with a 1440x1280 frame: the surface becomes 720x1280 because the shader
            // folds the two halves into one image, while the texture buffer keeps the full
            // 1440x1280. Repeated identical sizes are ignored.
            callRunnable(() -> {
                if (mVideoWidth != width || mVideoHeight != height) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    setSurfaceSize(width / 2, height);
                    if (mSurface != null) {
                        mSurface.setDefaultBufferSize(width, height);
                    }
                }
            });
        }

        @Override
        public void onPrepared() {
            callRunnable(this::handlePrepared);
        }
    };

    /**
     * Needed on every failure path and in release so that no config outlives a failed or ended
     * session.
     */
    private void releaseGiftInfoManager() {
        if (mGiftInfoManager != null) {
            mGiftInfoManager.release();
            mGiftInfoManager = null;
        }
    }

    /* *
    * return VIDEO2_ERROR_CODE_OK
    * VIDEO2_ERROR_CODE_INIT_ERROR
    * VIDEO2_ERROR_CODE_FILE_NOT_EXIST
    * VIDEO2_ERROR_CODE_BAT_CONFIG
    * VIDEO2_ERROR_CODE_PLAYER_ERROR
    * **/
    public int init(String temp, int repeats, PlayerInterface player, Handler handler, Video2BaseSurfaceListener listener) {
        // mHandler is checked here because, without it, no player callback could ever reach the
        // state machine.
        if (temp == null || player == null || mHandler == null) {
            LogDebug.e(TAG, "init() error! (playerUrl == null || playerInterface == null || mHandler == null)");
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }
        String playerUrl = null;
        int status;
        if (!MTFileUtils.isPathExists(temp)) {
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return VIDEO2_ERROR_CODE_FILE_NOT_EXIST;
        } else if ((status = (mGiftInfoManager = new MTGiftInfoManager()).initWithLocalVideoConfig(temp)) == 0) {
            // A configured URL is used as it stands; otherwise the path is built from the video
            // name in the config folder.
            playerUrl = mGiftInfoManager.getVideoUrl(0);
            if (playerUrl == null || playerUrl.equals("")) {
                String mp4Name = mGiftInfoManager.getVideoName(0);
                if (mp4Name == null || mp4Name.equals("")) {
                    status = VIDEO2_ERROR_CODE_BAT_CONFIG;
                } else {
                    // Example: temp "/data/gift" and name "a" give "/data/gift/a.mp4".
                    playerUrl = temp + FILE_SEPARATOR + mp4Name + ".mp4";
                    if (!MTFileUtils.isPathExists(playerUrl)) {
                        status = VIDEO2_ERROR_CODE_BAT_CONFIG;
                    } else {
                        // Total plays are the caller's count times the config's count, with
                        // negatives raised to 0. For example, 2 × 3 = 6 plays, and a 0 on either
                        // side means endless looping.
                        repeats = Math.max(repeats, 0) * Math.max(mGiftInfoManager.getRepeatNum(0, 0), 0);
                    }
                }
            } else {
                repeats = Math.max(repeats, 0) * Math.max(mGiftInfoManager.getRepeatNum(0, 0), 0);
            }
        } else {
            LogDebug.e(TAG, "init() error! mGiftInfoManager.initWithLocalConfig() = " + status);
            // A config status of -23 is reported as FILE_NOT_EXIST; every other nonzero status is
            // reported as BAT_CONFIG.
            if (status == -23) {
                status = VIDEO2_ERROR_CODE_FILE_NOT_EXIST;
            } else {
                status = VIDEO2_ERROR_CODE_BAT_CONFIG;
            }
        }

        // Any negative status discards the config, so a failed init keeps no manager. On success,
        // status is 0 here.
        if (status < 0) {
            releaseGiftInfoManager();
            return status;
        }

        // The manager stays alive after this call because setViewportOnTarget reads its image
        // metrics.
        return initWithUrl(playerUrl, repeats, player, handler, listener);
    }

    /* *
    * return VIDEO2_ERROR_CODE_OK
    * VIDEO2_ERROR_CODE_INIT_ERROR
    * VIDEO2_ERROR_CODE_PLAYER_ERROR
    * **/
    public int initWithUrl(String temp, int repeats, PlayerInterface player, Handler handler, Video2BaseSurfaceListener listener) {
        // Can also be called directly with a playable URL. Then no gift config exists, and
        // LANDSCAPE or PORTRAIT viewports return -1.
        if (temp == null || player == null || mHandler == null) {
            LogDebug.e(TAG, "init() error! (playerUrl == null || playerInterface == null || mHandler == null)");
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }
        // The base class is initialised with a null handler and this class's own texture listener;
        // the public two-argument init is overridden to refuse all other callers.
        if (super.init(null, mSurfaceTextureListener) < 0) {
            releaseGiftInfoManager();
            return VIDEO2_ERROR_CODE_INIT_ERROR;
        }

        // Clearing the size ensures that the first size callback always resizes the surface.
        mVideoWidth = 0;
        mVideoHeight = 0;

        // Negatives become 0, and counts above 100 also become 0, so 150 turns into endless
        // looping.
        mRepeats = Math.max(repeats, 0);
        if (mRepeats > 100) {
            mRepeats = 0;
        }

        mPlayerInterface = player;
        // Moving from END to IDLE is required, because playerReset and playerSetDataSource do
        // nothing in END.
        mPlayerState = PLAYER_STATE_IDLE;

        mListenerHandler = handler;
        mListener = listener;
        // The listener is attached before prepareAsync, so the prepared notice cannot be missed.
        playerSetListener(mPlayerListener);
        playerReset();
        if (!playerSetDataSource(temp)) {
            release();
            return VIDEO2_ERROR_CODE_PLAYER_ERROR;
        } else {
            // The player loops by itself only in endless mode; finite counts rely on completion
            // callbacks that count down mRepeats.
            playerSetLooping(mRepeats == 0);
            playerPrepareAsync();
            // If the texture was created before this call it is attached now; otherwise
            // onSurfaceTextureCreated attaches it later.
            if (mSurface != null) {
                playerSetSurface(mSurface);
            }
        }

        return VIDEO2_ERROR_CODE_OK;
    }

    /**
     * Allowed only from INITIALIZED or STOPPED; the state becomes PREPARING until handlePrepared
     * runs.
     */
    private void playerPrepareAsync() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_INITIALIZED || mPlayerState == PLAYER_STATE_STOPPED) {
                mPlayerInterface.prepareAsync();
                mPlayerState = PLAYER_STATE_PREPARING;
            }
        }
    }

    /**
     * Accepts the same states as playerStart but calls restart, which handleCompletion uses to
     * replay the clip.
     */
    final void playerRestart() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_PREPARED
                    || mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.restart();
                mPlayerState = PLAYER_STATE_STARTED;
            }
        }
    }

    final void playerStart() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_PREPARED
                    || mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.start();
                mPlayerState = PLAYER_STATE_STARTED;
            }
        }
    }

    /**
     * STOPPED is accepted as well, so stopping twice calls stop again; after this, only
     * prepareAsync or reset can move the player on.
     */
    final void playerStop() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_PREPARED
                    || mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_STOPPED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.stop();
                mPlayerState = PLAYER_STATE_STOPPED;
            }
        }
    }

    /**
     * Used when the texture is destroyed; PREPARED is not accepted, so a clip that never started
     * is not paused.
     */
    private void playerPause() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.pause();
                mPlayerState = PLAYER_STATE_PAUSED;
            }
        }
    }

    /**
     * Every state except END and PREPARING leads to reset and IDLE.
     */
    private void playerReset() {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_IDLE
                    || mPlayerState == PLAYER_STATE_INITIALIZED
                    || mPlayerState == PLAYER_STATE_PREPARED
                    || mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_STOPPED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED
                    || mPlayerState == PLAYER_STATE_ERROR) {
                mPlayerInterface.reset();
                mPlayerState = PLAYER_STATE_IDLE;
            }
        }
    }

    /**
     * Ignored while PREPARING, in ERROR and in END; the state is left unchanged.
     */
    private void playerSetLooping(boolean isLooping) {
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_IDLE
                    || mPlayerState == PLAYER_STATE_INITIALIZED
                    || mPlayerState == PLAYER_STATE_STOPPED
                    || mPlayerState == PLAYER_STATE_PREPARED
                    || mPlayerState == PLAYER_STATE_STARTED
                    || mPlayerState == PLAYER_STATE_PAUSED
                    || mPlayerState == PLAYER_STATE_PLAYBACK_COMPLETED) {
                mPlayerInterface.setLooping(isLooping);
            }
        }
    }

    /**
     * No state check is made. The result is true when there is no player, so a missing player
     * never counts as a surface failure.
     */
    private boolean playerSetSurface(SurfaceTexture surface) {
        boolean status = true;
        if (mPlayerInterface != null) {
            status = mPlayerInterface.setSurface(surface);
        }
        return status;
    }

    private void playerSetListener(PlayerListener listener) {
        if (mPlayerInterface != null) {
            mPlayerInterface.setListener(listener);
        }
    }

    /**
     * Only valid from IDLE. On success the state becomes INITIALIZED, as playerPrepareAsync
     * requires; otherwise false is returned.
     */
    private boolean playerSetDataSource(String url) {
        boolean status = false;
        if (mPlayerInterface != null) {
            if (mPlayerState == PLAYER_STATE_IDLE) {
                if (mPlayerInterface.setDataSource(url)) {
                    mPlayerState = PLAYER_STATE_INITIALIZED;
                    status = true;
                }
            }
        }
        return status;
    }

    private final SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        // Set on the first updated frame and not cleared by release or initWithUrl, so
        // onFirstFrame fires at most once per instance.
        private boolean mFirstFrame = false;
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            // Stores and attaches the texture, then tries to start, which does nothing until the
            // player has reached PREPARED or a later state.
            mSurface = surfaceTexture;
            playerSetSurface(surfaceTexture);
            playerStart();
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture) {
            if (!mFirstFrame) {
                mFirstFrame = true;
                if (mListener != null) {
                    if (mListenerHandler != null) {
                        final Video2BaseSurfaceListener listener = mListener;
                        mListenerHandler.post(listener::onFirstFrame);
                    } else {
                        mListener.onFirstFrame();
                    }
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Pauses before detaching so that the player stops sending frames to a texture that is
            // going away.
            playerPause();
            boolean status = playerSetSurface(null);
            mSurface = null;
            return status;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {

        }
    };

    @Override
    public int init(Handler handler, SurfaceTextureListener listener) {
        // Returns -1 so the base surface can only be set up through init or initWithUrl, which
        // supply this class's own texture listener.
        return -1;
    }

    @Override
    public BaseRender newDefaultBaseRender() {
        // The default render uses the matrix vertex shader and the half-split alpha fragment
        // shader above.
        return new SquareTexturesBaseRender(new BaseFilter(MATRIX_VERTEX_SHADER, ALPHA_FRAGMENT_SHADER_OES_2));
    }

    public void setBlendSrcType(BaseGLUtils.BlendSrcType blendSrcType) {
        // Changes are accepted only on the render work thread; calls from any other thread are
        // logged and ignored.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        mBlendSrcType = blendSrcType;
    }

    @Override
    public BaseGLUtils.BlendSrcType getBlendSrcType() {
        return mBlendSrcType;
    }

    @Override
    public void release() {
        // The base surface is released first, then the player is stopped and detached, and every
        // reference is cleared back to END.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        super.release();

        playerStop();
        playerSetListener(null);
        mPlayerInterface = null;
        mPlayerState = PLAYER_STATE_END;
        mListenerHandler = null;
        mListener = null;
        mSurface = null;

        releaseGiftInfoManager();
    }

    @Override
    public int setViewportOnTarget(BaseSurface target, BaseRender.DisplayMode displayMode, int x, int y, int width, int height) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setViewportOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }
        // LANDSCAPE and PORTRAIT are turned into an explicit rectangle from the gift image
        // metrics, and the call is then passed on as FULL.
        if (displayMode == BaseRender.DisplayMode.LANDSCAPE || displayMode == BaseRender.DisplayMode.PORTRAIT) {
            if (mGiftInfoManager == null) {
                return -1;
            }

            int bgImageWidth = mGiftInfoManager.getGiftImageWidth(0);
            int bgImageHeight = mGiftInfoManager.getGiftImageHeight(0);
            int bgImageType = mGiftInfoManager.getGiftImageType(0);
            double bgStartY;
            int targetWidth;
            int targetHeight;
            // Type 0 fits the image to the target height in LANDSCAPE or to the target width in
            // PORTRAIT. Example: a 750x1334 image in LANDSCAPE with height 1080 gives a width of
            // 750*1080/1334 = 607 (integer division).
            if (bgImageType == 0) {
                bgStartY = mGiftInfoManager.getGiftImageStartY(0);
                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    targetWidth = bgImageWidth * height / bgImageHeight;
                    targetHeight = height;
                } else {
                    targetHeight = bgImageHeight * width / bgImageWidth;
                    targetWidth = width;
                }
            } else {
                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    bgStartY = mGiftInfoManager.getGiftLandscapeStartY(0);
                } else {
                    bgStartY = mGiftInfoManager.getGiftPortraitStartY(0);
                }
                // Type 1 fits to the shorter side of the target and type 2 to the longer side; any
                // other type returns -1.
                if (bgImageType == 1) {
                    targetWidth = Math.min(width, height);
                } else if (bgImageType == 2) {
                    targetWidth = Math.max(width, height);
                } else {
                    return -1;
                }
                // The aspect ratio is kept. Example: a 750x1334 image with targetWidth 1920 gives
                // 1334*1920/750 = 3415.
                targetHeight = bgImageHeight * targetWidth / bgImageWidth;
            }
            // Center horizontally; vertical offset comes from the gift start position
            x = (width - targetWidth) / 2;
            int inverse = mGiftInfoManager.getGiftImageInverse(0);
            // With inverse 0, y = (1 - startY) * height - targetHeight. For startY 0.2, height
            // 1080 and targetHeight 500, that is 864 - 500 = 364. Otherwise y = 1080 * 0.2 = 216.
            if (inverse == 0) {
                y = (int) ((1.0 - bgStartY) * height - targetHeight);
            } else {
                y = (int) (height * bgStartY);
            }
            width = targetWidth;
            height = targetHeight;
            // FULL makes the base class use the computed rectangle as given.
            displayMode = BaseRender.DisplayMode.FULL;
        }
        return super.setViewportOnTarget(target, displayMode, x, y, width, height);
    }
}

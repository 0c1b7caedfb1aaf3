/*
 * Wraps one video render item (camera or player), described by a RenderItemInfo, in a
 * SurfaceTexture-backed surface and reports its first frame to a controller held by weak
 * reference. init stores the item and info, starts the base surface with an internal listener,
 * sizes the surface and arms a 3-second first-frame timeout. When the texture is created, the
 * listener sizes the buffer on the UI handler and the surface on the render thread, then attaches
 * and starts the item unless the toffee flag is set. Viewport and visibility per target surface
 * are recorded in a map before being passed to the base class. After unint clears the item and
 * info, a newly created texture is released on the render thread.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.base.WeakHandler;
import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.LivingLog;
import com.bribenor.BaseRender;
import com.bribenor.BaseSurface;
import com.bribenor.SurfaceTextureBaseSurface;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RenderItemBaseSurface extends SurfaceTextureBaseSurface implements WeakHandler.IHandler {
    public int mRenderPos = 0;
    private static final String TAG = "VideoRenderSurfaceView";
    private static final int MSG_FIRST_FRAME_TIMEOUT = 6;
    private static final int FIRST_FRAME_TIMEOUT_MS = 3000;
    /**
     * Set by init; onFirstFrameTimeout measures elapsed time from here and ignores the message if
     * fewer than FIRST_FRAME_TIMEOUT_MS have passed, e.g. init at 1000 ms and a message handled at
     * 4000 ms gives 3000, which is not below the limit, so the warning proceeds.
     */
    private long mStartTime;
    private RenderItemInfo mRenderItemInfo;
    private IVideoRenderItem mRenderItem;
    private int mRenderIndex = 0;
    private int mZorder = 0;
    private boolean isToffeePlayVideo = false; //控制surfacetexture是否传递给toffee

    //TextureView 相关
    public int mWidth = 720;
    /**
     * Defaults of 720x1280 stay until the item reports a positive video size on texture creation
     * or onVideoSizeChanged supplies new values; both feed the buffer size and setSurfaceSize.
     */
    public int mHeight = 1280;

    /**
     * Set on creation and nulled on destruction; the runnables posted to the UI handler check it
     * again because destruction can happen before they run.
     */
    private SurfaceTexture mCurSurfaceTexture;
    /**
     * Reset by init and on every texture creation, cleared after the first onFirstFrameAvailable,
     * so each new texture reports one first frame.
     */
    private boolean mFirstFrame = true;

    /**
     * The handler calls back into this object's handleMessage, which only reacts to
     * MSG_FIRST_FRAME_TIMEOUT.
     */
    private Handler mHandler = new WeakHandler(this);

    /**
     * Last viewport and visibility recorded for one target surface, kept so visibility can be
     * queried later through isVisableOnTarget.
     */
    public static class TargetViewportInfo {
        @Override
        public String toString() {
            return "TargetViewportInfo{" +
                    "targetSurface=" + targetSurface +
                    ", displayMode=" + displayMode +
                    ", viewportX=" + viewportX +
                    ", viewportY=" + viewportY +
                    ", viewportWidth=" + viewportWidth +
                    ", viewportHeight=" + viewportHeight +
                    ", visable=" + visable +
                    '}';
        }

        public BaseSurface targetSurface;
        public BaseRender.DisplayMode displayMode;
        public int viewportX;
        public int viewportY;
        public int viewportWidth;
        public int viewportHeight;
        public boolean visable = true;

        /**
         * Visibility-only entry: surface, display mode and viewport stay null or zero until a
         * later setViewportOnTarget fills them through setData.
         */
        public TargetViewportInfo(boolean visable) {
            this.visable = visable;
        }

        public TargetViewportInfo(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
            setData(targetSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
        }

        /**
         * Leaves visable untouched, so a viewport update keeps the visibility set earlier for the
         * same target.
         */
        private void setData(BaseSurface targetSurface, BaseRender.DisplayMode displayMode, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
            this.targetSurface = targetSurface;
            this.displayMode = displayMode;
            this.viewportX = viewportX;
            this.viewportY = viewportY;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }
    }

    private HashMap<BaseSurface, TargetViewportInfo> mTargetViewportInfoHashMap = new HashMap<>(3);
    /**
     * Weak so this surface does not keep the controller alive; every user goes through
     * getVideoRenderSurfaceViewPlugin and stops when it returns null.
     */
    private WeakReference<IRenderItemBaseControler> mWeakRootRender;
    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onFrameAvailable(SurfaceTexture surface) {
            // Any frame, first or not, cancels the pending first-frame timeout.
            mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
            IRenderItemBaseControler view = getVideoRenderSurfaceViewPlugin();
            if (view == null) {
                return;
            }
            // The info check guards against unint having cleared it; without it the first frame is
            // neither reported nor marked as seen.
            if (mFirstFrame && mRenderItemInfo != null) {
                view.onFirstFrameAvailable(mRenderItemInfo.uid, mRenderPos, mRenderItemInfo.sn, mRenderItemInfo.renderType);
                mFirstFrame = false;
            }
            view.onFrameAvailable();
        }

        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surface) {
            // The outer listener is told before the controller check, so it hears about creation
            // even when the controller is gone.
            if (mOutSurfaceTextureListener != null) {
                mOutSurfaceTextureListener.onSurfaceTextureCreated(surface);
            }
            LivingLog.d(TAG, "onSurfaceTextureCreated mSurfaceTextureListener=" + mSurfaceTextureListener + " this=" + RenderItemBaseSurface.this);
            IRenderItemBaseControler view = getVideoRenderSurfaceViewPlugin();
            if (view == null) {
                return;
            }
            // Both null means unint ran (or init never stored them), so the surface frees itself
            // on the render thread instead of attaching anything.
            if (mRenderItem == null && mRenderItemInfo == null) {
                LivingLog.d(TAG, "onSurfaceTextureCreated mRenderItem == null && mRenderItemInfo == null release. this=" + RenderItemBaseSurface.this);
                view.runInRunderThread(new Runnable() {
                    @Override
                    public void run() {
                        release();
                    }
                });
                return;
            }

            mFirstFrame = true;
            mCurSurfaceTexture = surface;
            if (mRenderItem != null) {
                int videoWidth = mRenderItem.getVideoWidth();
                int videoHeight = mRenderItem.getVideoHeight();
                // Only a positive pair replaces the size; a 0x0 from an item that does not yet
                // know its size keeps the previous values, such as the 720x1280 defaults.
                if (videoWidth > 0 && videoHeight > 0) {
                    mWidth = videoWidth;
                    mHeight = videoHeight;
                }
            }
            // The buffer is sized and the item told of the size on the UI handler, while the
            // surface size below is applied on the render thread.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCurSurfaceTexture != null) {
                        mCurSurfaceTexture.setDefaultBufferSize(mWidth, mHeight);
                        if (AppEnvLite.DEBUG) {
                            LivingLog.i(TAG, "setDefaultBufferSize w=" + mWidth + " h=" + mHeight, new Exception("log"));
                        }
                    }
                    if (mRenderItem != null) {
                        mRenderItem.onSurfaceTextureSizeChanged(mWidth, mHeight);
                    }
                }
            });
            view.runInRunderThread(new Runnable() {
                @Override
                public void run() {
                    setSurfaceSize(mWidth, mHeight);
                }
            });

            // With the toffee flag set, the texture is sized but the item is neither attached nor
            // started here.
            if(isToffeePlayVideo){
                return;
            }

            // Attach, render info, camera control, land mode and start(0) run in that order; any
            // exception is printed and swallowed, leaving the item possibly half set up with no
            // retry.
            try {
                if (mCurSurfaceTexture != null && mRenderItem != null) {
                    mRenderItem.attach(mCurSurfaceTexture, mWidth, mHeight);
                    mRenderItem.setRenderInfo(mRenderItemInfo);
                    if (mRenderItem.getCameraControl() != null){
                        view.setCameraControl(mRenderItem.getCameraControl());
                        // Reapplies the controller's current mirror setting right after the camera
                        // control is handed over.
                        view.setLiveMirror(view.isLiveMirror());
                    }
                    // 横屏播放横屏视频
                    mRenderItem.setLandMode(view.getWidth() > view.getHeight());
                    if (AppEnvLite.DEBUG) {
                        Log.d("cxy", "VideoRenderSurfaceViewonBSSurfaceTextureCreated before start " + surface + " pos=" + mRenderPos + " info=" + mRenderItemInfo + " mRenderItem=" + mRenderItem);
                    }
                    mRenderItem.start(0);

                    if (AppEnvLite.DEBUG) {
                        Log.d("cxy", "VideoRenderSurfaceViewonBSSurfaceTextureCreated after start");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surface) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

            if (mOutSurfaceTextureListener != null) {
                mOutSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
            }

            // Cancels the timeout and drops the texture reference before detaching, so posted UI
            // runnables skip the released texture.
            mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
            mCurSurfaceTexture = null;
            if (AppEnvLite.DEBUG) {
                Log.d("cxy", TAG + " onBSSurfaceTextureDestroyed mRenderItem.detach() start " + surface + " pos=" + mRenderPos + " info=" + mRenderItemInfo + " mRenderItem=" + mRenderItem);
            }
            // The item detaches the texture if present; otherwise the texture is released directly
            // here.
            if (mRenderItem != null) {
                mRenderItem.detach(surface);
            } else {
                surface.release();
            }
            if (AppEnvLite.DEBUG) {
                Log.d("cxy", TAG + " onBSSurfaceTextureDestroyed mRenderItem.detach() end");
            }
            // Returns false in every case, after detaching or releasing.
            return false;
        }
    };

    private Handler mUiHandler;
    private int viewScreenX;
    private int viewScreenY;
    /**
     * -1 until setViewScreenRect stores real values.
     */
    private int viewScreenWidth = -1;
    private int viewScreenHeight = -1;

    /**
     * The handler is the UI handler used for buffer-size posts and passed to the base init; the
     * flag defaults to false.
     */
    public RenderItemBaseSurface(Handler handler, IRenderItemBaseControler render) {
        mUiHandler = handler;
        mWeakRootRender = new WeakReference<>(render);
        isToffeePlayVideo = false;
    }

    public RenderItemBaseSurface(Handler handler, IRenderItemBaseControler render, boolean _isToffeePlayVideo) {
        mUiHandler = handler;
        mWeakRootRender = new WeakReference<>(render);
        isToffeePlayVideo = _isToffeePlayVideo;
    }

    /**
     * Returns null when the reference is missing or the controller has been collected.
     */
    private IRenderItemBaseControler getVideoRenderSurfaceViewPlugin() {
        if (mWeakRootRender == null) {
            return null;
        }
        IRenderItemBaseControler view = mWeakRootRender.get();
        if (view == null) {
            return null;
        }
        return view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_FIRST_FRAME_TIMEOUT:
                onFirstFrameTimeout();
                break;
        }
    }

    /**
     * Each missing piece (too early, no controller, no listener, no info, empty sn) ends the check
     * silently; the sn is read from a local copy of the info, and any Throwable is printed rather
     * than thrown.
     */
    private void onFirstFrameTimeout() {
        try {
            long currentTime = System.currentTimeMillis();
            long time = currentTime - mStartTime;
            if (time < FIRST_FRAME_TIMEOUT_MS) {
                return;
            }
            IRenderItemBaseControler view = getVideoRenderSurfaceViewPlugin();
            if (view == null) {
                return;
            }
            IWarningListener warningListener = view.getWarningListener();
            if (warningListener == null) {
                return;
            }
            RenderItemInfo renderItemInfo = mRenderItemInfo;
            if (renderItemInfo == null) {
                return;
            }
            String sn = renderItemInfo.sn;
            if (TextUtils.isEmpty(sn)) {
                return;
            }
            warningListener.onPlayerFirstFrameTimeout(sn);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public int getRenderIndex() {
        return mRenderIndex;
    }

    public RenderItemInfo getRenderItemInfo() {
        return mRenderItemInfo;
    }

    /**
     * Null before init or after unint.
     */
    public String getUid() {
        if (mRenderItemInfo != null) {
            return mRenderItemInfo.uid;
        }
        return null;
    }

    public int getViewScreenHeight() {
        return viewScreenHeight;
    }

    public int getViewScreenWidth() {
        return viewScreenWidth;
    }

    public int getViewScreenX() {
        return viewScreenX;
    }

    public int getViewScreenY() {
        return viewScreenY;
    }

    public int getZorder() {
        return mZorder;
    }

    /**
     * Returns -1 if either argument is null or the base init fails; the fields are already
     * assigned in the failing case, so only a return of 0 means the timeout is armed.
     */
    public int init(IVideoRenderItem renderItem, RenderItemInfo renderItemInfo, int renderPos) {
        if (renderItem == null || renderItemInfo == null) {
            return -1;
        }
        mRenderPos = renderPos;
        mRenderItem = renderItem;
        mRenderItemInfo = renderItemInfo;
        mFirstFrame = true;
        int ret = super.init(mUiHandler, mSurfaceTextureListener);
        LivingLog.d(TAG, "init mSurfaceTextureListener=" + mSurfaceTextureListener + " this=" + this + "  ret=" + ret);
        if (ret < 0) {
            return -1;
        }
        setSurfaceSize(mWidth, mHeight);
        mStartTime = System.currentTimeMillis();
        // Removing before sending leaves a single pending timeout when init is called again.
        mHandler.removeMessages(MSG_FIRST_FRAME_TIMEOUT);
        mHandler.sendEmptyMessageDelayed(MSG_FIRST_FRAME_TIMEOUT, FIRST_FRAME_TIMEOUT_MS);
        return 0;
    }

    /**
     * A surface with no entry makes the lookup null; the exception is caught and the method
     * answers true, as it does without a map.
     */
    public boolean isVisableOnTarget(BaseSurface renderSurface) {
        if (mTargetViewportInfoHashMap == null) {
            return true;
        }
        try {
            TargetViewportInfo targetViewportInfo = mTargetViewportInfoHashMap.get(renderSurface);
            return targetViewportInfo.visable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same-size calls return at once; otherwise the surface is resized on the calling thread and
     * the buffer resize is posted with the captured width and height, reaching the item only while
     * a texture exists.
     */
    public void onVideoSizeChanged(final int width, final int height) {
        if (mWidth == width && mHeight == height) {
            return;
        }
        if (AppEnvLite.DEBUG) {
            LivingLog.d(TAG, "onVideoSizeChanged width=" + width + " height=" + height + "  mRenderIndex=" + mRenderIndex);
        }
        mWidth = width;
        mHeight = height;
        setSurfaceSize(width, height);
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurSurfaceTexture != null) {
                    mCurSurfaceTexture.setDefaultBufferSize(width, height);
                    if (AppEnvLite.DEBUG) {
                        LivingLog.i(TAG, "setDefaultBufferSize w=" + width + " h=" + height, new Exception("log"));
                    }
                    if (mRenderItem != null) {
                        mRenderItem.onSurfaceTextureSizeChanged(width, height);
                    }
                }
            }
        });
    }


    /**
     * 美颜
     */
    public void setBeautyType(int beautyType) {
        // Changes only the stored info; nothing is reapplied here.
        if (mRenderItemInfo != null) mRenderItemInfo.beautyType = beautyType;
    }

    /**
     * The outer listener receives creation and destruction only; frame callbacks are not
     * forwarded.
     */
    public void setOutSurfaceTextureListener(SurfaceTextureListener out) {
        mOutSurfaceTextureListener = out;
    }

    private SurfaceTextureListener mOutSurfaceTextureListener = null;

    public void setRenderIndex(int index) {
        mRenderIndex = index;
    }

    /**
     * Non-positive width or height is logged with a stack trace, but the values are still stored.
     */
    public void setViewScreenRect(int x, int y, int width, int height) {
        viewScreenX = x;
        viewScreenY = y;
        viewScreenWidth = width;
        viewScreenHeight = height;
        if (viewScreenWidth <= 0 || viewScreenHeight <= 0) {
            LivingLog.printStackTrace(TAG, "setViewScreenRect pos" + mRenderPos + " index=" + mRenderIndex + " x=" + x + " y=" + y + " w=" + width + " h=" + height);
        }
    }

    /**
     * Records or updates the target's entry before delegating, keeping its visibility flag, and
     * returns the base class's result.
     */
    @Override
    public int setViewportOnTarget(BaseSurface renderSurface, BaseRender.DisplayMode displayMode, int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setTargetViewport targetSurface=" + renderSurface + " displayMode=" + displayMode + " x=" + viewportX + " y=" + viewportY + " viewportWidth=" + viewportWidth + " viewportHeight=" + viewportHeight + " mRenderIndex=" + mRenderIndex + " " + mRenderItemInfo, new Exception("log"));
        }
        if (mTargetViewportInfoHashMap.containsKey(renderSurface)) {
            TargetViewportInfo info = mTargetViewportInfoHashMap.get(renderSurface);
            info.setData(renderSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
        } else {
            mTargetViewportInfoHashMap.put(renderSurface, new TargetViewportInfo(renderSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight));
        }
        return super.setViewportOnTarget(renderSurface, displayMode, viewportX, viewportY, viewportWidth, viewportHeight);
    }

    /**
     * Updates only the visibility of an existing entry or adds a visibility-only one; map errors
     * are printed and the base call still runs.
     */
    @Override
    public int setVisibleOnTarget(BaseSurface renderSurface, boolean visible) {
        try {
            if (mTargetViewportInfoHashMap.containsKey(renderSurface)) {
                TargetViewportInfo info = mTargetViewportInfoHashMap.get(renderSurface);
                info.visable = visible;
            } else {
                mTargetViewportInfoHashMap.put(renderSurface, new TargetViewportInfo(visible));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppEnvLite.DEBUG) {
            LivingLog.i(TAG, "setVisibleOnTarget pos=" + mRenderPos + " visible=" + visible + " info=" + mRenderItemInfo);
        }
        return super.setVisibleOnTarget(renderSurface, visible);
    }

    public void setZorder(int zorder) {
        mZorder = zorder;
    }

    /**
     * Flips the front-camera flag in the info only; whether the camera switches depends on who
     * reads it.
     */
    public void switchCamera() {
        if (mRenderItemInfo != null) {
            mRenderItemInfo.frontCamera = !mRenderItemInfo.frontCamera;
        }
    }

    @Override
    public String toString() {
        return "RenderItemBaseSurface{" +
                ", mRenderItemInfo=" + mRenderItemInfo +
                ", mRenderPos=" + mRenderPos +
                ", mRenderIndex=" + mRenderIndex +
                ", mZorder=" + mZorder +
                ", mSurfaceTexture=" + mCurSurfaceTexture +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", viewScreenX=" + viewScreenX +
                ", viewScreenY=" + viewScreenY +
                ", viewScreenWidth=" + viewScreenWidth +
                ", viewScreenHeight=" + viewScreenHeight +
                '}';
    }


    /**
     * Clears item and info only; the pending timeout and texture stay, so later callbacks hit
     * their null checks, and a newly created texture is released.
     */
    public void unint() {
        mRenderItemInfo = null;
        mRenderItem = null;
    }
}

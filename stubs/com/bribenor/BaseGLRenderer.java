package com.bribenor;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the render framework's GL renderer (GL and the video encoders are renderers and
 * devices): it owns the render thread, the screen surfaces (by key), the live and local-video
 * target surfaces and the graph of renders between source and target surfaces. Events run in
 * order on the render thread; nothing is drawn and nothing is encoded.
 */
public class BaseGLRenderer {

    public interface ScreenSurfaceListener {
        void onScreenSurfaceCreated();

        void onScreenSurfaceDrawnFirst();

        void onScreenSurfaceChanged(int width, int height);
    }

    public interface CaptureListener {
        boolean onCaptured(Bitmap bitmap);

        void onError(int type);
    }

    /** Work run on the render thread once per drawn frame. */
    public interface RunOnDraw {
        void setFrameRate(int frameRate);

        int frameRate();

        void runOnDraw();

        default android.graphics.PointF onRequireAnchor(String name) {
            return null;
        }
    }

    /** Makes the EGL window proxy for a screen surface (window, flags). */
    public interface EGLProxyCreator {
        Object create(Object window, int flag);
    }

    public static final int DEFAULT_FRAME_RATE = 20;

    /** A frame rate as the renderer uses it: 1..60, else the default. */
    public static int getFrameRate(int frameRate) {
        return frameRate > 0 && frameRate <= 60 ? frameRate : DEFAULT_FRAME_RATE;
    }

    private BaseGLThread mGLThread;
    private final LinkedList<Runnable> mPosted = new LinkedList<>();
    private final Map<Object, BaseSurface> mScreenSurfaces = new HashMap<>();
    private final Map<Object, ScreenSurfaceListener> mScreenListeners = new HashMap<>();
    private final List<RunOnDraw> mRunOnDraws = new ArrayList<>();
    private final BaseSurface mLiveBaseSurface = new BaseSurface();
    private final BaseSurface mLocalBaseSurface = new BaseSurface();
    private EGLProxyCreator mEGLProxyCreator;
    private int mNextScreenKey = 1;
    private long mTimerStart = System.currentTimeMillis();

    public int init(boolean createThread, BaseGLThread.BaseGLThreadListener listener, EGLProxyCreator proxyCreator) {
        mEGLProxyCreator = proxyCreator;
        if (createThread) {
            mGLThread = new BaseGLThread("BaseGLRenderer", listener);
            mLiveBaseSurface.setWorkThread(mGLThread.getThread());
            mLocalBaseSurface.setWorkThread(mGLThread.getThread());
        }
        return onCreateEglContext();
    }

    public int onCreateEglContext() {
        return 0;
    }

    public void onDestroyEglContext() {
    }

    /** The native EGL context handle: none exists here. */
    public long getNativeContext() {
        return 0L;
    }

    public Thread getWorkThread() {
        return mGLThread != null ? mGLThread.getThread() : Thread.currentThread();
    }

    public long getRenderingTimestamp() {
        return System.currentTimeMillis() - mTimerStart;
    }

    public void resetTimer() {
        mTimerStart = System.currentTimeMillis();
    }

    /** Runs the task on the render thread, after the ones queued before it. */
    public void queueEvent(Runnable task) {
        if (mGLThread == null) {
            task.run();
            return;
        }
        synchronized (mPosted) {
            mPosted.add(task);
        }
        mGLThread.getHandler().post(() -> runPostedTask(this));
    }

    /** Runs the oldest queued task. */
    public static void runPostedTask(BaseGLRenderer renderer) {
        Runnable task;
        synchronized (renderer.mPosted) {
            task = renderer.mPosted.poll();
        }
        if (task != null) {
            task.run();
        }
    }

    /** Like queueEvent, but waits (up to 5 s) until the task has run. */
    public int syncQueueEvent(Runnable task) {
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
            return 0;
        }
        CountDownLatch done = new CountDownLatch(1);
        queueEvent(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            return done.await(5, TimeUnit.SECONDS) ? 0 : -1;
        } catch (InterruptedException e) {
            return -1;
        }
    }

    /** syncQueueEvent for a task of the given kind. */
    public int SyncQueueEvent(int kind, Runnable task) {
        return syncQueueEvent(task);
    }

    public void addRunOnDraw(RunOnDraw runOnDraw) {
        synchronized (mRunOnDraws) {
            mRunOnDraws.add(runOnDraw);
        }
    }

    public void removeRunOnDraw(RunOnDraw runOnDraw) {
        synchronized (mRunOnDraws) {
            mRunOnDraws.remove(runOnDraw);
        }
    }

    // ---- screen surfaces, by key ----

    public Object newScreenSurface(int frameRate, ScreenSurfaceListener listener) {
        Object key = "screen-" + mNextScreenKey++;
        BaseSurface surface = new BaseSurface();
        surface.setWorkThread(getWorkThread());
        mScreenSurfaces.put(key, surface);
        if (listener != null) {
            mScreenListeners.put(key, listener);
        }
        return key;
    }

    public BaseSurface getScreenBaseSurface(Object key) {
        return mScreenSurfaces.get(key);
    }

    public int setScreenSurface(Object key, Object window) {
        BaseSurface surface = mScreenSurfaces.get(key);
        if (surface == null) {
            return -1;
        }
        ScreenSurfaceListener listener = mScreenListeners.get(key);
        if (window != null && listener != null) {
            listener.onScreenSurfaceCreated();
        }
        return 0;
    }

    public int setScreenSurfaceSize(Object key, int width, int height) {
        BaseSurface surface = mScreenSurfaces.get(key);
        if (surface == null) {
            return -1;
        }
        surface.setSurfaceSize(width, height);
        ScreenSurfaceListener listener = mScreenListeners.get(key);
        if (listener != null) {
            listener.onScreenSurfaceChanged(width, height);
        }
        return 0;
    }

    public int setScreenSurfaceFrameRate(Object key, int frameRate) {
        return mScreenSurfaces.containsKey(key) ? 0 : -1;
    }

    public int drawScreenBaseSurfaceWithBackgroundColor(Object key) {
        return mScreenSurfaces.containsKey(key) ? 0 : -1;
    }

    public int releaseScreenSurface(Object key) {
        BaseSurface surface = mScreenSurfaces.remove(key);
        mScreenListeners.remove(key);
        if (surface == null) {
            return -1;
        }
        surface.release();
        return 0;
    }

    /** Nothing is drawn, so there is no picture to capture. */
    public int getScreenshot(Object key, int flag, int width, int height, CaptureListener listener) {
        return -1;
    }

    // ---- live stream and local video targets ----

    public BaseSurface getLiveBaseSurface() {
        return mLiveBaseSurface;
    }

    public BaseSurface getLocalBaseSurface() {
        return mLocalBaseSurface;
    }

    public int setLiveSurfaceTexture(Object surfaceTexture, int width, int height, int frameRate) {
        mLiveBaseSurface.setSurfaceSize(width, height);
        return 0;
    }

    public int startLive(Object videoCapListener, int bitrate, int encoderType) {
        return -1;
    }

    public void stopLive() {
    }

    public int openLiveEncode(Object recordAdapter, int width, int height, int bitrate, int frameRate, int keyVal, int encoderType) {
        return -1;
    }

    public void closeLiveEncode() {
    }

    public void pauseLiveEncode() {
    }

    public void resumeLiveEncode() {
    }

    public int openLocalEncode(boolean sync, Object recordAdapter, int width, int height, int bitrate, int frameRate, int keyVal, int encoderType) {
        return -1;
    }

    public int requestCloseLocalEncode() {
        return 0;
    }

    public void closeLocalEncode() {
    }

    public void setLiveBitrate(int bitrate) {
    }

    public void setHardLiveBitrate(int bitrate) {
    }

    // ---- render graph ----

    /** Draws the source onto the target through the source's default render. */
    public BaseRender addBaseRender(SourceBaseSurface source, BaseSurface target) {
        return addBaseRender(source, target, false);
    }

    public BaseRender addBaseRender(SourceBaseSurface source, BaseSurface target, boolean atTheBottom) {
        return source == null ? null : addBaseRender(source, source.newDefaultBaseRender(), target, atTheBottom);
    }

    public BaseRender addBaseRender(SourceBaseSurface source, BaseRender render, BaseSurface target, boolean atTheBottom) {
        return addBaseRender(new SourceBaseSurface[]{source}, render, target, atTheBottom);
    }

    /** A render without sources (e.g. a background) drawn onto the target. */
    public BaseRender addBaseRender(BaseRender render, BaseSurface target, boolean atTheBottom) {
        return addBaseRender(new SourceBaseSurface[0], render, target, atTheBottom);
    }

    public BaseRender addBaseRender(SourceBaseSurface[] sources, BaseRender render, BaseSurface target, boolean atTheBottom) {
        if (render == null || render.attach(sources, target) < 0) {
            return null;
        }
        for (SourceBaseSurface source : sources) {
            if (source != null) {
                source.addTargetRender(target, render);
                source.ensureGLResource();
            }
        }
        if (atTheBottom && target != null) {
            target.setSourceRenderZOrderAtTheBottom(render);
        }
        return render;
    }

    public void releaseBaseSurface(SourceBaseSurface surface) {
        if (surface != null) {
            surface.release();
        }
    }

    public void release() {
        for (Object key : new ArrayList<>(mScreenSurfaces.keySet())) {
            releaseScreenSurface(key);
        }
        onDestroyEglContext();
        if (mGLThread != null) {
            mGLThread.quit();
            mGLThread = null;
        }
    }

    /** The EGL context the renderer draws in: none exists here. */
    public Object getEGLContext() {
        return null;
    }
}

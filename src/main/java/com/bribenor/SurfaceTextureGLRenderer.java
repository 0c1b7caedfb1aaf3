/*
 * Drives camera frames from a source surface to a screen surface on one GL work thread, and
 * attaches face, hands and face-mesh detectors that read those same frames. Most public methods
 * either require the caller to already be on the work thread or post their work there, so the
 * camera surface, detectors and render-manager renders are only touched from that thread.
 * createSourceSurface registers the detectors and render-manager renders as buffer listeners on
 * the camera surface, and destroySourceSurface unregisters them. setSourceBuffer feeds camera
 * bytes into the surface's next buffer. Detector open flags survive an EGL context loss, so
 * onCreateEglContext can reopen the MediaPipe detectors with a fresh native context.
 */
package com.bribenor;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;

import com.hw.gles.IEGLProxy;
import com.zalnenix.CameraSurfaceBaseSurface;
import com.zalnenix.FUFaceDetector2;
import com.zalnenix.MPDetectors;
import com.zalnenix.MPEGLManager;
import com.zalnenix.MPFrameProcessor;
import com.zalnenix.MPUtils;
import com.zalnenix.RIFaceDetector;
import com.welsatix.base.MTJSONUtils;
import com.welsatix.cocos2dx.gesture.MTGestureInfo;
import com.welsatix.fu.FUFaceInfo;
import com.nativecore.utils.LogDebug;
import com.alberen.utils.FabbyDetectCb;
import com.alberen.utils.RenderErrCb;
import com.utils.thread.BaseThreadEx;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SurfaceTextureGLRenderer extends BaseGLRenderer {
    private static final String TAG = "BaseRender.SurfaceTextureGLRenderer";
    private CameraSurfaceBaseSurface mSourceSurface;
    private Object mTarget;
    /**
     * Native context handed to the MediaPipe detectors; it stays 0 when MediaPipe support is off
     * or after the EGL context or the renderer is torn down.
     */
    private long mNativeContext;// 原生层
    private WeakReference<Context> mWeakContext;
    private boolean mSupportMediaPipe; // 是否要开启mediapipe检测
    private int mFrameRate;
    private final RIFaceDetector mRIFaceDetector = new RIFaceDetector();
    private final FUFaceDetector2 mFUFaceDetector = new FUFaceDetector2();
    /**
     * Declared before the two landmark adapters below, because their field initializers read
     * mMPDetectors; Java runs field initializers in declaration order, so moving this line below
     * them would capture null.
     */
    private final MPDetectors mMPDetectors = new MPDetectors(3);
    private boolean mMPHandsDetecting;
    private boolean mMPFaceMeshDetecting;
    private boolean mUseRefine;
    /**
     * Every render created by addRenderManagerBaseRender is kept here, so a later
     * createSourceSurface can register it again as a buffer listener, and releaseResources can
     * release whatever is still listed.
     */
    private final ArrayList<RenderManagerBaseRender> mRenderManagerBaseRenderQueue = new ArrayList<>();

    /**
     * Adapter over the hands detector: a negative timestamp means "the frame being rendered now",
     * but it is resolved only on the work thread while a source surface exists; otherwise it is
     * passed on unchanged.
     */
    private final MPUtils.LandmarksInterface mHandsLandmarksInterface = new MPUtils.LandmarksInterface() {

        // Captured once, when the outer object is built, so it keeps pointing at whichever hands
        // detector existed at that moment.
        public final MPUtils.LandmarksInterface mLandmarksInterface = mMPDetectors.mHandsDetector;

        @Override
        public int getLandmarks(long timestamp, float[] landmarks, float[] pts, MPUtils.MPWapper wapper, int flag) {
            if (timestamp < 0 && getWorkThread() == Thread.currentThread() && mSourceSurface != null) {
                return mLandmarksInterface.getLandmarks(mSourceSurface.getRenderingTimestamp(), landmarks, pts, wapper, flag);
            } else
                return mLandmarksInterface.getLandmarks(timestamp, landmarks, pts, wapper, flag);
        }

        @Override
        public int getLandmarksSize() {
            return mLandmarksInterface.getLandmarksSize();
        }
    };
    /**
     * Same timestamp resolution as the hands adapter, applied to the face-mesh detector.
     */
    private final MPUtils.LandmarksInterface mFaceMeshLandmarksInterface = new MPUtils.LandmarksInterface() {

        public final MPUtils.LandmarksInterface mLandmarksInterface = mMPDetectors.mFaceMeshDetector;

        @Override
        public int getLandmarks(long timestamp, float[] landmarks, float[] pts, MPUtils.MPWapper wapper, int flag) {
            if (timestamp < 0 && getWorkThread() == Thread.currentThread() && mSourceSurface != null) {
                return mLandmarksInterface.getLandmarks(mSourceSurface.getRenderingTimestamp(), landmarks, pts, wapper, flag);
            } else
                return mLandmarksInterface.getLandmarks(timestamp, landmarks, pts, wapper, flag);
        }

        @Override
        public int getLandmarksSize() {
            return mLandmarksInterface.getLandmarksSize();
        }
    };

    /**
     * Convenience overload that turns MediaPipe support on.
     */
    public int init(Context context, int targetFrameRate, BaseGLThread.BaseGLThreadListener listener) {
        return init(context, targetFrameRate,
                listener, true);
    }

    /**
     * Returns 0 on success and -1 if the context is null, the base init fails or no screen surface
     * could be created; only a weak reference to the context is kept.
     */
    public int init(Context context, int targetFrameRate, BaseGLThread.BaseGLThreadListener listener, boolean supportMediapipe) {
        if(context == null){
            LogDebug.e(TAG, "init() error! (context == null)");
            return -1;
        }

        if(super.init(true, listener, SurfaceTextureGLRenderer::createEGLProxy) < 0){
            return -1;
        }

        mSupportMediaPipe = supportMediapipe;
        mWeakContext = new WeakReference<>(context);
        mFrameRate = BaseGLRenderer.getFrameRate(targetFrameRate);
        // The mTarget check that follows relies on initTarget having run on the work thread by the
        // time syncQueueEvent returns.
        syncQueueEvent(this::initTarget);
        if (mTarget == null) {
            LogDebug.e(TAG, "init() error! (mTarget == null)");
            return -1;
        }
        return 0;
    }

    @Override
    public void release() {
        // Cleanup is posted to the work thread before super.release(), so releaseResources runs
        // there and its close calls execute directly instead of being queued again.
        queueEvent(this::releaseResources);
        super.release();
    }

    /**
     * A null work thread is treated as "not initialized" and only logged; on the work thread the
     * close runs at once, from any other thread it is queued.
     */
    public void closeMPFaceMesh() {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "closeMPFaceMesh() error! (getWorkThread() == null)");
            return;
        }

        Runnable task = this::closeMPFaceMeshDirect;
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    /**
     * Clears the detecting flag, unlike closeMPFaceMeshInternal, so restartMPDetectors will not
     * reopen face mesh after the EGL context is re-created.
     */
    private void closeMPFaceMeshDirect() {
        closeMPFaceMeshInternal();
        mMPFaceMeshDetecting = false;
    }

    private void closeMPFaceMeshInternal() {
        mMPDetectors.resetFaceMesh();
        // Landmark drawing state lives on the surface's own thread, so it is cleared only when
        // that thread is the current one.
        if (mSourceSurface != null && mSourceSurface.getWorkThread() == Thread.currentThread())
            mSourceSurface.landmarksRender.clearFaceMeshLandmarks();
    }

    public void closeMPHands() {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "closeMPHands() error! (getWorkThread() == null)");
            return;
        }

        Runnable task = this::closeMPHandsDirect;
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    public void closeFUFaceDetection() {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "closeFUFaceDetection() error! (getWorkThread() == null)");
            return;
        }

        // Releases the FU detector immediately when already on the work thread, otherwise posts
        // the release there.
        Runnable task = mFUFaceDetector::release;
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    public void closeRIFaceDetection() {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "closeRIFaceDetection() error! (getWorkThread() == null)");
            return;
        }

        Runnable task = mRIFaceDetector::release;
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    /**
     * Must be called on the work thread with a listener, otherwise returns -1; an existing source
     * surface is destroyed first, so at most one is active.
     */
    public int createSourceSurface(boolean isFront, SourceSurfaceListener listener) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "createSourceSurface() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        } else if (listener == null) {
            LogDebug.e(TAG, "createSourceSurface() error! (listener == null)");
            return -1;
        }
        if (mSourceSurface != null) {
            destroySourceSurface();
        }
        mSourceSurface = new CameraSurfaceBaseSurface();
        // Only the create and destroy callbacks reach the caller's listener; frame-available and
        // updating events are ignored here.
        mSourceSurface.startSurface(isFront, mFrameRate, new SurfaceTextureBaseSurface.SurfaceTextureListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surface) {
            }

            @Override
            public void onSurfaceTextureCreated(SurfaceTexture surface) {
                listener.onSurfaceTextureCreated(surface);
            }

            @Override
            public void onSurfaceTextureUpdating(SurfaceTexture surface) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return listener.onSurfaceTextureDestroyed(surface);
            }
        });
        // Registering the surface for run-on-draw makes it take part in each draw pass;
        // destroySourceSurface undoes this.
        this.addRunOnDraw(mSourceSurface);
        mSourceSurface.addBufferListener(mRIFaceDetector);
        mSourceSurface.addBufferListener(mFUFaceDetector);
        // Renders added before this surface existed get frames from it too.
        for (RenderManagerBaseRender render : mRenderManagerBaseRenderQueue) {
            mSourceSurface.addBufferListener(render);
        }
        // Both frame sinks are set only when the surface's thread is the current one, matching the
        // guard that clears them in destroySourceSurface.
        if (mSourceSurface.getWorkThread() == Thread.currentThread()) {
            mSourceSurface.primaryFrameSink = mMPDetectors.mHandsFrameListener;
        }
        if (mSourceSurface.getWorkThread() == Thread.currentThread()) {
            mSourceSurface.secondaryFrameSink = mMPDetectors.mFaceMeshFrameListener;
        }
        return 0;
    }

    /**
     * Silently ignored off the work thread or when there is no source surface.
     */
    public void setSourceSurfaceSize(int width, int height) {
        if (getWorkThread() != Thread.currentThread()) {
            return;
        } else if (mSourceSurface != null) {
            mSourceSurface.setSurfaceSize(width, height);
        }
    }

    /**
     * Needs both the renderer's and the surface's thread to be current; the second mismatch is
     * logged, the first is not.
     */
    public void setSourceSurfaceNeedDraw(boolean needDraw) {
        if (getWorkThread() != Thread.currentThread()) {
            return;
        } else if (mSourceSurface != null) {
            if (mSourceSurface.getWorkThread() != Thread.currentThread()) {
                LogDebug.e("mediapipe.CameraSurfaceBaseSurface", "setNeedDrawing() error! (getWorkThread() != Thread.currentThread())");
            } else {
                mSourceSurface.needDrawing = needDraw;
            }
        }
    }

    private void closeMPHandsDirect() {
        closeMPHandsInternal();
        mMPHandsDetecting = false;
    }

    /**
     * Undoes createSourceSurface: sinks, buffer listeners, run-on-draw registration, then the
     * surface itself; a no-op off the work thread or with no surface.
     */
    public void destroySourceSurface() {
        if (getWorkThread() != Thread.currentThread() || mSourceSurface == null) {
            return;
        }

        if (mSourceSurface.getWorkThread() == Thread.currentThread()) {
            mSourceSurface.primaryFrameSink = null;
        }
        if (mSourceSurface.getWorkThread() == Thread.currentThread()) {
            mSourceSurface.secondaryFrameSink = null;
        }
        mSourceSurface.removeBufferListener(mFUFaceDetector);
        mSourceSurface.removeBufferListener(mRIFaceDetector);
        for (RenderManagerBaseRender render : mRenderManagerBaseRenderQueue) {
            mSourceSurface.removeBufferListener(render);
        }
        this.removeRunOnDraw(mSourceSurface);
        releaseBaseSurface(mSourceSurface);
        mSourceSurface = null;
    }

    /**
     * Returns the byte array the caller may reuse: the array held before, or data itself when the
     * frame is rejected (wrong thread, no surface, null data, non-positive size, stale timestamp,
     * or facing other than 0 or 1).
     */
    public byte[] setSourceBuffer(byte[] data, int width, int height, long timestamp, int facing, int orientation, int rotation) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setSourceBuffer() error! (getWorkThread() != Thread.currentThread())");
            return data;
        } else if (mSourceSurface == null || mSourceSurface.getWorkThread() != Thread.currentThread()) {
            return data;
        }

        // The incoming timestamp is scaled by 1000 before comparing, e.g. 33 becomes 33000; a
        // frame whose scaled timestamp is not greater than the stored one is dropped.
        long timestampUs = 1000L * timestamp;
        if (data == null || width <= 0 || height <= 0) {
            return data;
        }
        MPUtils.ImageBuffer buffer = mSourceSurface.nextBuffer;
        if (timestampUs <= buffer.timestamp || (facing != 1 && facing != 0)) {
            return data;
        }
        // After a size change a fresh array of data.length bytes is put in place, so the caller
        // gets that new array back rather than a buffer of the old size.
        if (buffer.width != width || buffer.height != height) {
            buffer.width = width;
            buffer.height = height;
            buffer.data = new byte[data.length];
        }
        // the previously held buffer is handed back to the caller for reuse
        byte[] oldData = buffer.data;
        buffer.data = data;
        buffer.timestamp = timestampUs;
        buffer.cameraId = facing;
        buffer.sensorOrientation = orientation;
        buffer.displayRotation = rotation;
        LogDebug.i("mediapipe.CameraSurfaceBaseSurface", "setBuffer(), width: " + width + ", height: " + height
                + ", timestamp: " + timestampUs + ", camera id: " + facing + ", senser orientation: " + orientation
                + ", display rotation: " + rotation);
        SurfaceTexture surfaceTexture = mSourceSurface.surfaceTexture;
        if (surfaceTexture != null) {
            // Latching the texture here and copying its transform matrix into nextBuffer keeps the
            // matrix in step with the buffer just stored.
            surfaceTexture.updateTexImage();
            mSourceSurface.surfaceTexture.getTransformMatrix(mSourceSurface.nextBuffer.transformMatrix);
        }
        return oldData;
    }

    public void setFrameRate(int frameRate) {
        Runnable task = () -> applyFrameRate(frameRate);
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    /**
     * The requested rate is normalized once and then applied to both the screen surface and, if
     * present, the camera surface, so they share one rate.
     */
    private void applyFrameRate(int frameRate) {
        mFrameRate = BaseGLRenderer.getFrameRate(frameRate);
        setScreenSurfaceFrameRate(mTarget, mFrameRate);
        if (mSourceSurface != null) {
            mSourceSurface.setFrameRate(mFrameRate);
        }
    }

    public BaseSurface getTargetBaseSurface() {
        return getScreenBaseSurface(mTarget);
    }

    public void setTargetSurface(Object surface) {
        setScreenSurface(mTarget, surface);
    }

    public void setTargetSurfaceSize(int width, int height) {
        setScreenSurfaceSize(mTarget, width, height);
    }

    /**
     * -1 off the work thread or when no source surface exists; the landmark and RI face lookups
     * treat -1 as "latest cached".
     */
    @Override
    public long getRenderingTimestamp() {
        if (getWorkThread() == Thread.currentThread() && mSourceSurface != null) {
            return mSourceSurface.getRenderingTimestamp();
        } else {
            return -1;
        }
    }

    public BaseRender addBaseRender(SourceBaseSurface source, BaseSurface target) {
        return addBaseRender(source, null, target);
    }

    /**
     * Null source defaults to the camera surface and null target to the screen surface; then
     * delegates with false as the last argument.
     */
    public BaseRender addBaseRender(SourceBaseSurface source, BaseRender base, BaseSurface target) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "addBaseRender() error! (getWorkThread() != Thread.currentThread())");
            return null;
        }
        if (source == null) {
            source = mSourceSurface;
        }
        if (target == null) {
            target = getTargetBaseSurface();
        }
        return addBaseRender(source, base, target, false);
    }

    public RenderManagerBaseRender addRenderManagerBaseRender(SourceBaseSurface source, BaseSurface target,
                                                              RenderErrCb listener, Context context, int width, int height, int deg, String outputFaceplugPath, FabbyDetectCb fabbyDetectCb) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "addRenderManagerBaseRender() error! (getWorkThread() != Thread.currentThread())");
            return null;
        }
        // detectRIFace gives the new render access to RI face point 0 of the frame being drawn,
        // via getRIFace.
        RenderManagerBaseRender baseRender = new RenderManagerBaseRender(listener, context, width, height, deg, this::detectRIFace
                , getRIfaceScale(), outputFaceplugPath, fabbyDetectCb);
        baseRender = (RenderManagerBaseRender) this.addBaseRender(source, baseRender, target);
        // Only a successfully added render is tracked and hooked to the current camera surface;
        // null is returned otherwise.
        if (baseRender != null) {
            mRenderManagerBaseRenderQueue.add(baseRender);
            if (mSourceSurface != null) {
                mSourceSurface.addBufferListener(baseRender);
            }
            // For 90 or 270 degrees width and height swap, e.g. 1280x720 at 90 gives a 720-wide,
            // 1280-high viewport.
            if (deg == 90 || deg == 270) {
                baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, height, width); // should switch width and height.
            } else {
                baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, width, height);
            }
        }
        return baseRender;
    }

    public void releaseRenderManagerBaseRender(RenderManagerBaseRender renderManagerBaseRender) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "releaseRenderManagerBaseRender() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        // The render must also belong to the current thread; otherwise nothing is detached.
        if (renderManagerBaseRender == null || renderManagerBaseRender.getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "releaseRenderManagerBaseRender(BaseSurface) error! (baseRender == null || baseRender.getWorkThread() != Thread.currentThread())");
            return;
        }

        // Order matters: stop frame delivery, drop from the queue so releaseResources won't
        // release it twice, then release.
        if (mSourceSurface != null) {
            mSourceSurface.removeBufferListener(renderManagerBaseRender);
        }

        mRenderManagerBaseRenderQueue.remove(renderManagerBaseRender);
        renderManagerBaseRender.release();
    }

    public static interface SourceSurfaceListener {
        public void onSurfaceTextureCreated(SurfaceTexture surface);

        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface);
    }

    /**
     * RIFace
     */
    public int openRIFaceDetection(String path) {
        // Returns 0 once the open is run or queued; a failure of the detector's own init is not
        // reported here.
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "openRIFaceDetection() error! (getWorkThread() == null)");
            return -1;
        }

        Runnable task = () -> openRIFaceDetectionDirect(path);
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
        return 0;
    }

    private void openRIFaceDetectionDirect(String path) {
        mRIFaceDetector.init(path, false);
    }

    public boolean getRIFace(int index, PointF[] pt) {
        /// Use the current rendering timestamp, or -1 for the most recently cached face information
        long timestamp;
        // -1 asks the detector for the latest cached faces when there is no rendering timestamp to
        // match.
        if (getWorkThread() != Thread.currentThread() || mSourceSurface == null) {
            timestamp = -1;
        } else {
            timestamp = mSourceSurface.getRenderingTimestamp();
        }

        /// Looking for Face Info
        synchronized (mRIFaceDetector.facesLock) {
            FaceUBaseSurface.FaceUFaceInfo faceInfo;
            // Rejects a negative index, a null array or more than 95 requested points; every pt
            // element must be non-null, since they are written in place.
            if (index < 0 || pt == null || pt.length > 95) {
                LogDebug.e("mediapipe.RIFaceDetector", "getFace() error! (faceIndex < 0 || pt == null || pt.length > facesInfo[faceIndex].mFacePoints.length)");
                return false;
            } else {
                FaceUBaseSurface.FaceUFaceInfo[] faces = mRIFaceDetector.findFacesInfo(timestamp, false);
                if (faces == null || index >= faces.length) {
                    LogDebug.i("mediapipe.RIFaceDetector", "getFace() false, (faces == null || faceIndex >= facesInfo.length)");
                    return false;
                } else {
                    faceInfo = faces[index];
                }
            }

            if (!faceInfo.mDetected) {
                LogDebug.i("mediapipe.RIFaceDetector", "getFace() false, (!faceInfo.mDetected)");
                return false;
            } else {
                // Copies only the first pt.length points of the found face.
                for (int i = 0; i < pt.length; ++i) {
                    pt[i].x = faceInfo.mFacePoints[i].x;
                    pt[i].y = faceInfo.mFacePoints[i].y;
                }
                return true;
            }
        }
    }

    /**
     * Overload that passes readTexture as false.
     */
    public int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] facesInfo) {
        return getRIFacesInfo(timestamp, facesInfo, false);
    }

    public int getRIFacesInfo(long timestamp, FaceUBaseSurface.FaceUFaceInfo[] facesInfo, boolean readTexture) {
        // Every entry must be allocated with its point array, because results are copied into the
        // caller's objects instead of being returned.
        if (facesInfo == null) {
            LogDebug.e(TAG, "getRIFacesInfo() error! (facesInfo == null)");
            return -1;
        } else {
            for (FaceUBaseSurface.FaceUFaceInfo faceInfo : facesInfo) {
                if (faceInfo == null || faceInfo.mFacePoints == null) {
                    LogDebug.e(TAG, "getRIFacesInfo() error! (faceInfo(: facesInfo) == null || faceInfo.mFacePoints == null)");
                    return -1;
                }
            }
        }

        // A negative timestamp is replaced with the rendering timestamp only on the work thread;
        // elsewhere it goes to the detector as is.
        if (timestamp < 0 && getWorkThread() == Thread.currentThread() && mSourceSurface != null) {
            timestamp = mSourceSurface.getRenderingTimestamp();
        }

        // The lookup and the copy happen under facesLock, so the detector cannot change the cached
        // faces in between.
        synchronized (mRIFaceDetector.facesLock) {
            FaceUBaseSurface.FaceUFaceInfo[] faces = mRIFaceDetector.findFacesInfo(timestamp, readTexture);
            if (faces == null) {
                LogDebug.i("mediapipe.RIFaceDetector", "getFaceInfo(), (faces == null)");
                return -1;
            }
            mRIFaceDetector.copyFaceInfos(faces, facesInfo);
        }

        return 0;
    }

    public int getRIfaceScale() {
        // scale factor of the RI face detector
        return 4;
    }

    public void resetRIFaceDetection() {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "resetRIFaceDetection() error! (getWorkThread() == null)");
            return;
        }

        Runnable task = mRIFaceDetector::reset;
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
    }

    /**
     * Callback given to render-manager renders; it always asks for face 0.
     */
    private boolean detectRIFace(PointF[] pt) {
        return getRIFace(0, pt);
    }


    /**
     * FUFace
     */
    public int openFUFaceDetection(int faceMaxCount, int flag, boolean building, String modelPath, byte[] modelBuffer) {
        if (getWorkThread() == null) {
            LogDebug.e(TAG, "openFUFaceDetection() error! (getWorkThread() == null)");
            return -1;
        }

        Runnable task = () -> openFUFaceDetectionDirect(faceMaxCount, flag, building, modelPath, modelBuffer);
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
        return 0;
    }

    /**
     * The context is read from the weak reference before locking and may be null if it has been
     * collected.
     */
    private void openFUFaceDetectionDirect(int faceMaxCount, int flag, boolean building, String modelPath, byte[] modelBuffer) {
        Context context = mWeakContext.get();
        synchronized (mFUFaceDetector.threadLock) {
            // A running detector thread means it is already open, so a second open only warns;
            // close must run first to reopen.
            if (mFUFaceDetector.workThread != null) {
                LogDebug.w("mediapipe.FUFaceDetector2", "init() warning! has inited.");
                return;
            }
            mFUFaceDetector.workThread = new BaseThreadEx();
            mFUFaceDetector.workThread.start();
            // Detector init runs on the detector's own thread, and the cache is created only after
            // that call returns and only if absent.
            mFUFaceDetector.workThread.SyncQueueEvent(1,
                    () -> mFUFaceDetector.initDetector(faceMaxCount, flag, building, context, modelPath, modelBuffer));
            if (mFUFaceDetector.faceInfoCache == null) {
                mFUFaceDetector.createFaceInfoCache();
            }
        }
    }

    /**
     * Delegates with readTexture false; timestamp handling is left to the detector.
     */
    public byte[] getFUExpressionInfo(long timestamp) {
        return mFUFaceDetector.getExpressionBytes(timestamp, false);
    }

    /**
     * Always looks up the latest face (timestamp -1) and returns an empty string when none is
     * cached, never null.
     */
    public String getFUFace() {
        String faceInfoJson = "";

        /// Looking for Face Info
        long timestamp = -1;
        synchronized (mFUFaceDetector.resultLock) {
            FUFaceInfo faceInfo = mFUFaceDetector.findFaceInfo(timestamp, false);
            if (faceInfo != null) {
                faceInfoJson = FUFaceInfo.serialInfo(faceInfo);
            }
        }

        return faceInfoJson;
    }


    /**
     * MPHands
     */
    public int openMPHands(String debugPath) {
        // Fails when MediaPipe support was disabled at init, as well as before init.
        if (getWorkThread() == null || !mSupportMediaPipe) {
            LogDebug.e(TAG, "openMPHands() error! (getWorkThread() == null || !mSupportMediaPipe)");
            return -1;
        }

        Runnable task = () -> openMPHandsDirect(debugPath);
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
        return 0;
    }

    public MPUtils.LandmarksInterface getHandsLandmarksInterface() {
        return mHandsLandmarksInterface;
    }

    private void openMPHandsDirect(String debugPath) {
        Context context = mWeakContext.get();
        if (!MPUtils.initializeNativeAssetManager(context, debugPath)) {
            LogDebug.e(TAG, "openMPHands() error!(!MPUtils.initializeNativeAssetManager())");
            return;
        }

        // The flag is set only after the asset manager is ready; restartMPDetectors uses it to
        // reopen hands on a new EGL context.
        mMPHandsDetecting = true;
        mMPDetectors.openHands(context, mNativeContext);
    }

    /**
     * MPFaceMesh
     */
    public int openMPFaceMesh(String debugPath, boolean useRefine) {
        if (getWorkThread() == null || !mSupportMediaPipe) {
            LogDebug.e(TAG, "openMPFaceMesh() error! (getWorkThread() == null)");
            return -1;
        }

        Runnable task = () -> openMPFaceMeshDirect(debugPath, useRefine);
        if (getWorkThread() == Thread.currentThread()) {
            task.run();
        } else {
            queueEvent(task);
        }
        return 0;
    }

    public MPUtils.LandmarksInterface getFaceMeshLandmarksInterface() {
        return mFaceMeshLandmarksInterface;
    }

    public String getMPGesture(boolean reverse) {
        int type = 0;
        float x = 0, y = 0;
        MPUtils.LandmarksInterface landmarksInterface = getHandsLandmarksInterface();
        // Three floats per landmark; -1 selects the frame being rendered when called on the work
        // thread, and the return value carries the gesture code.
        float[] landmarks = new float[3 * landmarksInterface.getLandmarksSize()];
        int ges = landmarksInterface.getLandmarks(-1, landmarks, null, null, 2);
        // Only bits 4 to 11 of the code are tested, e.g. 0x0D5 masks to 0x0D0 = 208, giving type 2
        // with x, y the mean of entries 12/24 and 13/25.
        switch (ges & 0xff0) {
            case 16: {
                x = landmarks[24];
                // y is flipped as 1 minus the landmark value.
                y = 1 - landmarks[25];
                type = 12;
            }
            break;

            case 224:
            case 272: {
                x = (landmarks[12] + landmarks[24]) / 2;
                y = 1 - (landmarks[13] + landmarks[25]) / 2;
                type = 1;
            }
            break;

            case 208: {
                x = (landmarks[12] + landmarks[24]) / 2;
                y = 1 - (landmarks[13] + landmarks[25]) / 2;
                type = 2;
            }
            break;
        }

        // Any masked code not listed leaves type 0 and yields null instead of JSON.
        if (type != 0) {
            MTGestureInfo mtGestureInfo = new MTGestureInfo();
            MTGestureInfo.GesturesBean g;
            // reverse mirrors x only, e.g. 0.3 becomes 0.7.
            x = reverse ? 1 - x : x;
            g = new MTGestureInfo.GesturesBean(type, x, y);
            mtGestureInfo.gestures.add(g);
            return MTJSONUtils.toJson(mtGestureInfo);
        }
        return null;
    }

    /**
     * Also stores the refine option so restartMPDetectors reopens face mesh with the same setting.
     */
    private void openMPFaceMeshDirect(String debugPath, boolean refineLandmarks) {
        Context context = mWeakContext.get();

        if (!MPUtils.initializeNativeAssetManager(context, debugPath)) {
            LogDebug.e(TAG, "openMPFaceMesh() error!(!MPUtils.initializeNativeAssetManager())");
            return;
        }

        mMPFaceMeshDetecting = true;
        mUseRefine = refineLandmarks;
        mMPDetectors.openFaceMesh(context, mNativeContext, refineLandmarks);
    }

    private void closeMPHandsInternal() {
        mMPDetectors.resetHands();
        if (mSourceSurface != null && mSourceSurface.getWorkThread() == Thread.currentThread()) {
            mSourceSurface.landmarksRender.clearHandsLandmarks();
        }
    }

    /**
     * Runs on the work thread from init; with MediaPipe off the detectors get a 0 native context.
     */
    private void initTarget() {
        if (mSupportMediaPipe) {
            mNativeContext = getNativeContext();
        } else {
            mNativeContext = 0;
        }
        mTarget = newScreenSurface(mFrameRate, null);
    }

    /**
     * Posted after a new EGL context exists: fetches the new native context and reopens only
     * detectors whose flags are still set.
     */
    private void restartMPDetectors() {
        if (mSupportMediaPipe) {
            mNativeContext = getNativeContext();
            if (mMPHandsDetecting) {
                mMPDetectors.openHands(mWeakContext.get(), mNativeContext);
            }
            if (mMPFaceMeshDetecting) {
                mMPDetectors.openFaceMesh(mWeakContext.get(), mNativeContext, mUseRefine);
            }
        }
    }

    /**
     * Uses the Internal close variants so the detecting flags survive, letting restartMPDetectors
     * bring the detectors back.
     */
    private void destroyEglContextState() {
        closeMPHandsInternal();
        MPFrameProcessor frameProcessor = mMPDetectors.mFaceMeshGraph;
        if (frameProcessor != null) {
            frameProcessor.shutdown();
            mMPDetectors.mFaceMeshGraph = null;
        }
        closeMPFaceMeshInternal();
        mNativeContext = 0;
    }

    /**
     * Runs on the work thread, so each close call below executes immediately; the face-mesh graph
     * is shut down first, then detectors, camera surface, screen surface and remaining renders.
     */
    private void releaseResources() {
        /// Release the MediaPipe frame processor
        MPFrameProcessor frameProcessor = mMPDetectors.mFaceMeshGraph;
        if (frameProcessor != null) {
            frameProcessor.shutdown();
            mMPDetectors.mFaceMeshGraph = null;
        }
        closeMPFaceMesh();
        closeMPHands();
        closeFUFaceDetection();
        closeRIFaceDetection();
        destroySourceSurface();
        if (mTarget != null) {
            releaseScreenSurface(mTarget);
            mTarget = null;
        }

        /// Release RenderManagerBaseRender
        while (mRenderManagerBaseRenderQueue.size() > 0) {
            RenderManagerBaseRender baseRender = mRenderManagerBaseRenderQueue.remove(0);
            baseRender.release();
        }
        mNativeContext = 0;
        mWeakContext = null;
    }

    /**
     * Factory passed to super.init; the flag is ignored and the window is wrapped in an
     * MPEGLManager.
     */
    private static IEGLProxy createEGLProxy(Object window, int flag) {
        return new MPEGLManager(window);
    }

    @Override
    public void onDestroyEglContext() {
        // MediaPipe state is torn down on the work thread, posted before the base class destroys
        // the context.
        queueEvent(this::destroyEglContextState);
        super.onDestroyEglContext();
    }

    @Override
    public int onCreateEglContext() {
        // Detectors are reopened only if the base context was created; a failure returns -1
        // without queuing the restart.
        if (super.onCreateEglContext() < 0) {
            return -1;
        }
        queueEvent(this::restartMPDetectors);
        return 0;
    }
}

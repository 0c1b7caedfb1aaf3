/*
 * Runs QhFaceApi face detection on camera frames and keeps the last few results for lookup by
 * timestamp. A single process-wide QHFaceAPIManager thread owns the native detector, and init()
 * obtains it and queues creation of the YUV converter on it. For each available buffer,
 * onBufferAvailable queues detectFaces on that thread. detectFaces registers a listener that fills
 * the quarter-size yuvBuffer from the frame, then runs detection on it. updateFaces then maps the
 * landmarks into output coordinates and appends them to a queue of at most three FacesInfo
 * entries, which readers fetch with findFacesInfo and copy out with copyFaceInfos. bufferLock
 * guards faceManager and facesLock guards the queue.
 */
package com.zalnenix;

import android.graphics.PointF;
import android.hardware.Camera;

import com.libyuv.LibYUV2;
import com.nativecore.utils.LogDebug;
import com.bribenor.FaceUBaseSurface;
import com.qihoo.faceapi.QhFaceApi;
import com.qihoo.faceapi.util.QhFaceInfo;
import com.utils.thread.BaseThreadEx;

import java.util.ArrayList;

import rotation.OrientationCtrl;

public class RIFaceDetector implements MPUtils.OnBufferAvailableListener
{
    private final static String TAG = "mediapipe.RIFaceDetector";
    /**
     * Wraps the BaseThreadEx worker that owns the native QhFaceApi detector; the single instance
     * in mInstance is handed to every caller of getOrCreate.
     */
    public static class QHFaceAPIManager extends BaseThreadEx
    {
        /**
         * Set by initNative and cleared by destroyNative; getOrCreate reads it right after
         * queueing the init event.
         */
        public boolean mInited = false;
        /**
         * Assigned only after a successful init, so it stays null after a failure and the next
         * getOrCreate call tries again.
         */
        public static QHFaceAPIManager mInstance = null;

        /**
         * Synchronized on the class so two callers cannot both build a manager. Once one exists,
         * later calls return it and ignore modelDir and logable.
         */
        public static synchronized QHFaceAPIManager getOrCreate(String modelDir, boolean logable)
        {
            if (mInstance == null)
            {
                QHFaceAPIManager manager = new QHFaceAPIManager();
                manager.startThread();
                manager.SyncQueueEvent(Task_Init, () -> manager.initNative(logable, modelDir));
                // mInited is read straight after queueing, so the init event must have run by the
                // time SyncQueueEvent returns.
                if (manager.mInited) {
                    mInstance = manager;
                } else {
                    LogDebug.i(TAG + ".QHFaceAPIManager", "init() error!");
                    // On failure the cleanup event runs destroyNative, whose body is guarded by
                    // mInited; the thread is then stopped, and mInstance stays null so null is
                    // returned.
                    manager.SyncQueueEvent(Task_Init, new CleanupTask(manager));
                    manager.releaseThread();
                }
            }
            return mInstance;
        }

        private void initNative(boolean logable, String modelDir)
        {
            QhFaceApi.setLogable(logable);
            LogDebug.i(TAG + ".QHFaceAPIManager", "init() QhFaceApi.qhFaceDetectInit() in.");
            int ret = QhFaceApi.qhFaceDetectInit(modelDir, 1);
            // A negative result from qhFaceDetectInit means failure; zero or above counts as
            // initialized.
            mInited = ret >= 0;
            LogDebug.i(TAG + ".QHFaceAPIManager", "init() QhFaceApi.qhFaceDetectInit() out.");
        }

        private void destroyNative()
        {
            // The mInited guard means qhFaceDetectDestroy runs at most once per successful init.
            if (mInited)
            {
                LogDebug.i(TAG + ".QHFaceAPIManager", "init() QhFaceApi.qhFaceDetectDestroy() in.");
                QhFaceApi.qhFaceDetectDestroy();
                LogDebug.i(TAG + ".QHFaceAPIManager", "init() QhFaceApi.qhFaceDetectDestroy() out.");
                mInited = false;
            }
        }

        /**
         * Static entry point so CleanupTask can reach the private destroyNative.
         */
        public static void releaseNative(QHFaceAPIManager manager)
        {
            manager.destroyNative();
        }

        // The shared thread is only started and released through startThread() and releaseThread().
        @Override
        public int start() {
            return -1;
        }

        @Override
        public void release() {}

        /**
         * Reaches the BaseThreadEx start that the public override hides.
         */
        private int startThread()
        {
            return super.start();
        }

        private void releaseThread() {
            super.release();
        }
    }

    /**
     * Event id used for both the init and cleanup events on the manager thread, and for the
     * converter task queued by init.
     */
    private final static int Task_Init = 1;

    /**
     * Number of face slots in each FacesInfo; updateFaces stores at most this many faces from one
     * detection.
     */
    private final static int kDetectingFaceLimit = 1;

    /**
     * One detection result. Every face slot and its points are allocated up front so updateFaces
     * can overwrite them in place when the entry is reused.
     */
    public static class FacesInfo {
        public long timestamp;  // 人脸时间戳
        public FaceUBaseSurface.FaceUFaceInfo[] faces;

        public FacesInfo() {
            faces = new FaceUBaseSurface.FaceUFaceInfo[kDetectingFaceLimit];
            for (int i = 0; i < kDetectingFaceLimit; ++i) {
                faces[i] = new FaceUBaseSurface.FaceUFaceInfo();
                // Each slot gets 95 PointF objects; copyFaceInfos reads all 95 and the landmark
                // loop in updateFaces writes into them.
                for(int j = 0; j< 95; ++j)
                    faces[i].mFacePoints[j] = new PointF();
            }
        }
    }

    /**
     * The shared manager, or null before init and after release; read and written only under
     * bufferLock.
     */
    public QHFaceAPIManager faceManager;

    public final Object bufferLock = new Object();
    /**
     * Frame state below is written by onBufferReady for each frame and read by detectFaces,
     * rotatePoint, updateFaces and fillDefaultFace.
     */
    public long bufferTimestamp;
    public int facing;
    public int sensorOrientation;
    public int displayRotation;
    /**
     * Quarter-size detection image size, swapped for a 90 or 270 sensor orientation; yuvBuffer is
     * sized to match.
     */
    public int inputWidth;
    public int inputHeight;
    /**
     * Quarter-size output size, swapped for a 90 or 270 display rotation; reported face points
     * live in this space.
     */
    public int outputWidth;
    public int outputHeight;
    public LibYUV2 yuvConverter;
    public byte[] yuvBuffer;

    public final Object facesLock = new Object();
    /**
     * Oldest first and never more than three entries; guarded by facesLock.
     */
    public final ArrayList<FacesInfo> facesQueue = new ArrayList<>();

    @Override
    public void onBufferAvailable(MPUtils.DetectingBufferInterface bufferManager)
    {
        LogDebug.i(TAG, "onBufferAvailable() in.");
        synchronized (bufferLock)
        {
            if (faceManager != null)
            {
                // Detection runs on the manager thread. Nothing is queued before init has set
                // faceManager.
                faceManager.AsyncQueueClearEvent(0, () -> detectFaces(bufferManager));
            }
        }
        LogDebug.i(TAG, "onBufferAvailable() out.");
    }

    /**
     * Static bridge used by DelegateAdapter and by the listener in detectFaces to reach the
     * private onBufferReady.
     */
    static int onBufferReadyDetector(RIFaceDetector detector, MPUtils.ImageBuffer image)
    {
         return detector.onBufferReady(image);
    }

    private int onBufferReady(MPUtils.ImageBuffer image)
    {
        int ret;
        // A null image returns -1 and leaves all frame state as it was.
        if (image == null) {
            LogDebug.e(TAG, "onBufferAvailable.AsyncQueueClearEvent.getDetectingBuffer() error! (buffer == null)");
            ret = -1;
        } else {
            bufferTimestamp = image.timestamp;
            facing = image.cameraId;
            sensorOrientation = MPUtils.computeDisplayRotation(image);
            Camera.CameraInfo info = MPUtils.getCameraInfo(image.cameraId);
            // Front cameras take the mirrored angle. Example: front with orientation 270 and flags
            // 90 gives (360 - 0) % 360 = 0, while back with orientation 90 and flags 0 gives 90.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayRotation = (360 - (info.orientation + image.flags) % 360) % 360;
            } else {
                displayRotation = (info.orientation - image.flags + 360) % 360;
            }

            int width;
            int height;
            // Example: a 1280x720 frame with sensorOrientation 90 gives a 180x320 detection image.
            if (sensorOrientation != 90 && sensorOrientation != 270) {
                width = image.width / 4;
                height = image.height / 4;
            } else {
                width = image.height / 4;
                height = image.width / 4;
            }

            // The buffer is reallocated only when the size changes, at width*height*3/2 bytes for
            // 4:2:0 YUV; for example, 180x320 needs 86400 bytes.
            if (width != inputWidth || height != inputHeight) {
                inputWidth = width;
                inputHeight = height;
                yuvBuffer = new byte[inputWidth * inputHeight * 3 / 2];
            }

            if (displayRotation != 90 && displayRotation != 270) {
                outputWidth = image.width / 4;
                outputHeight = image.height / 4;
            } else {
                outputWidth = image.height / 4;
                outputHeight = image.width / 4;
            }

            // yuvConverter must already exist, created by the init task; its return value becomes
            // this method's result.
            ret = yuvConverter.a(image.data, image.width, image.height, yuvBuffer, inputWidth, inputHeight, sensorOrientation);

        }

        return ret;
    }

    /** Stops detecting: the shared face manager is let go and the found faces are dropped. */
    public void release() {
        // Clearing faceManager under bufferLock means later onBufferAvailable calls queue nothing,
        // and lets init run again. The shared manager thread itself keeps running.
        synchronized (bufferLock) {
            faceManager = null;
        }
        reset();
    }

    /** Drops the faces found so far. */
    public void reset() {
        synchronized (facesLock) {
            facesQueue.clear();
        }
    }

    /**
     * Returns 1 if already initialized, -1 if the shared manager could not be created, and 0 after
     * queueing creation of the YUV converter.
     */
    public int init(String modelDir, boolean logable) {
        // Holding bufferLock through getOrCreate makes a concurrent init see faceManager set and
        // return 1, instead of building a second setup.
        synchronized (bufferLock) {
            if (faceManager != null) {
                LogDebug.w(TAG, "init() warning! has inited.");
                return 1;
            }
            faceManager = QHFaceAPIManager.getOrCreate(modelDir, logable);
            if (faceManager == null) {
                LogDebug.e(TAG, "init() error! (mFaceManager == null)");
                return -1;
            }

            // RIFaceDetectorTask mode 0 creates the LibYUV2 converter on the manager thread;
            // onBufferReady depends on it.
            faceManager.AsyncQueueEvent(Task_Init, new RIFaceDetectorTask(this, 0));

            return 0;
        }
    }

    // Maps a point of the detection image to the output face coordinates.
    public final void rotatePoint(PointF src, PointF dst)
    {
        // The angle combines displayRotation, negated for the front camera, with sensorOrientation
        // through OrientationCtrl.wrapOffset. A result other than 0, 90, 180 or 270 leaves dst
        // unchanged.
        int orientation = OrientationCtrl.wrapOffset(facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? (360 - displayRotation) % 360 : displayRotation, sensorOrientation, 360, 360);
        switch (orientation) {
            // Example for 90: with inputHeight 320, src (10, 20) maps to (300, 10).
            case 90:
                dst.x = inputHeight - src.y;
                dst.y = src.x;
                break;
            case 180:
                dst.x = inputWidth - src.x;
                dst.y = inputHeight - src.y;
                break;
            case 270:
                dst.x = src.y;
                dst.y = inputWidth - src.x;
                break;
            case 0:
                dst.x = src.x;
                dst.y = src.y;
                break;
        }

        // Front-camera points are then mirrored across outputWidth, after the rotation.
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            dst.x = outputWidth - dst.x;
        }
    }

    private void detectFaces(MPUtils.DetectingBufferInterface bufferManager) {
        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() in.");
        // A negative return from registerBufferListener ends this event without running detection.
        if (bufferManager.registerBufferListener(image -> onBufferReadyDetector(RIFaceDetector.this, image)) < 0) {
            LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() return.");
            return;
        }

        LogDebug.i(TAG, "onBufferAvailable.QhFaceApi.faceDetectYUV() in.");
        // Detection reads yuvBuffer at inputWidth x inputHeight, the state that onBufferReady
        // fills.
        QhFaceInfo[] faces = QhFaceApi.faceDetectYUV(yuvBuffer, inputWidth, inputHeight, 0);
        LogDebug.i(TAG, "onBufferAvailable.QhFaceApi.faceDetectYUV() out, faces = " + faces.hashCode());
        updateFaces(faces);
        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() out.");
    }

    public final void updateFaces(QhFaceInfo[] faces)
    {
        synchronized (facesLock) {
            FacesInfo facesInfo = null;
            // While fewer than three entries are queued a new FacesInfo is built; otherwise the
            // oldest is removed and reused. Either way the entry is appended at the end, keeping
            // arrival order.
            if (facesQueue.size() < 3) {
                facesInfo = new FacesInfo();
            } else {
                facesInfo = facesQueue.remove(0);
            }
            // The entry is stamped with the timestamp of the frame last seen by onBufferReady.
            facesInfo.timestamp = bufferTimestamp;
            for (int i = 0; i < facesInfo.faces.length; ++i) {
                FaceUBaseSurface.FaceUFaceInfo faceUFaceInfo = facesInfo.faces[i];
                faceUFaceInfo.mFaceDetWidth = outputWidth;
                faceUFaceInfo.mFaceDetHeight = outputHeight;
                faceUFaceInfo.mFrontCamera = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                // Only the first kDetectingFaceLimit detected faces are stored; a slot with no
                // detected face gets the default face.
                if (i < faces.length) {
                    faceUFaceInfo.mDetected = true;
                    QhFaceInfo face = faces[i];
                    PointF[] points = face.getPointsArray();
                    PointF pointF = new PointF();
                    // Each landmark is rotated into output space through one reused PointF; points
                    // must not hold more entries than the 95 slots.
                    for (int j = 0; j < points.length; ++j) {
                        rotatePoint(points[j], pointF);
                        faceUFaceInfo.mFacePoints[j].x = pointF.x;
                        faceUFaceInfo.mFacePoints[j].y = pointF.y;
                    }
                    // QhFaceApi reports these flags as ints, and only 1 counts as true.
                    faceUFaceInfo.mOpenMouth = 1 == face.isMouthOpen;
                    faceUFaceInfo.isHeadLR = 1 == face.isHeadLR;
                    faceUFaceInfo.isHeadUD = 1 == face.isHeadUD;
                    faceUFaceInfo.isEyebrowUp = 1 == face.isEyebrowUp;
                    faceUFaceInfo.isEyeBlink = 1 == face.isEyeBlink;
                    faceUFaceInfo.mAngleX = face.attrs_3D[0];
                    faceUFaceInfo.mAngleY = face.attrs_3D[1];
                    faceUFaceInfo.mAngleZ = face.attrs_3D[2];
                    // mAngleZ is shifted by sensor orientation: 0 subtracts pi/2, 90 adds pi, 180
                    // adds pi/2, and any other value leaves it as is.
                    switch (sensorOrientation) {
                        case 0:
                            faceUFaceInfo.mAngleZ = (float) (faceUFaceInfo.mAngleZ - Math.PI / 2);
                            break;
                        case 90:
                            faceUFaceInfo.mAngleZ = (float) (faceUFaceInfo.mAngleZ + Math.PI);
                            break;
                        case 180:
                            faceUFaceInfo.mAngleZ = (float) (faceUFaceInfo.mAngleZ + Math.PI / 2);
                            break;
                    }
                    // The front camera keeps the angle and the back camera takes pi minus it, both
                    // reduced with float %, which keeps the sign. Example: back camera at
                    // orientation 90 with raw 0 gives pi, then pi - pi = 0.
                    if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        faceUFaceInfo.mAngleZ %= (float) (Math.PI * 2);
                    } else {
                        faceUFaceInfo.mAngleZ = ((float) Math.PI - faceUFaceInfo.mAngleZ) % (float) (Math.PI * 2);
                    }
                }
                else {
                    faceUFaceInfo.mDetected = false;
                    fillDefaultFace(faceUFaceInfo);
                }
            }
            facesQueue.add(facesInfo);
        }
    }

    // Fills a default face scaled to the detection size and clears the expression state.
    public final void fillDefaultFace(FaceUBaseSurface.FaceUFaceInfo info) {
        float rx, ry;
        if (displayRotation == 0 || displayRotation == 180) {
            // Example: an mFaceDetWidth of 320 gives rx = 2, so point 39 lands at x ≈ 193.96.
            rx = info.mFaceDetWidth / 160.f;
            ry = info.mFaceDetHeight / 90.0f;
            info.mFacePoints[39].x = 96.9804510f * rx;
            info.mFacePoints[39].y = 36.768096923828125f * ry;
            info.mFacePoints[45].x = 90.18386840820312f * rx;
            info.mFacePoints[45].y = 36.52511596679688f * ry;
            info.mFacePoints[51].x = 80.76037597656250f * rx;
            info.mFacePoints[51].y = 36.35555648803711f * ry;
            info.mFacePoints[57].x = 73.83659362792969f * rx;
            info.mFacePoints[57].y = 36.46944046020508f * ry;
            info.mFacePoints[66].x = 90.85894775390625f * rx;
            info.mFacePoints[66].y = 44.21519470214844f * ry;
            info.mFacePoints[71].x = 80.53020477294922f * rx;
            info.mFacePoints[71].y = 44.14771270751953f * ry;
            info.mFacePoints[78].x = 85.84370422363281f * rx;
            info.mFacePoints[78].y = 50.88610839843750f * ry;
        }
        else {
            // For a 90 or 270 display rotation the divisors swap, since the output size is swapped
            // too.
            rx = info.mFaceDetWidth / 90.f;
            ry = info.mFaceDetHeight / 160.0f;
            info.mFacePoints[39].x = 56.6630439f * rx;
            info.mFacePoints[39].y = 74.875465f * ry;
            info.mFacePoints[45].x = 49.5383568f * rx;
            info.mFacePoints[45].y = 74.7213211f * ry;
            info.mFacePoints[51].x = 38.8920174f * rx;
            info.mFacePoints[51].y = 74.61875f * ry;
            info.mFacePoints[57].x = 31.77602f * rx;
            info.mFacePoints[57].y = 74.4846039f * ry;
            info.mFacePoints[66].x = 49.886257f * rx;
            info.mFacePoints[66].y = 84.35812f * ry;
            info.mFacePoints[71].x = 38.576107f * rx;
            info.mFacePoints[71].y = 84.14751f * ry;
            info.mFacePoints[78].x = 44.18642f * rx;
            info.mFacePoints[78].y = 91.9063873f * ry;
        }
        // When mFrontCamera is false, every point of the slot is flipped across mFaceDetWidth, not
        // only the seven set above.
        if (!info.mFrontCamera) {
            for (PointF point : info.mFacePoints) {
                point.x = info.mFaceDetWidth - point.x;
            }
        }
        info.mOpenMouth = false;
        info.isHeadLR = false;
        info.isHeadUD = false;
        info.isEyebrowUp = false;
        info.isEyeBlink = false;
        info.mAngleX = 0;
        info.mAngleY = 0;
        info.mAngleZ = 0;
    }

    public final void copyFaceInfos(FaceUBaseSurface.FaceUFaceInfo[] src, FaceUBaseSurface.FaceUFaceInfo[] dst)
    {
        // Copies the first min(src.length, dst.length) faces field by field, creating missing
        // destination points; every source face needs all 95 points. The copy cannot be
        // overwritten when updateFaces later reuses a queued entry.
        for (int j = 0; j < src.length && j < dst.length; ++j) {
            for (int i = 0; i < 95; ++i) {
                if (dst[j].mFacePoints[i] == null) {
                    dst[j].mFacePoints[i] = new PointF();
                }
                dst[j].mFacePoints[i].x = src[j].mFacePoints[i].x;
                dst[j].mFacePoints[i].y = src[j].mFacePoints[i].y;
            }
            dst[j].mFaceDetWidth = src[j].mFaceDetWidth;
            dst[j].mFaceDetHeight = src[j].mFaceDetHeight;
            dst[j].mFrontCamera = src[j].mFrontCamera;
            dst[j].mDetected = src[j].mDetected;
            dst[j].mOpenMouth = src[j].mOpenMouth;
            dst[j].mAngleX = src[j].mAngleX;
            dst[j].mAngleY = src[j].mAngleY;
            dst[j].mAngleZ = src[j].mAngleZ;
            dst[j].isHeadLR = src[j].isHeadLR;
            dst[j].isHeadUD = src[j].isHeadUD;
            dst[j].isEyebrowUp = src[j].isEyebrowUp;
            dst[j].isEyeBlink = src[j].isEyeBlink;
        }
    }
    /**
     * Takes no lock itself, while updateFaces, reset and RIFaceDetectorTask change the queue under
     * facesLock. The returned array belongs to the queued entry and is refilled when updateFaces
     * reuses that entry.
     */
    public final FaceUBaseSurface.FaceUFaceInfo[] findFacesInfo(long timestamp, boolean withTimestamp)
    {
        if (facesQueue.isEmpty()) return null;
        // A negative timestamp asks for the newest entry.
        if (timestamp < 0)
        {
            return facesQueue.get(facesQueue.size() - 1).faces;
        }
        int i;
        // Stops at the first entry whose stamp is at or after the request; for example, with
        // stamps 100, 200, 300 a request for 150 stops at 200.
        for (i = 0; i < facesQueue.size(); ++i)
        {
            if (timestamp <= facesQueue.get(i).timestamp) break;
        }
        // withTimestamp demands an exact match, so a request for 150 gives null and 200 gives its
        // entry. Without it the entry found is used, or the newest when the request is later than
        // all, so 400 gives the entry stamped 300.
        if (withTimestamp)
        {
            if (i < facesQueue.size())
            {
                if (facesQueue.get(i).timestamp != timestamp) {
                    return null;
                }
            }
            else {
                return null;
            }
        }
        else
        {
            if (i >= facesQueue.size()) { i = facesQueue.size() - 1; }
        }

        return facesQueue.get(i).faces;
    }
}

/*
 * Tracks faces in camera buffers on a work thread and keeps results for lookup by timestamp. Each
 * onBufferAvailable posts trackFaceAsync to workThread. That task reads the buffer's fields
 * through registerBufferListener, runs the FaceUnity tracker and stores a result entry.
 * getExpressionBytes then finds an entry and serializes the first face's expression and eye
 * rotation as a protobuf. initDetector must run before tracking, and release stops the thread and
 * drops all results.
 */
package com.zalnenix;

import android.content.Context;


import com.welsatix.fu.FUFaceData;
import com.welsatix.fu.FUFaceDetector;
import com.welsatix.fu.FUFaceInfo;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.melraro.proto.ExpressionProto;
import net.melraro.proto.VectorProto;

public class FUFaceDetector2 implements MPUtils.OnBufferAvailableListener {
    private static final String TAG = "mediapipe.FUFaceDetector2";
    public FUFaceDetector faceDetector;

    /**
     * threadLock guards this field, so no task is posted once release has cleared it.
     */
    public BaseThreadEx workThread;
    public final Object threadLock = new Object();

    /**
     * Filled from the camera buffer inside registerBufferListener, then read by trackFace on the
     * same work thread.
     */
    public long timestamp;
    public byte[] imageData;
    public int imageWidth;
    public int imageHeight;
    public int orientation;
    public boolean mirrored;

    /**
     * Guards faceInfoQueue, written by the work thread and read by getExpressionBytes.
     */
    public final Object resultLock = new Object();
    public final ArrayList<FaceInfo> faceInfoQueue = new ArrayList<>();

    /**
     * Uses only the first face and returns null when there is no matching valid result or no face.
     * Eye rotation, when present, must hold at least four values, read as x, y, z and w.
     */
    public byte[] getExpressionBytes(long timestamp, boolean strictly){
        synchronized (resultLock){
            byte[] expressionBytes = null;
            FUFaceInfo faceInfo = findFaceInfo(timestamp, strictly);
            if(faceInfo != null){
                List<FUFaceData> faceDatas = faceInfo.getFace_datas();
                if (!faceDatas.isEmpty()) {
                    FUFaceData faceData = faceDatas.get(0);
                    List<Float> expression = faceData.getExpress();
                    List<Float> eyeRotation = faceData.getEyeL_rotation();

                    Objects.requireNonNull(ExpressionProto.expression.DEFAULT_INSTANCE);
                    ExpressionProto.expression.Builder builder
                            = new ExpressionProto.expression.Builder();
                    if (!expression.isEmpty()) {
                        for (Float i : expression)
                            builder.addExpressions(i);
                    }
                    if (!eyeRotation.isEmpty()) {
                        Objects.requireNonNull(VectorProto.Vector.defaultInstance);
                        VectorProto.Vector.Builder eyeRotateBuilder
                                = new VectorProto.Vector.Builder();
                        eyeRotateBuilder.setX(eyeRotation.get(0));
                        eyeRotateBuilder.setY(eyeRotation.get(1));
                        eyeRotateBuilder.setZ(eyeRotation.get(2));
                        eyeRotateBuilder.setW(eyeRotation.get(3));

                        builder.setEyeRotate(eyeRotateBuilder);
                    }
                    expressionBytes = builder.build().toByteArray();
                }
            }

            return expressionBytes;
        }
    }

    /**
     * Callers must hold resultLock, as getExpressionBytes does. With a non-negative timestamp it
     * picks the first entry at or after it: for an entry at 200, a request for 150 yields that
     * entry, or null when strict. A request for 250 yields the last entry, or null when strict. A
     * negative timestamp takes the last entry.
     */
    public final FUFaceInfo findFaceInfo(long timestamp, boolean strictly){
        if(faceInfoQueue.isEmpty()){
            return null;
        }

        FaceInfo faceInfo;
        if(timestamp >= 0) {
            int index = 0;
            for (; index < faceInfoQueue.size(); index++) {
                if (timestamp <= faceInfoQueue.get(index).timestamp) {
                    break;
                }
            }
            if (index >= faceInfoQueue.size()) {
                if(strictly)
                    return null;

                index = faceInfoQueue.size() - 1;
            } else if (strictly) {
                if (faceInfoQueue.get(index).timestamp != timestamp)
                    return null;
            }

            faceInfo = faceInfoQueue.get(index);
        }
        else{
            faceInfo = faceInfoQueue.get(faceInfoQueue.size() - 1);
        }
        return faceInfo.valid ? faceInfo.faceInfo : null;
    }

    /** The latest tracking result, made once the tracker is ready. */
    public FUFaceInfo faceInfoCache;

    public void createFaceInfoCache() {
        faceInfoCache = new FUFaceInfo();
    }

    /** Runs on the work thread: makes the FaceUnity tracker from the model. */
    public int initDetector(int faceMaxCount, int flag, boolean building, Context context, String modelPath, byte[] modelBuffer) {
        faceDetector = new FUFaceDetector();
        return faceDetector.init(context, faceMaxCount, flag, building, false, modelPath, modelBuffer);
    }

    /**
     * Clears queued events, runs a CleanupTask synchronously on the thread, releases the thread,
     * and only then drops stored results.
     */
    public void release(){
        synchronized (threadLock){
            if(workThread != null) {
                workThread.AsyncQueueClearEvent(0, null);
                workThread.SyncQueueEvent(1, new CleanupTask(this));
                workThread.release();
                workThread = null;
            }
        }

        synchronized (resultLock){
            faceInfoQueue.clear();
        }
    }

    @Override
    public void onBufferAvailable(MPUtils.DetectingBufferInterface sourceBaseSurface) {
        synchronized (threadLock){
            if(workThread != null){
                workThread.AsyncQueueClearEvent(0, () -> trackFaceAsync(this, sourceBaseSurface));
            }
        }
    }

    public static void trackFaceAsync(FUFaceDetector2 detector, MPUtils.DetectingBufferInterface sourceBaseSurface){

        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() in.");
        // Returns -1 when the surface has stopped, and tracking is then skipped; otherwise the
        // lambda's 0 comes back. image.data is kept by reference.
        int ret = sourceBaseSurface.registerBufferListener(image -> {
            detector.imageData = image.data;
            detector.imageWidth = image.width;
            detector.imageHeight = image.height;
            detector.orientation = image.displayRotation;
            detector.timestamp = image.timestamp;
            return 0;
        });
        if(ret < 0){
            LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() return.");
            return;
        }

        ret = detector.faceDetector.trackFace(detector.imageData, detector.imageWidth, detector.imageHeight,
                detector.orientation, detector.mirrored);

        synchronized (detector.resultLock) {
            // With one or more entries the oldest is removed and reused before adding, so the
            // queue holds at most one result.
            FaceInfo faceInfo;
            if (detector.faceInfoQueue.size() < 1) {
                faceInfo = new FaceInfo();
            } else {
                faceInfo = detector.faceInfoQueue.remove(0);
                faceInfo.faceInfo.reset();
            }

            faceInfo.timestamp = detector.timestamp;
            // A trackFace result above 0 means faces were found; otherwise the entry is stored as
            // invalid, so lookups that reach it return null.
            if (ret > 0) {
                faceInfo.valid = true;
                detector.faceDetector.getFaceInfo(faceInfo.faceInfo);
            } else {
                faceInfo.valid = false;
            }

            detector.faceInfoQueue.add(faceInfo);
        }

        LogDebug.i(TAG, "(onBufferAvailable.AsyncQueueClearEvent() out.");
    }

    public static class FaceInfo{
        public boolean valid;
        public long timestamp;
        public FUFaceInfo faceInfo;

        public FaceInfo(){
            timestamp = 0;
            valid = false;
            faceInfo = new FUFaceInfo();
        }
    }
}

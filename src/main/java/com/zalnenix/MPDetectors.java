/*
 * Connects camera texture frames to a MediaPipe hand-tracking graph and a face-mesh graph, and
 * keeps a short timestamped history of landmark packets for readers. The constructor decides which
 * detectors exist, and openHands/openFaceMesh then build a graph processor for each detector that
 * is present. For each frame, a listener first has the detector record a packet under the frame's
 * timestamp, then waits for the frame to be released and passes it to the processor. getLandmarks
 * reads packets under the detector's own lock and is blocked until two frames have been recorded
 * since the last reset.
 */
package com.zalnenix;

import android.content.Context;
import android.opengl.Matrix;

import com.google.mediapipe.framework.AndroidPacketCreator;
import com.google.mediapipe.framework.AppTextureFrame;
import com.google.mediapipe.framework.Packet;
import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class MPDetectors implements MPUtils.MediaPipeInterface{

    private final static String TAG = "MediaPipe.MPDetectors";
    private final static String TAG_SUB_HANDS = TAG + ".HandsDetector";
    private final static String TAG_SUB_FACE = TAG + ".FaceMeshDetector";

    // Static detector
    public HandsDetector mHandsDetector = null;
    public FaceMeshDetector mFaceMeshDetector = null;

    // Dynamic handler
    public MPFrameProcessor mHandsProcessor = null;
    /**
     * mFaceMeshProcessor is the active face graph and is nulled by resetFaceMesh, while
     * mFaceMeshGraph keeps the built graph so a later openFaceMesh can reuse it.
     */
    public MPFrameProcessor mFaceMeshProcessor = null;
    public MPFrameProcessor mFaceMeshGraph = null;

    // With attention arg
    public boolean mWithAttention = true;

    // Super-lock of locks
    public final Object mLock = new Object();

    public final MPUtils.TextureFrameInterface mHandsFrameListener = new MPUtils.TextureFrameInterface() {
        @Override
        public boolean isTextureReady() {
            // Copied to a local so the null check and the locked block act on the same detector
            // even if the field is reassigned meanwhile.
            HandsDetector detector = mHandsDetector;
            boolean ready = true;
            if (detector != null) {
                synchronized (detector.mLock) {
                    // Reports not ready whenever any hand packet is buffered, and ready when the
                    // buffer is empty or there is no detector; requireNonNull throws if no packet
                    // matches the stored latest timestamp, which onProcessed also stores when
                    // addPacket rejects it.
                    if (detector.packets.packets.size() > 0) {
                        long timestamp = detector.timestamp;
                        // The packet of the latest frame must exist.
                        Objects.requireNonNull(detector.packets.getPacket(detector.timestamp));
                        LogDebug.i(TAG_SUB_HANDS,
                                "getFramePacket(" + timestamp + ").mFlags: 0");
                        Objects.requireNonNull(detector.packets.getPacket(detector.timestamp));
                        ready = false;
                    }
                    return ready;
                }
            }
            return true;
        }
        @Override
        public void processTextureFrame(AppTextureFrame frame) {
            // Needs both the detector (from the constructor) and the processor (from openHands);
            // the packet for this timestamp is recorded before the graph receives the frame.
            if(mHandsDetector != null && mHandsProcessor != null) {
                mHandsDetector.onProcessed(frame.getTimestamp(),
                        frame.getWidth(), frame.getHeight());
                waitForFrameRelease(frame);
                mHandsProcessor.processFrame(frame);
            }
        }
    };

    public final MPUtils.TextureFrameInterface mFaceMeshFrameListener = new MPUtils.TextureFrameInterface() {
        @Override
        public boolean isTextureReady() {
            // The face path has no readiness gate, so frames are always accepted.
            return true;
        }
        @Override
        public void processTextureFrame(AppTextureFrame frame) {
            if(mFaceMeshDetector != null && mFaceMeshProcessor != null) {
                mFaceMeshDetector.onProcessed(frame.getTimestamp(),
                        frame.getWidth(), frame.getHeight());
                waitForFrameRelease(frame);
                mFaceMeshProcessor.processFrame(frame);
            }
        }
    };

    /**
     * One frame's result: a 16-float 4x4 matrix in the layout used by android.opengl.Matrix, plus
     * three floats per landmark, e.g. 21 landmarks give 63 floats and 468 give 1404; width and
     * height are not stored.
     */
    public static class FramePacket {
        public long timestamp;
        public float[] landmarks;
        public float[] matrix;

        public FramePacket(long time, int width, int height, int size) {
            timestamp = time;
            matrix = new float[16];
            landmarks = new float[size * 3];
        }
    }

    /**
     * Ordered history, oldest first, of at most capacity packets whose arrays are reused; it has
     * no locking of its own, and the detectors call it only while holding their mLock.
     */
    public static class FramePacketList {
        public ArrayList<FramePacket> packets = new ArrayList<>();
        public int capacity;
        public int packetSize;

        public FramePacketList(int capacity, int size) {
            this.capacity = capacity;
            packetSize = size;
        }

        /**
         * Linear scan for an exact timestamp match; returns null if none matches or the list is
         * empty.
         */
        public FramePacket getPacket(long timestamp) {
            Iterator<FramePacket> it = packets.iterator();
            while(it.hasNext()) {
                FramePacket p = it.next();
                if(p.timestamp == timestamp) {
                    return p;
                }
            }

            return null;
        }

        /**
         * Scans newest to oldest and returns the first packet at or before timestamp, or simply
         * the newest when timestamp is negative, but only if flags is 0; any other flags value
         * gives null. Example with 10, 20, 30 stored: (25, 0) gives 20, (-1, 0) gives 30, (25, 3)
         * gives null.
         */
        public FramePacket findPacket(long timestamp, int flags) {
            for(int i = packets.size(); i > 0; --i) {
                FramePacket p = packets.get(i-1);
                if((timestamp < 0
                        || p.timestamp <= timestamp) && (0 == flags)) {
                    return p;
                }
            }

            return null;
        }

        public boolean addPacket(long timestamp, int width, int height) {
            int size = packets.size();
            // Timestamps must increase; only the last packet is compared.
            if(size > 0) {
                if(timestamp <= packets.get(size - 1).timestamp) {
                    return false;  // Error!
                }
            } else if(timestamp < 0) {
                return false;  // Error!
            }

            FramePacket p;
            // When full, the oldest packet is recycled with its arrays intact and moved to the
            // end; e.g. capacity 4 holding 10, 20, 30, 40 plus 50 gives 20, 30, 40, 50, with the
            // former 10 packet now stamped 50.
            if(size >= capacity) {
                p = packets.remove(0);
                p.timestamp = timestamp;
            } else {
                p = new FramePacket(timestamp, width, height, packetSize);
            }
            packets.add(p);

            return true;
        }

        /**
         * Empties the history and drops each removed packet's landmark array; the matrix arrays
         * are left alone.
         */
        public void clear() {
            while(packets.size() > 0) {
                FramePacket p = packets.remove(0);
                if(p.landmarks != null) {
                    p.landmarks = null;
                }
            }
        }
    }

    public MPDetectors(int enabledFlags) {
        // Create detectors objects: bit 0 - hands, bit 1 - face mesh
        if((enabledFlags & 1) != 0) {
            mHandsDetector = new HandsDetector();
        }
        if((enabledFlags & 2) != 0) {
            mFaceMeshDetector = new FaceMeshDetector();
        }
    }

    /**
     * Blocks until the frame's previous user releases it, then marks it in use before it is handed
     * on; on interrupt the thread's interrupt status is restored and an unchecked exception is
     * thrown, so the frame is never marked in use.
     */
    public final void waitForFrameRelease(AppTextureFrame frame) {
        try {
            frame.waitUntilReleased();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        }
        frame.setInUse();
    }

    public void resetFaceMesh() {
        synchronized (mLock) {
        }
        // Unlike resetHands, the face graph is not shut down; it stays in mFaceMeshGraph for
        // reuse, and only the active reference is cleared.
        mFaceMeshProcessor = null;
        if (mFaceMeshDetector != null) {
            synchronized (mFaceMeshDetector.mLock) {
                // Resetting the count means getLandmarks returns 0 until two new frames have been
                // recorded.
                mFaceMeshDetector.mReadyTimes = 0;
                mFaceMeshDetector.packets.clear();
            }
        }
    }

    public void resetHands() {
        // The hand processor is shut down and discarded, so the next openHands builds a new graph.
        if (mHandsProcessor != null) {
            mHandsProcessor.shutdown();
            mHandsProcessor = null;
        }
        if (mHandsDetector != null) {
            synchronized (mHandsDetector.mLock) {
                mHandsDetector.mReadyTimes = 0;
                mHandsDetector.packets.clear();
            }
        }
    }

    // Open processors and start their graphs.
    public int openFaceMesh(Context context,
            long MP_GLContextID, boolean multiFaces) {
        // Returns 1 if already open, 0 on success, and -1 when the detector is absent, context is
        // null or the GL context id is 0.
        if (mFaceMeshProcessor != null) {
            LogDebug.w(TAG, "openMPFaceMesh() warning! (mFaceMeshProcessor != null)");
            return 1;
        }
        if(mFaceMeshDetector != null && context != null && MP_GLContextID != 0) {
            // The graph and its side packets are built only once; later opens after resetFaceMesh
            // reuse it unchanged.
            if (null == mFaceMeshGraph) {
                mWithAttention = multiFaces;
                mFaceMeshGraph = new MPFrameProcessor(
                        context,
                        MP_GLContextID,
                        "face_effect_gpu.binarypb",
                        "input_video",
                        "output_video");
                AndroidPacketCreator packetCreator = mFaceMeshGraph.packetCreator;
                HashMap<String, Packet> inputSidePackets = new HashMap<>();
                inputSidePackets.put(
                        "use_face_detection_input_source",
                        packetCreator.createBool(false));
                inputSidePackets.put(
                        "with_attention",
                        packetCreator.createBool(mWithAttention));
                mFaceMeshGraph.setInputSidePackets(inputSidePackets);
                // Each callback receives this object and a distinct integer, 2 and 3 here, while 0
                // and 1 are used for the hand streams in openHands.
                mFaceMeshGraph.addPacketCallback(
                        "is_send_success",
                        new EmptyPacketCallback(
                                this, 2));
                mFaceMeshGraph.addPacketCallback(
                        "multi_face_geometry",
                        new EmptyPacketCallback(
                                this, 3));
            }
            mFaceMeshProcessor = mFaceMeshGraph;
            synchronized (mLock) {
                return 0;
            }
        }
        LogDebug.e(TAG, "openMPFaceMesh() error! mFaceMeshDetector = " +
                mFaceMeshDetector + ", context = " + context +
                ", nativeContext = " + MP_GLContextID);
        return -1;
    }

    public int openHands(Context context,
            long MP_GLContextID) {
        // Same return codes as openFaceMesh: 1 if already open, 0 on success, -1 on a missing
        // detector, null context or zero GL context id.
        if (mHandsProcessor != null) {
            LogDebug.w(TAG, "openMPHands() warning! (mHandsProcessor != null)");
            return 1;
        }
        if(mHandsDetector != null && context != null && MP_GLContextID != 0) {
            mHandsProcessor = new MPFrameProcessor(
                    context,
                    MP_GLContextID,
                    "hand_tracking_mobile_gpu.binarypb",
                    "input_video",
                    "output_video");
            AndroidPacketCreator packetCreator = mHandsProcessor.packetCreator;
            HashMap<String, Packet> inputSidePackets = new HashMap<>();
            // Limits the hand-tracking graph to a single hand, which matches the single
            // 21-landmark set stored per packet.
            inputSidePackets.put("num_hands", packetCreator.createInt32(1));
            mHandsProcessor.setInputSidePackets(inputSidePackets);
            mHandsProcessor.addPacketCallback(
                    "handedness",
                    new EmptyPacketCallback(
                            this, 0));
            mHandsProcessor.addPacketCallback(
                    "hand_landmarks",
                    new EmptyPacketCallback(
                            this, 1));
            return 0;
        }
        LogDebug.e(TAG, "openMPHands() error! mHandsDetector = " +
                mHandsDetector + ", context = " + context +
                ", nativeContext = " + MP_GLContextID);
        return -1;
    }

    public static class HandsDetector implements MPUtils.LandmarksInterface, MPUtils.ProcessorListener {
        public final Object mLock = new Object();
        public int mReadyTimes = 0;
        public long timestamp;

        /**
         * Keeps the last 4 frames, with 21 landmarks each, i.e. 63 floats per packet.
         */
        public final FramePacketList packets = new FramePacketList(
                4, 21);  // Frequent dynamics

        public HandsDetector() {
            // Runs the hand classifier's initialization once per detector instance.
            new MPHandsClassifier().initialize();
        }

        @Override
        public int getLandmarksSize() {
            return 21;
        }

        @Override
        public void onProcessed(long timestamp, int width, int height) {
            synchronized (mLock) {
                LogDebug.i(TAG_SUB_HANDS,
                        "onProcessingTextureFrame(" + timestamp + ")");
                // Counts up to 2 and then stops (0 to 1 to 2), which is the threshold getLandmarks
                // waits for.
                if(mReadyTimes <= 1) {
                    ++mReadyTimes;
                }
                if(!packets.addPacket(timestamp, width, height)) {
                    LogDebug.e(TAG_SUB_HANDS,
                            "onProcessingTextureFrame(" + timestamp + ") error!");
                }
                // Stored even when addPacket rejected the timestamp, and isTextureReady then looks
                // up exactly this value.
                this.timestamp = timestamp;
            }
        }

        @Override
        public int getLandmarks(long timestamp,
                float[] landmarks, float[] matrix, MPUtils.MPWapper touch, int flags) {
            // Flag bit value 2 skips the landmark array checks; bit value 1 with a non-negative
            // timestamp takes the exact-lookup branch, which returns 0.
            boolean gesture = ((flags & 2) != 0);
            if(!gesture && (landmarks == null
                    || landmarks.length < (21*3))) {
                LogDebug.e(TAG_SUB_HANDS,
                        "getLandmarks() error! (!gesture && " +
                        "(landmarks == null || landmarks.length < "
                        + "21 * 3)" + ")");
                return 0;
            }
            synchronized (mLock) {
                // Values 0 and 1 mean fewer than two frames have been recorded since construction
                // or the last reset.
                if (mReadyTimes <= 1) {
                    LogDebug.i(TAG_SUB_HANDS,
                            "getLandmarks(" + timestamp + "), "
                            + "(mReadyTimes <= MAX_READY_TIMES)");
                    return 0;
                }
                if ((timestamp >= 0)
                        && ((flags
                                & 1) != 0)) {
                    packets.getPacket(timestamp);
                    LogDebug.i(TAG_SUB_HANDS,
                            "getLandmarks(" + timestamp + "), "
                            + "(packet == null || packet.mFlags != "
                            + "HANDS_FLAG_DONE)");
                    return 0;
                } else {
                    // Passes flags 3 to findPacket, which returns a packet only for flags 0.
                    FramePacket packet = packets.findPacket(timestamp, 3);
                    if(packet == null) {
                        LogDebug.i(TAG_SUB_HANDS,
                                "getLandmarks(" + timestamp + "), "
                                + "(packet == null)");
                        return 0;
                    }
                    if (landmarks != null) {
                        // Copies 63 floats; the array length was checked above unless the gesture
                        // flag was set.
                        System.arraycopy(
                                packet.landmarks, 0, landmarks, 0,
                                21 * 3);
                    }
                    if (matrix != null) {
                        // Hand results carry no transform, so the caller gets an identity matrix.
                        Matrix.setIdentityM(matrix, 0);
                    }
                    int ret = 0;
                    LogDebug.i(TAG_SUB_HANDS,
                            "getLandmarks(" + timestamp + "), "
                            + "ret = " + ret);
                    // A differing timestamp means the newest packet at or before the requested
                    // time was older than that time.
                    if(timestamp != (packet.timestamp)) {
                        LogDebug.i(TAG_SUB_HANDS,
                                "getLandmarks(" + timestamp + ")" +
                                ".timestamp = " + (packet.timestamp));
                    }
                    return ret;
                }
            }
        }
    }

    /**
     * Same packet history and readiness gate as the hand detector, but it keeps no
     * latest-timestamp field, because the face listener does not gate frames.
     */
    public static class FaceMeshDetector implements MPUtils.LandmarksInterface, MPUtils.ProcessorListener {
        public final Object mLock = new Object();
        public int mReadyTimes = 0;

        /**
         * Keeps the last 4 frames, with 468 landmarks each, i.e. 1404 floats per packet.
         */
        public final FramePacketList packets = new FramePacketList(
                4, 468);  // Frequent dynamics


        @Override
        public int getLandmarksSize() {
            return 468;
        }

        @Override
        public void onProcessed(long timestamp, int width, int height) {
            synchronized (mLock) {
                LogDebug.i(TAG_SUB_FACE,
                        "onProcessingTextureFrame(" + timestamp + ")");
                if(mReadyTimes <= 1) {
                    ++mReadyTimes;
                }
                if(!packets.addPacket(timestamp, width, height)) {
                    LogDebug.e(TAG_SUB_FACE,
                            "onProcessingTextureFrame(" + timestamp + ") error!");
                }
            }
        }

        @Override
        public int getLandmarks(long timestamp,
                float[] landmarks, float[] matrix, MPUtils.MPWapper touch, int flags) {
            synchronized (mLock) {
                if (mReadyTimes <= 1) {
                    LogDebug.i(TAG_SUB_FACE,
                            "getLandmarks(" + timestamp + "), "
                            + "(mReadyTimes <= MAX_READY_TIMES)");
                    return 0;
                }
                if ((timestamp >= 0)
                        && ((flags
                                & 1) != 0)) {
                    packets.getPacket(timestamp);
                    LogDebug.i(TAG_SUB_FACE,
                            "getLandmarks(" + timestamp + "), "
                            + "(packet == null || packet.mFlags != FACE_MESH_FLAG_LANDMARKS)");
                    return 0;
                } else {
                    FramePacket packet = packets.findPacket(timestamp, 3);
                    if(packet == null) {
                        LogDebug.i(TAG_SUB_FACE,
                                "getLandmarks(" + timestamp + "), "
                                + "(packet == null)");
                        return 0;
                    }
                    // There is no length check here: landmarks must hold at least 1404 floats and
                    // touch must be non-null, or the call throws.
                    if (landmarks != null) {
                        touch.enabled = true;
                        System.arraycopy(
                                packet.landmarks, 0, landmarks, 0,
                                468 * 3);
                    }
                    if (matrix != null) {
                        // Copies the packet's full 16-float matrix into matrix, which therefore
                        // needs at least 16 entries.
                        System.arraycopy(
                                packet.matrix, 0, matrix, 0,
                                packet.matrix.length);
                    }
                    // 1 signals that landmarks were delivered, while every 0 return above means
                    // nothing was copied.
                    return 1;
                }
            }
        }
    }
}

package com.google.mediapipe.framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a MediaPipe calculator graph (MediaPipe is a native detector): it keeps its
 * callbacks and side packets and takes input packets, but runs no calculators, so no output
 * packet is ever produced.
 */
public class Graph {
    private final Map<String, List<PacketCallback>> mCallbacks = new HashMap<>();
    private Map<String, Packet> mSidePackets = new HashMap<>();
    private boolean mLoaded;
    private boolean mRunning;

    public void loadBinaryGraph(String path) {
        mLoaded = path != null;
    }

    public void loadBinaryGraph(byte[] data) {
        if (data == null) {
            throw new MediaPipeException("no graph");
        }
        mLoaded = true;
    }

    public void addPacketCallback(String stream, PacketCallback callback) {
        List<PacketCallback> list = mCallbacks.get(stream);
        if (list == null) {
            list = new ArrayList<>();
            mCallbacks.put(stream, list);
        }
        list.add(callback);
    }

    /**
     * Ignores the context, which MediaPipe uses as the parent of the graph's own GL context.
     */
    public void setParentGlContext(long context) {
    }

    public void setInputSidePackets(Map<String, Packet> packets) {
        mSidePackets = new HashMap<>(packets);
    }

    public void startRunningGraph() {
        if (!mLoaded) {
            throw new MediaPipeException("graph not loaded");
        }
        mRunning = true;
    }

    public void addConsumablePacketToInputStream(String stream, Packet packet, long timestamp) {
        if (!mRunning) {
            throw new MediaPipeException("graph not running");
        }
        packet.release();
    }

    public void closeAllPacketSources() {
        mRunning = false;
    }

    /**
     * Returns at once, while MediaPipe's blocks until the graph has finished running.
     */
    public void waitUntilGraphDone() {
    }

    public void tearDown() {
        mRunning = false;
        mCallbacks.clear();
        mSidePackets.clear();
    }
}

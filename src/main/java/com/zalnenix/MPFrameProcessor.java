/*
 * Drives a MediaPipe graph from GPU texture frames. The constructor loads a binary graph and
 * attaches it to a parent GL context. Each processFrame then wraps a texture in a GPU-buffer
 * packet and pushes it into one input stream. The graph starts lazily on the first frame, guarded
 * by the started flag, so input side packets must be set before that frame arrives. Ownership
 * passes from the caller's frame to a packet and then to the graph, and a finally block releases
 * whichever one was not handed on. shutdown drains a started graph, tears it down and drops the
 * listener.
 */
package com.zalnenix;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.mediapipe.components.AudioDataProcessor;
import com.google.mediapipe.components.TextureFrameProcessor;
import com.google.mediapipe.framework.AndroidAssetUtil;
import com.google.mediapipe.framework.AndroidPacketCreator;
import com.google.mediapipe.framework.Graph;
import com.google.mediapipe.framework.MediaPipeException;
import com.google.mediapipe.framework.Packet;
import com.google.mediapipe.framework.PacketCallback;
import com.google.mediapipe.framework.TextureFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

public class MPFrameProcessor implements TextureFrameProcessor, AudioDataProcessor {

    public interface OnWillAddFrameListener {
    }

    public interface OnTextureListener {
    }

    public interface ErrorListener {
    }

    private static final String TAG = "FrameProcessor";

    /**
     * Flips to true once, on the first processFrame. After that, side packets can no longer be
     * set, and shutdown drains the graph before tearing it down.
     */
    public final AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Name of the graph input stream that processFrame feeds; it is set through
     * setParentGlContext, which the constructor calls.
     */
    public String inputStreamName;

    /**
     * Created by loadGraph; every other method dereferences it without a null check, so a graph
     * must have loaded in the constructor.
     */
    public Graph graph;

    /**
     * Bound to the graph current at creation; loadGraph replaces the graph and the creator
     * together.
     */
    public AndroidPacketCreator packetCreator;

    /**
     * processFrame reads this once into a local before its null check, so clearing it in shutdown
     * cannot null it out between that check and the call.
     */
    public MPUtils.ProcessorListener listener;

    public MPFrameProcessor(
            Context context,
            long parentGlContext,
            String binaryGraphName,
            String inputStreamName,
            @Nullable String inputSidePacketName) {
        // Listener lists are created but not kept.
        new ArrayList<>();
        new ArrayList<>();
        // A MediaPipeException while loading the graph or setting the GL context is logged and
        // rethrown, so construction fails if the graph did not load.
        try {
            // Order matters: setParentGlContext uses the graph that loadGraph creates.
            loadGraph(context, binaryGraphName);
            setParentGlContext(parentGlContext, inputStreamName);
        } catch (MediaPipeException e) {
            Log.e(TAG, "MediaPipe error: ", e);
            throw e;
        }
    }

    /**
     * Registers the callback directly on the graph for the named output stream.
     */
    public void addPacketCallback(String outputStreamName, PacketCallback callback) {
        this.graph.addPacketCallback(outputStreamName, callback);
    }

    public void setParentGlContext(long parentGlContext, @Nullable String inputStreamName) {
        this.inputStreamName = inputStreamName;
        this.graph.setParentGlContext(parentGlContext);
    }

    /**
     * Only a started graph is drained: closing the packet sources lets it finish in-flight input,
     * and waitUntilGraphDone blocks until it does. Errors are logged rather than thrown, so
     * tearDown still runs.
     */
    public void shutdown() {
        if (this.started.get()) {
            try {
                this.graph.closeAllPacketSources();
                this.graph.waitUntilGraphDone();
            } catch (MediaPipeException e) {
                Log.e(TAG, "Mediapipe error: ", e);
            }
        }

        try {
            // Teardown runs whether or not the graph was ever started.
            this.graph.tearDown();
        } catch (MediaPipeException e) {
            Log.e(TAG, "Mediapipe error: ", e);
        }

        this.listener = null;
    }

    /**
     * An absolute path is read from the file system; any relative name is looked up in the app's
     * assets instead.
     */
    public final void loadGraph(Context context, String binaryGraphName) {
        this.graph = new Graph();
        File graphFile = new File(binaryGraphName);
        if (graphFile.isAbsolute()) {
            this.graph.loadBinaryGraph(binaryGraphName);
        } else {
            AssetManager assetManager = context.getAssets();
            byte[] data = AndroidAssetUtil.getAssetBytes(assetManager, binaryGraphName);
            this.graph.loadBinaryGraph(data);
        }

        this.packetCreator = new AndroidPacketCreator(this.graph);
    }

    public void processFrame(TextureFrame frame) {
        // The timestamp is captured up front because frame is set to null once the packet owns it.
        long timestamp = frame.getTimestamp();
        Packet imagePacket = null;

        try {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, String.format("Input tex: %d width: %d height: %d",
                        frame.getTextureName(), frame.getWidth(), frame.getHeight())
                );
            }

            frame.getTimestamp();
            // getAndSet lets only the first caller start the graph, even if two frames arrive
            // together.
            if (!this.started.getAndSet(true)) {
                this.startGraph();
            }

            MPUtils.ProcessorListener listener = this.listener;
            if (listener != null) {
                listener.onProcessed(frame.getTimestamp(), frame.getWidth(), frame.getHeight());
            }

            imagePacket = this.packetCreator.createGpuBuffer(frame);
            // The packet now owns the frame and releases it.
            frame = null;

            try {
                // If this throws, imagePacket stays non-null and the finally block releases it.
                this.graph.addConsumablePacketToInputStream(this.inputStreamName, imagePacket, timestamp);
                // The graph took ownership of the packet.
                imagePacket = null;
            } catch (MediaPipeException e) {
                Log.e(TAG, "Mediapipe error: ", e);
            }
        } finally {
            // Releases whichever of the packet or the frame was not handed on, so a failure at any
            // step still frees the texture.
            if (imagePacket != null) {
                imagePacket.release();
            }
            if (frame != null) {
                frame.release();
            }
        }
    }

    public void setInputSidePackets(Map<String, Packet> inputSidePackets) {
        // Throws IllegalStateException once the first frame has started the graph.
        Preconditions.checkState(!this.started.get(),
                "setInputSidePackets must be called before the graph is started");
        this.graph.setInputSidePackets(inputSidePackets);
    }

    public final void startGraph() {
        this.graph.startRunningGraph();
    }
}

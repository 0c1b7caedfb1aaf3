// Stand-in for the Agora SDK's video frame: a buffer with its rotation and timestamp. The app's
// frame observers read texture buffers from it and put processed ones back.
package io.agora.base;

import android.graphics.Matrix;
import android.opengl.EGLContext;

public class VideoFrame {
    private Buffer buffer;
    private int rotation;
    private long timestampNs;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public void replaceBuffer(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    public interface Buffer {
        int getWidth();

        int getHeight();
    }

    public interface TextureBuffer extends Buffer {
        enum Type { OES, RGB }

        int getTextureId();

        Matrix getTransformMatrix();

        EGLContext getEglBaseContext();
    }
}

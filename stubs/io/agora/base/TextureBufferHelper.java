// Stand-in for the Agora SDK's texture buffer helper: runs work on its own thread (where the real
// one holds a GL context) and wraps an output texture id as a texture buffer.
package io.agora.base;

import android.graphics.Matrix;
import android.opengl.EGLContext;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TextureBufferHelper {
    private final ExecutorService thread;
    private final EGLContext eglContext;

    private TextureBufferHelper(String threadName, EGLContext eglContext) {
        this.thread = Executors.newSingleThreadExecutor(r -> new Thread(r, threadName));
        this.eglContext = eglContext;
    }

    public static TextureBufferHelper create(String threadName, EGLContext sharedContext) {
        return new TextureBufferHelper(threadName, sharedContext);
    }

    public <V> V invoke(Callable<V> callable) {
        try {
            return thread.submit(callable).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Always false in this stub, while the Agora SDK's helper returns true as long as a texture
     * buffer it handed out has not yet been released.
     */
    public boolean isTextureInUse() {
        return false;
    }

    public VideoFrame.TextureBuffer wrapTextureBuffer(int width, int height, VideoFrame.TextureBuffer.Type type,
                                                      int textureId, Matrix transformMatrix) {
        return new VideoFrame.TextureBuffer() {
            public int getTextureId() { return textureId; }
            public Matrix getTransformMatrix() { return transformMatrix; }
            public EGLContext getEglBaseContext() { return eglContext; }
            public int getWidth() { return width; }
            public int getHeight() { return height; }
        };
    }

    public void dispose() {
        thread.shutdown();
    }
}

/*
 * Feeds camera images from a SurfaceTexture, bound to an external OES texture, into GL
 * framebuffers and into detectors. Each runOnDraw call that sees a newer nextBuffer timestamp
 * draws that image into a pooled framebuffer. It hands texture frames to up to two sinks, each at
 * its own interval, then swaps nextBuffer with currentBuffer and notifies every buffer listener.
 * Detectors read currentBuffer through registerBufferListener, which counts readers so that both
 * the swap and release wait for them. startSurface must run before drawing, and
 * surfaceTextureListener must still be set whenever GL resources are created or released.
 */
package com.zalnenix;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.buffer.NativeFloatBuffers;

import com.google.mediapipe.framework.AppTextureFrame;
import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.SourceBaseSurface;
import com.bribenor.SquareTexturesBaseRender;
import com.bribenor.SurfaceTextureBaseSurface;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class CameraSurfaceBaseSurface extends SourceBaseSurface implements
        BaseGLRenderer.RunOnDraw, MPUtils.DetectingBufferInterface {
    private static final String TAG = "mediapipe.CameraSurfaceBaseSurface";


    /**
     * When true, onDrawSurface reports each newly rendered frame to the listener, and runOnDraw
     * renders even with no sinks attached.
     */
    public boolean frameGated;

    public int   frameRateValue;
    public int[] textureIds;

    /**
     * Set once a gated frame has been reported, so onDrawSurface returns 1 rather than 2 while
     * nothing new is pending; cleared when the textures are released.
     */
    public boolean rendered;

    /** Whether the camera image is drawn; the detectors run either way. */
    public boolean needDrawing = true;

    /** The hand and face-mesh landmarks last found for this camera image, dropped when a detector closes. */
    public final Landmarks landmarksRender = new Landmarks();

    /**
     * Each clear method drops only its own array, so clearing one kind of landmark leaves the
     * other in place.
     */
    public static class Landmarks {
        public float[] hands;
        public float[] faceMesh;

        public void clearHandsLandmarks() {
            hands = null;
        }

        public void clearFaceMeshLandmarks() {
            faceMesh = null;
        }
    }

    /**
     * Set by runOnDraw once the framebuffer pool has a texture and consumed by onDrawSurface; also
     * cleared when the SurfaceTexture is released.
     */
    public boolean          pendingFrame;
    public SurfaceTexture   surfaceTexture;

    public SurfaceTextureBaseSurface.SurfaceTextureListener surfaceTextureListener;

    public int program;
    public int textureMatrixLocation;
    public FloatBuffer positionBuffer;
    public FloatBuffer textureCoordBuffer;

    /**
     * Every frameInterval-th rendered frame goes to primaryFrameSink; frameCounter counts frames
     * since the last hand-off.
     */
    public int frameInterval;
    public int frameCounter;

    /**
     * Same scheme for secondaryFrameSink, but only startSurface sets this interval, to 1, so every
     * rendered frame is offered.
     */
    public int secondaryFrameInterval;
    public int secondaryFrameCounter;

    public final MPFramebuffers framebuffers = new MPFramebuffers();


    public MPUtils.TextureFrameInterface primaryFrameSink;
    public MPUtils.TextureFrameInterface secondaryFrameSink;

    /**
     * Guards running and activeBufferCount; release waits on it until no reader remains inside
     * registerBufferListener.
     */
    public final Object        stateLock         = new Object();
    public boolean running = false;
    public int activeBufferCount;
    /**
     * Drawn by runOnDraw once its timestamp passes currentBuffer's; after each swap it becomes the
     * previous current buffer object.
     */
    public MPUtils.ImageBuffer nextBuffer = new MPUtils.ImageBuffer();

    /**
     * Guards the swap of currentBuffer; currentBuffer.format serves as the count of readers
     * holding it, and runOnDraw waits on this lock until that count is 0.
     */
    public final Object        bufferLock         = new Object();
    public MPUtils.ImageBuffer currentBuffer = new MPUtils.ImageBuffer();
    /**
     * Notified after each swap; changed only on the work thread.
     */
    public final ArrayList<MPUtils.OnBufferAvailableListener> bufferListeners = new ArrayList<>();

    public CameraSurfaceBaseSurface(){
        super(true);
    }

    /**
     * Returns the listener's result, or -1 without calling it once the surface has stopped. The
     * reader is counted twice: in activeBufferCount so release waits for it, and in
     * currentBuffer.format so runOnDraw cannot swap currentBuffer away mid-read.
     */
    @Override
    public int registerBufferListener(MPUtils.OnBufferListener listener){
        boolean ready = false;
        synchronized (stateLock) {
            if (running) {
                ready = true;
                activeBufferCount++;
            }
        }

        int rc = -1;
        if (ready) {
            MPUtils.ImageBuffer imageBuffer;
            synchronized (bufferLock) {
                imageBuffer = currentBuffer;
                // Because the swap waits for this count to reach 0, currentBuffer stays the same
                // object until the decrement below, so decrementing currentBuffer there hits the
                // same counter as imageBuffer.
                currentBuffer.format++;
            }

            // Called outside both locks so other readers can enter meanwhile; the swap still waits
            // until this call returns.
            rc = listener.onBufferReady(imageBuffer);

            synchronized (bufferLock) {
                currentBuffer.format--;
                // Wakes runOnDraw if it is waiting for the reader count to reach 0.
                bufferLock.notify();
            }

            synchronized (stateLock) {
                activeBufferCount--;
                // Wakes release if it is waiting for activeBufferCount to reach 0.
                stateLock.notify();
            }
        }

        return rc;
    }

    /**
     * Only the work thread may change the list; a null or already present listener, compared by
     * identity, is ignored, so each listener is notified once per swap.
     */
    public void addBufferListener(MPUtils.OnBufferAvailableListener listener){
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "addDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        if(listener == null){
            LogDebug.e(TAG, "addDetectingBufferListener() error! (listener == null)");
            return;
        }

        for(MPUtils.OnBufferAvailableListener l : bufferListeners){
            if(l == listener)
                return;
        }

        bufferListeners.add(listener);
        return;
    }

    /**
     * Off the work thread or for null this only logs; removing an absent listener changes nothing.
     */
    public void removeBufferListener(MPUtils.OnBufferAvailableListener listener){
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "removeDetectingBufferListener() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        if(listener == null){
            LogDebug.e(TAG, "removeDetectingBufferListener() error! (listener == null)");
            return;
        }

        bufferListeners.remove(listener);
        return;
    }

    /**
     * 获取渲染时间戳
     */
    public long getRenderingTimestamp(){
        // Off the work thread this returns -1 instead of the framebuffer pool's previous
        // timestamp.
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "getRenderingTimestamp() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        return framebuffers.getPreviousTimestamp();
    }

    @Override
    public void setFrameRate(int frameRate) {
        // The rate is normalized by BaseGLRenderer.getFrameRate, and frameRate() returns the
        // stored result.
        frameRateValue = BaseGLRenderer.getFrameRate(frameRate);
    }

    /**
     * 初始化 Surface，frameRate <= 0 或初始化失败时返回 -1
     */
    public int startSurface(final boolean frameGated, int frameRate,
                            SurfaceTextureBaseSurface.SurfaceTextureListener surfaceTextureListener){
        if(frameRate <= 0){
            return -1;
        }

        // Checked after the rate, so a rejected rate leaves the base surface uninitialized.
        if(super.init() < 0){
            return -1;
        }

        this.frameGated = frameGated;
        setFrameRate(frameRate);
        // Must be set before initGLResource below, which calls onSurfaceTextureCreated on it.
        this.surfaceTextureListener = surfaceTextureListener;

        rendered = false;
        pendingFrame = false;


        // 4 vertices x 2 floats x 4 bytes = 32 bytes; the texture coordinates use the same size.
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(4 * 4 * 2);
        positionBuffer = NativeFloatBuffers.asNativeFloatBuffer(vertexBytes);
        // Triangle-strip order top-left, top-right, bottom-left, bottom-right covers the whole
        // viewport with two triangles.
        float[] vertexData = {
                // Vertex coordinates...
                -1f, +1f,
                +1f, +1f,
                -1f, -1f,
                +1f, -1f
        };
        positionBuffer.put(vertexData);
        positionBuffer.position(0);

        ByteBuffer textureBytes = ByteBuffer.allocateDirect(4 * 4 * 2);
        textureCoordBuffer = NativeFloatBuffers.asNativeFloatBuffer(textureBytes);
        float[] textureVertexData;
        // Paired with the vertices in the same order, so clip point (-1,+1) samples (0,0);
        // runOnDraw applies textureMatrix on top of these.
        textureVertexData = new float[] {
                // Texture coordinates...

                0.0f, 0.0f,
                1.0f, 0.0f,
                0.0f, 1.0f,
                1.0f, 1.0f
        };
        textureCoordBuffer.put(textureVertexData);
        textureCoordBuffer.position(0);

        // Without a current EGL context, GL setup is left to onInitGLResource.
        if(EglCoreProxy.haveEGLContext())
            initGLResource();

        // Lets registerBufferListener serve readers again; release clears running.
        synchronized (stateLock) {
            activeBufferCount = 0;
            running = true;
        }

        // Both sinks start by taking every frame; runOnDraw resets the primary interval on each
        // frame.
        frameInterval = 1;
        frameCounter = 0;

        secondaryFrameInterval = 1;
        secondaryFrameCounter = 0;

        return 0;
    }

    @Override
    public int getTextureID() {
        // The framebuffer pool's previous texture rather than the OES camera texture, which is why
        // getTextureType reports TEXTURE_2D.
        return framebuffers.getPreviousTextureName();
    }

    @Override
    public BaseGLUtils.TextureType getTextureType() {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    @Override
    public int frameRate() {
        return frameRateValue;
    }
    

    @Override
    public int getTextureMatrix(float[] matrix) {

        return super.getTextureMatrix(matrix);
    }

    /**
     * The OES texture and SurfaceTexture are made only while null, but each call creates a new
     * program. Throws RuntimeException when the program cannot be created or linked.
     */
    public final void initGLResource(){
        if(textureIds == null) {
            textureIds = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_EXTERNAL_OES);
        }

        if (surfaceTexture == null && textureIds != null) {
            surfaceTexture = new SurfaceTexture(textureIds[0]);
            surfaceTextureListener.onSurfaceTextureCreated(surfaceTexture);
        }

        final String vertexShader = "" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "uniform mat4 textureMatrix;\n" +
                "varying vec2 textureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                "}";
        final String fragmentShader = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform samplerExternalOES inputImageTexture;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "}";

        program = GLES20.glCreateProgram();
        BaseGLUtils.checkGLError("glCreateProgram()");
        if(program == 0){
            throw new RuntimeException("glCreateProgram() = 0");
        }

        // Bound before linking; runOnDraw enables attributes 6 and 7 by these same numbers, so
        // both places must change together.
        final int POSITION_LOCATION = 6;
        final int TEXTURE_COORDINATE_LOCATION = 7;
        GLES20.glBindAttribLocation(program, POSITION_LOCATION, "position");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, position location)");
        GLES20.glBindAttribLocation(program, TEXTURE_COORDINATE_LOCATION,
                "inputTextureCoordinate");
        BaseGLUtils.checkGLError("glBindAttribLocation(program, inputTextureCoordinate location)");

        //link
        int ret = BaseGLUtils.linkProgram(program, vertexShader, fragmentShader);
        if(ret < 0)
            throw new RuntimeException("linkProgram() error!");

        textureMatrixLocation = GLES20.glGetUniformLocation(program, "textureMatrix");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, textureMatrix location)");
        final int inputImageTextureLocation =
                GLES20.glGetUniformLocation(program, "inputImageTexture");
        BaseGLUtils.checkGLError("glGetUniformLocation(program, inputImageTexture)");

        GLES20.glUseProgram(program);
        BaseGLUtils.checkGLError("glUseProgram(program)");

        // The sampler reads texture unit 0, the unit runOnDraw activates before binding the OES
        // texture.
        GLES20.glUniform1i(inputImageTextureLocation, 0);
        BaseGLUtils.checkGLError("glUniform1i(program, inputImageTexture location)");

        // The uniform value stays stored in the program, so the program can be unbound at once.
        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");

        // Framebuffers start at the surface size; setSurfaceSize keeps them in step afterwards.
        framebuffers.width = getSurfaceWidth();
        framebuffers.height = getSurfaceHeight();
    }

    @Override
    public BaseRender newDefaultBaseRender() {
        //default render if no render assigned
        return new SquareTexturesBaseRender();
    }


    /**
     * Returns 0 after reporting a pending frame, 1 when gated with nothing new but a frame already
     * reported, and 2 otherwise: ungated, or gated before any frame was reported.
     */
    @Override
    public int onDrawSurface(long predictedRenderingTimeNs) {

        if (frameGated) {
            if (pendingFrame) {
                pendingFrame = false;

                //notify client that data available
                surfaceTextureListener.onFrameAvailable(surfaceTexture);
                LogDebug.i(TAG, "Rendering buffer, timestamp: " + framebuffers.getPreviousTimestamp());
                rendered = true;

                return 0;
            } else if (rendered) {
                return 1;
            }
        }

        return 2;
    }

    @Override
    public void onInitGLResource(){
        initGLResource();
    }

    @Override
    public void onReleaseGLResource(){
        releaseGLResource();
    }


    @Override
    public void release(){
        // Only runs on the work thread; elsewhere it logs and returns.
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        primaryFrameSink = null;
        secondaryFrameSink = null;

        // releaseGLResource calls surfaceTextureListener, so the listener is cleared only after
        // it.
        releaseGLResource();

        surfaceTextureListener = null;

        frameGated = false;

        super.release();
        LogDebug.i(TAG, "release 1");

        // Clearing running first makes new registerBufferListener calls return -1; the loop then
        // waits for readers already inside. An interrupt is re-flagged and the wait continues.
        synchronized (stateLock) {
            running = false;

            while (activeBufferCount > 0) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            // Both buffers return to timestamp 0, so after a restart any positive timestamp in
            // nextBuffer triggers a draw.
            currentBuffer.format = 0;
            currentBuffer.timestamp = 0;
            currentBuffer.data = null;
            currentBuffer.width = 0;
            currentBuffer.height = 0;

            bufferListeners.clear();

            nextBuffer.format = 0;
            nextBuffer.timestamp = 0;
            nextBuffer.data = null;
            nextBuffer.width = 0;
            nextBuffer.height = 0;
        }
        LogDebug.i(TAG, "release 2");
    }

    /**
     * Each part is skipped once already released (program 0, null SurfaceTexture or texture ids),
     * so a repeat call only clears an empty framebuffer pool.
     */
    public final void releaseGLResource(){
        //framebuffers
        for(MPFramebuffers.MPFramebuffer framebuffer : framebuffers.framebuffers)
            framebuffer.release();
        framebuffers.framebuffers.clear();
        framebuffers.height = framebuffers.width = 0;

        //program
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        // Drops any error left by the delete so a later checkGLError does not report it.
        GLES20.glGetError();

        //release textures
        if (surfaceTexture != null) {
            // The listener decides whether the SurfaceTexture is released here; either way this
            // object stops referring to it.
            boolean doRelease = surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
            if(doRelease){
                surfaceTexture.release();
            }

            surfaceTexture = null;
            pendingFrame = false;
        }

        if(textureIds != null){
            BaseGLUtils.deleteTextures(textureIds);
            textureIds = null;
            rendered = false;
        }
    }

    /**
     * Acts only when nextBuffer.timestamp exceeds currentBuffer's. For example, current 100 and
     * next 133 leads to a draw and a swap. Afterwards the recycled nextBuffer also holds 133, so
     * later calls do nothing until a newer image is written.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public void runOnDraw(){
        long timestamp = nextBuffer.timestamp;
        if (timestamp > currentBuffer.timestamp) {
            // With no gating and no sinks nothing uses the framebuffer, so drawing is skipped, but
            // the swap below still happens.
            if (!frameGated && primaryFrameSink == null && secondaryFrameSink == null) {
                pendingFrame = false;
            }
            else {
                boolean ret;
                if(program <= 0){
                    LogDebug.e(TAG, "updateFramebuffer() error! (mProgram <= 0)");
                    ret = false;
                }
                else{
                    int framebuffer = framebuffers.obtainFramebuffer(timestamp);
                    if(framebuffer <= 0){
                        LogDebug.e(TAG, "updateFramebuffer() error! (framebuffer <= 0)");
                        ret = false;
                    }
                    else {
                        // Clears stale errors so checkGLError reports only failures from this
                        // pass.
                        GLES20.glGetError();
                        GLES20.glViewport(0, 0, getSurfaceWidth(), getSurfaceHeight());
                        BaseGLUtils.checkGLError("glViewport()");

                        //vb POSITION
                        GLES20.glEnableVertexAttribArray(6);
                        BaseGLUtils.checkGLError("glEnableVertexAttribArray(position location)");
                        GLES20.glVertexAttribPointer(
                                6, 2, GLES20.GL_FLOAT, false, 0,
                                positionBuffer);
                        BaseGLUtils.checkGLError("glVertexAttribPointer(position location)");

                        //vb TEXTURE COORDINATE
                        GLES20.glEnableVertexAttribArray(7);
                        BaseGLUtils.checkGLError(
                                "glEnableVertexAttribArray(inputTextureCoordinate location)");
                        GLES20.glVertexAttribPointer(
                                7, 2, GLES20.GL_FLOAT, false, 0,
                                textureCoordBuffer);
                        BaseGLUtils.checkGLError(
                                "glVertexAttribPointer(inputTextureCoordinate location)");

                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        BaseGLUtils.checkGLError("glActiveTexture()");
                        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureIds[0]);
                        BaseGLUtils.checkGLError("glBindTexture()");

                        //prevFramebuffer
                        final int[] intValue = new int[1];
                        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, intValue, 0);

                        //frameBuffer
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
                        BaseGLUtils.checkGLError("glBindFramebuffer()");

                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        BaseGLUtils.checkGLError("glClear()");

                        //program
                        GLES20.glUseProgram(program);
                        BaseGLUtils.checkGLError("glUseProgram(programOes)");

                        //matrix
                        GLES20.glUniformMatrix4fv(textureMatrixLocation, 1, false,
                                nextBuffer.transformMatrix, 0);
                        BaseGLUtils.checkGLError("glUniformMatrix4fv(textureMatrix location)");

                        //draw
                        GLES20.glDrawArrays(
                                GLES20.GL_TRIANGLE_STRIP, 0, 4);
                        BaseGLUtils.checkGLError("glDrawArrays()");

                        //flush
                        GLES20.glFlush();
                        BaseGLUtils.checkGLError("glFlush()");

                        //program
                        GLES20.glUseProgram(0);
                        BaseGLUtils.checkGLError("glUseProgram(0)");

                        //prevFramebuffer
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, intValue[0]);
                        BaseGLUtils.checkGLError("glBindFramebuffer(0)");

                        ret = true;
                    }
                }

                if(ret) {
                    LogDebug.i(TAG, "updateFramebuffer");
                    // The primary sink gets every frame once isTextureReady is true, and otherwise
                    // every 7th: the counter runs 1..7, hands off at 7, then resets to 0.
                    if (primaryFrameSink != null) {
                        if (primaryFrameSink.isTextureReady()) {
                            frameInterval = 1;
                        } else {
                            frameInterval = 7;
                        }

                        frameCounter++;
                        final int handsInterval = frameInterval;
                        if (frameCounter >= handsInterval) {
                            frameCounter = 0;

                            //HandsTextureFrame
                            AppTextureFrame appTextureFrame
                                    = framebuffers.getPrimaryTextureFrame();
                            if (appTextureFrame != null) {
                                primaryFrameSink.processTextureFrame(appTextureFrame);
                            } else {
                                LogDebug.i(TAG, "appTextureFrame == null");
                            }
                        } else {
                            LogDebug.i(TAG, "mHandsCount: " + frameCounter + " < " +
                                    frameInterval);
                        }
                    }

                    if (secondaryFrameSink != null) {
                        secondaryFrameCounter++;

                        final int otherInterval = secondaryFrameInterval;
                        if (secondaryFrameCounter >= otherInterval) {
                            secondaryFrameCounter = 0;
                            AppTextureFrame appTextureFrame
                                    = framebuffers.getSecondaryTextureFrame();
                            if (appTextureFrame != null) {
                                secondaryFrameSink.processTextureFrame(appTextureFrame);
                            }
                        }
                    }
                }

                // Set whenever the pool has an earlier texture, even if this draw failed.
                if (framebuffers.getPreviousTextureName() > 0) {
                    pendingFrame = true;
                }
            }

            //swap
            MPUtils.ImageBuffer lastBuffer = currentBuffer;
            LogDebug.i(TAG, "Detecting buffer 1, timestamp: " + currentBuffer.timestamp);
            synchronized (bufferLock) {
                while (currentBuffer.format > 0) {
                    try {
                        // Waiting until the current buffer is completely
                        // consumed by the owner of its lock.
                        bufferLock.wait();
                    } catch (InterruptedException e) {
                        // Restore the interrupted status.
                        Thread.currentThread().interrupt();
                    }
                }

                currentBuffer = nextBuffer;
            }
            LogDebug.i(TAG, "Detecting buffer 2, timestamp: " + currentBuffer.timestamp);
            nextBuffer = lastBuffer;
            // Copying the new timestamp into the recycled buffer keeps the check at the top false
            // until a newer timestamp arrives.
            nextBuffer.timestamp = currentBuffer.timestamp;

            //notify client that detecting data available
            for(MPUtils.OnBufferAvailableListener l : new ArrayList<>(bufferListeners))
                l.onBufferAvailable(CameraSurfaceBaseSurface.this);
        }
    }

    @Override
    public int setSurfaceSize(int surfaceWidth, int surfaceHeight){
        int rc = super.setSurfaceSize(surfaceWidth, surfaceHeight);
        if(rc != 0){
            return rc;
        }

        framebuffers.width = surfaceWidth;
        framebuffers.height = surfaceHeight;

        return 0;
    }
}

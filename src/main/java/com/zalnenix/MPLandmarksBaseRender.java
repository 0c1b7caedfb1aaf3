/*
 * Draws a landmark set supplied by a LandmarksInterface as GL points. onConfigGLResource sizes a
 * float array and a direct buffer for three coordinates per landmark. onInitGLResource links a
 * program whose position attribute is bound to location 5. Each onDrawTargetSurface then gets
 * landmarks from the source, normalizes them, uploads them, draws them, and calls drawConnections
 * as a hook for subclasses to add lines. In perspective mode vertices pass through a projection
 * built by setSourceSize2; otherwise x and y are drawn as given and z only sets point size and
 * green level.
 */
package com.zalnenix;

import android.opengl.GLES20;
import android.opengl.Matrix;

import app.buffer.NativeFloatBuffers;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseRender;
import com.bribenor.SourceBaseSurface;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class MPLandmarksBaseRender extends BaseRender {

    /**
     * The perspective flag fixes which vertex shader this renderer uses for its whole lifetime.
     */
    public MPLandmarksBaseRender(MPUtils.LandmarksInterface source,
                                 boolean perspective
                                 ) {
        landmarksSource = source;
        usesPerspective = perspective;

        if (usesPerspective) {
            // Perspective shader: every point is 5 pixels and z is fixed at 1, so points are full
            // green at any depth. The w component of position comes from GL's default of 1, since
            // only three components are supplied.
            vertexShaderSource =
                    "attribute vec4 position;\n" +
                            "uniform mat4 vertexMatrix;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_Position = vertexMatrix * position;\n" +
                            "    gl_PointSize = 5.0;\n" +
                            "    z = 1.0;\n" +
                            "}";
        } else {

            // Flat shader: depth only affects appearance. At z 0 a point is 10 pixels with green
            // about 0.67; at z -0.5 it is 15 pixels with green 1.0.
            vertexShaderSource =
                    "attribute vec3 position;\n" +
                            "uniform mat4 vertexMatrix;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_Position = vertexMatrix * vec4(position.x, position.y, 0.0, 1.0);\n" +
                            "    gl_PointSize = (1.0 - position.z) * 10.0;\n" +
                            "    z = (1.0 - position.z) / 1.5;\n" +
                            "}";
        }
    }

    /**
     * Returns -1 and keeps the previous size when called off the work thread or with a
     * non-positive size. In perspective mode it rebuilds the projection with a 63-degree vertical
     * field of view, near plane 1, far plane 10000 and aspect width/height; a 1280x720 source
     * gives about 1.78.
     */
    public int setSourceSize2(int width, int height) {
        int ret = -1;

        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e("MediaPipe.MPLandmarksBaseRender", "setSourceSize() error! (getWorkThread() != Thread.currentThread())");
        } else if (width <= 0 || height <= 0) {
            LogDebug.e("MediaPipe.MPLandmarksBaseRender", "setSourceSize() error! (width <= 0 || height <= 0)");
        } else {
            ret = 0;

            if (usesPerspective) {
                float aspectRatio = (float) width / height;
                Matrix.perspectiveM(projectionMatrix, 0, 63.0f, aspectRatio, 1.0f, 10000.0f);
            }

            sourceWidth = width;
            sourceHeight = height;
        }

        return ret;
    }

    /**
     * A zero count returns -1 so the frame is skipped. Only flat mode rewrites coordinates; in
     * perspective mode they are used as the source gave them. The loop runs over landmarkCount
     * from configuration, not over landmarkSize.
     */
    public int normalizeLandmarks(int landmarkSize) {
        int ret = -1;
        if (landmarkSize == 0
              ) {
            ret = -1;
        } else {
            if (!usesPerspective) {
                for (int i = 0, j = 0; j < landmarkCount; ++j) {
                    landmarkCoords[i] = landmarkCoords[i] * 2 - 1.0f;
                    // With vertical flip, y keeps the image direction: 0.25 becomes -0.5 instead
                    // of 0.5.
                    if (isVerticalFlip()) {
                        landmarkCoords[i + 1] = landmarkCoords[i + 1] * 2 - 1.0f;
                    } else {
                        landmarkCoords[i + 1] = 1.0f - landmarkCoords[i + 1] * 2;
                    }
                    landmarkCoords[i + 2] *= 2;

                    i += 3;
                }
            }

            ret = 0;
        }

        return ret;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    // implementation of BaseRender

    @Override
    public boolean isGLResourceInited() {
        // The program is reset to 0 by onReleaseGLResource, which a failed init also calls.
        return program != 0;
    }

    @Override
    public int onConfigGLResource(SourceBaseSurface[] source) {
        // Returns -1 with no buffers allocated when there is no source or the source reports no
        // landmarks.
        if (landmarksSource == null) {
            return -1;
        }

        landmarkCount = landmarksSource.getLandmarksSize();
        if (landmarkCount <= 0) {
            return -1;
        }

        // Three floats of four bytes each per landmark: 21 landmarks need 63 floats, or 252 bytes.
        vertexBuffer = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(landmarkCount * 3 * 4));
        landmarkCoords = new float[landmarkCount * 3];

        return 0;
    }

    @Override
    public void preDrawTargetSurface(long presentationTimeUs) {
    }

    @Override
    public void onDrawTargetSurface(long presentationTimeUs) {
        MPUtils.MPWapper wapper = this.landmarkWrapper;
        // Passes landmarkCoords and modelMatrix to the source; nothing else in these classes
        // writes modelMatrix, yet it is sent to the shader below.
        int landmarkSize = landmarksSource.getLandmarks(presentationTimeUs, landmarkCoords, modelMatrix, wapper, 1);
        // The normalization result, not the raw count, decides whether drawing continues.
        landmarkSize = normalizeLandmarks(landmarkSize);
        if (landmarkSize < 0) {
            return;
        }

        // Rewinding after put keeps the next frame's write and GL's read both starting at index 0;
        // without it the buffer would overflow on the second frame.
        vertexBuffer.put(landmarkCoords).position(0);
        // Location 5 must match the glBindAttribLocation call in onInitGLResource.
        int positionHandle = 5;
        GLES20.glEnableVertexAttribArray(positionHandle);
        BaseGLUtils.checkGLError("glEnableVertexAttribArray()");
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 0,
                vertexBuffer);
        BaseGLUtils.checkGLError("glVertexAttribPointer()");

        GLES20.glUseProgram(program);
        BaseGLUtils.checkGLError("glUseProgram()");

        // Perspective mode sends projection times model; flat mode sends the model matrix alone.
        if (usesPerspective) {
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, mvpMatrix, 0);
        } else {
            GLES20.glUniformMatrix4fv(vertexMatrixLocation, 1, false, modelMatrix, 0);
        }
        BaseGLUtils.checkGLError("glUniformMatrix4fv(vertexMatrix location)");

        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, landmarkCount);
        BaseGLUtils.checkGLError("glDrawArrays()");

        // Connections are drawn while the program and vertex array are still bound.
        drawConnections();

        GLES20.glUseProgram(0);
        BaseGLUtils.checkGLError("glUseProgram(0)");
    }

    /**
     * Empty here; subclasses draw lines over the same vertices.
     */
    public void drawConnections() {
    }

    @Override
    public void sourceSurfaceSizeChanged(SourceBaseSurface source) {
    }

    @Override
    public void onInitGLResource() {
        program = GLES20.glCreateProgram();
        BaseGLUtils.checkGLError("glCreateProgram()");

        if (program != 0) {
            int positionHandle = 5;
            // The binding must happen before linking for it to take effect.
            GLES20.glBindAttribLocation(program, positionHandle, "position");
            BaseGLUtils.checkGLError("glBindAttribLocation()");

            String fragSrc =
                    "precision mediump float;\n" +
                            "varying float z;\n" +
                            "void main() {\n" +
                            "    gl_FragColor = vec4(0.0, z, 0.0, 1.0);\n" +
                            "}";

            int status = BaseGLUtils.linkProgram(program, vertexShaderSource, fragSrc);
            // A negative link status, or a zero program, falls through to onReleaseGLResource, so
            // isGLResourceInited stays false.
            if (status >= 0) {
                vertexMatrixLocation = GLES20.glGetUniformLocation(program, "vertexMatrix");
                BaseGLUtils.checkGLError("glGetUniformLocation(program, vertexMatrix location)");
                return;
            }
        }

        onReleaseGLResource();
    }

    @Override
    public void onReleaseGLResource() {
        if (program != 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }

        // Clears any pending GL error so that a later checkGLError does not report it.
        GLES20.glGetError();
    }

    /**
     * Chosen by the constructor from the perspective flag.
     */
    public final String vertexShaderSource;

    public final MPUtils.LandmarksInterface landmarksSource;
    public final boolean usesPerspective;

    public int program;

    public int vertexMatrixLocation;
    public FloatBuffer vertexBuffer;

    public int landmarkCount;
    /**
     * Packed x, y, z per landmark, rewritten in place every frame.
     */
    public float[] landmarkCoords;

    public final float modelMatrix[] = new float[16];
    public final float mvpMatrix[] = new float[16];
    public final float projectionMatrix[] = new float[16];
    /**
     * Set only by a successful setSourceSize2 and 0 until then.
     */
    public int sourceWidth;
    public int sourceHeight;

    public final MPUtils.MPWapper landmarkWrapper = new MPUtils.MPWapper();
}

package com.bribenor;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Stand-in for the render framework's GLES helpers (GL is a renderer; no GL context exists here):
 * object ids are counted out, drawing calls do nothing, and checks report no GL error.
 */
public class BaseGLUtils {

    public enum TextureType {
        TEXTURE_2D, TEXTURE_EXTERNAL_OES
    }

    public enum BlendSrcType {
        BLEND_SRC_ALPHA, BLEND_ONE
    }

    private static int sNextId = 1;
    private static int sBoundFramebuffer;

    private static synchronized int nextId() {
        return sNextId++;
    }

    public static int checkGLError(String op) {
        return 0;
    }

    public static int createProgram(String vertexShader, String fragmentShader) {
        return nextId();
    }

    public static int linkProgram(int program, String vertexShader, String fragmentShader) {
        return program != 0 ? program : nextId();
    }

    public static void deleteProgram(int program) {
    }

    public static void useProgram(int program) {
    }

    /**
     * Gives 0 for every name in this stub, whereas glGetAttribLocation in GLES gives -1 for a name
     * that is not an active attribute.
     */
    public static int getAttribLocation(int program, String name) {
        return 0;
    }

    /**
     * Gives 0 for every name in this stub, whereas glGetUniformLocation in GLES gives -1 for a
     * name that is not an active uniform.
     */
    public static int getUniformLocation(int program, String name) {
        return 0;
    }

    public static void uniformMatrix4fv(int location, float[] matrix) {
    }

    public static void vertexAttribPointer(int location, int size, FloatBuffer buffer) {
    }

    public static void vertexAttribPointer(int location, int size, int stride, FloatBuffer buffer) {
    }

    public static void drawArrays(boolean blend, BlendSrcType blendSrcType, int count) {
    }

    public static void viewport(int x, int y, int width, int height) {
    }

    public static void clear(float r, float g, float b, float a) {
    }

    public static int[] genTextures(int count, TextureType type) {
        int[] textures = new int[count];
        for (int i = 0; i < count; i++) {
            textures[i] = nextId();
        }
        return textures;
    }

    public static void deleteTextures(int[] textures) {
    }

    public static int texImage2D(int texture, Bitmap bitmap) {
        return 0;
    }

    public static int texImage2D(int texture, int width, int height, Buffer pixels) {
        return 0;
    }

    /** One framebuffer id for each texture. */
    public static int[] genFramebuffers(int[] textures, int width, int height) {
        int[] framebuffers = new int[textures.length];
        for (int i = 0; i < framebuffers.length; i++) {
            framebuffers[i] = nextId();
        }
        return framebuffers;
    }

    public static void deleteFramebuffers(int[] framebuffers) {
    }

    public static void bindFramebuffer(int framebuffer) {
        sBoundFramebuffer = framebuffer;
    }

    public static int getBindingFramebuffer() {
        return sBoundFramebuffer;
    }

    public static int readPixels(int x, int y, int width, int height, IntBuffer pixels) {
        return -1;
    }

    /** Brings an angle in degrees into [0, 360). */
    public static int normalizeAngle(int angle) {
        return ((angle % 360) + 360) % 360;
    }
}

/*
 * Keeps an ordered pool of offscreen render targets. Each target is a GL texture attached to a
 * framebuffer, with two AppTextureFrame handles (primary and secondary) over that same texture.
 * obtainFramebuffer appends a target sized to the pool's width and height, reusing an older one
 * whose two handles are both free. As a result, the last list entry is the newest target and the
 * entry before it holds the previous frame. The getters hand out the newest target's handles or
 * the previous texture and timestamp. GL calls here need a current context on the calling thread.
 */
package com.zalnenix;

import android.opengl.GLES20;

import com.google.mediapipe.framework.AppTextureFrame;
import com.bribenor.BaseGLUtils;

import java.util.ArrayList;

public class MPFramebuffers {

    /**
     * Width and height are copied from the pool when the target is built, so a later pool resize
     * leaves it stale until obtainFramebuffer discards it.
     */
    public class MPFramebuffer {
        public int[] textures;
        public int[] framebufferIds;
        public int width = MPFramebuffers.this.width;
        public int height = MPFramebuffers.this.height;

        public AppTextureFrame primaryFrame;
        public AppTextureFrame secondaryFrame;
        public long timestamp;

        public MPFramebuffer() {
            textures = new int[1];
            GLES20.glGenTextures(textures.length, textures, 0);
            BaseGLUtils.checkGLError("glGenTextures()");

            framebufferIds = new int[1];
            GLES20.glGenFramebuffers(framebufferIds.length, framebufferIds, 0);
            BaseGLUtils.checkGLError("glGenFramebuffers()");

            int[] tempIds = new int[1];
            // Saves the caller's framebuffer binding; it is restored after the completeness check,
            // so building a target leaves the current binding unchanged.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, tempIds, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            BaseGLUtils.checkGLError("glActiveTexture()");

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
            BaseGLUtils.checkGLError("glBindTexture()");

            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            BaseGLUtils.checkGLError("glTexParameteri()");
            // Allocates RGBA storage of width by height with no initial data; its contents are
            // undefined until something renders into it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            BaseGLUtils.checkGLError("glTexImage2D()");

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0]);
            BaseGLUtils.checkGLError("glBindFramebuffer()");

            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textures[0], 0);
            BaseGLUtils.checkGLError("glFramebufferTexture2D()");

            int frameBufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            BaseGLUtils.checkGLError("glCheckFramebufferStatus()");

            // An incomplete framebuffer aborts construction with a RuntimeException carrying the
            // GL status code.
            if (frameBufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                throw new RuntimeException("glCheckFramebufferStatus, status: " + frameBufferStatus);
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, tempIds[0]);
            BaseGLUtils.checkGLError("glBindFramebuffer(0)");

            // Both handles name the same texture and differ only in their in-use state, so two
            // consumers can each hold the image and release it independently.
            primaryFrame = new AppTextureFrame(textures[0], width, height);
            secondaryFrame = new AppTextureFrame(textures[0], width, height);
        }

        /**
         * Blocks until each handle's consumer has released it, then deletes the GL objects; the
         * null checks make a second call harmless. An interrupt while waiting restores the
         * interrupt flag and is rethrown unchecked, before any GL object is deleted.
         */
        public void release() {
            try {
                if (primaryFrame != null) {
                    primaryFrame.waitUntilReleased();
                    primaryFrame = null;
                }
                if (secondaryFrame != null) {
                    secondaryFrame.waitUntilReleased();
                    secondaryFrame = null;
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }
            if (framebufferIds != null) {
                GLES20.glDeleteFramebuffers(1, framebufferIds, 0);
                BaseGLUtils.checkGLError("glDeleteFramebuffers()");
                framebufferIds = null;
            }
            if (textures != null) {
                GLES20.glDeleteTextures(1, textures, 0);
                BaseGLUtils.checkGLError("glDeleteTextures()");
                textures = null;
            }

            width = height = 0;
        }
    }

    /**
     * Ordered oldest to newest; obtainFramebuffer always appends, and the getters read the last
     * and second-to-last entries.
     */
    public final ArrayList<MPFramebuffer> framebuffers = new ArrayList<>();

    /**
     * Size for new targets; while either dimension is zero or negative, obtainFramebuffer creates
     * nothing and returns 0.
     */
    public int width = 0;

    public int height = 0;

    /**
     * Handle over texture name 0 with zero width and height.
     */
    public static class MyTextureFrame extends AppTextureFrame {
        protected MyTextureFrame() {
            super(0, 0, 0);
        }
    }

    /**
     * Returns the newest target's secondary handle. It returns null when the pool is empty or when
     * any older target's secondary handle is still in use. For example, with three targets where
     * only the first is in use, the result is null even though the third is free; the newest
     * entry's own state is not checked.
     */
    public AppTextureFrame getSecondaryTextureFrame() {
        boolean bAllUseing = false;
        int count = framebuffers.size();
        for (int i = 0; i < count - 1; i++) {
            if (framebuffers.get(i).secondaryFrame.getInUse()) {
                bAllUseing = true;
                break;
            }
        }
        return bAllUseing || count <= 0 ? null : framebuffers.get(count - 1).secondaryFrame;
    }

    /**
     * Same rule as getSecondaryTextureFrame, applied to the primary handles.
     */
    public AppTextureFrame getPrimaryTextureFrame() {
        boolean bAllUseing = false;
        int count = framebuffers.size();
        for (int i = 0; i < count - 1; i++) {
            if (framebuffers.get(i).primaryFrame.getInUse()) {
                bAllUseing = true;
                break;
            }
        }
        return bAllUseing || count <= 0 ? null : framebuffers.get(count - 1).primaryFrame;
    }

    /**
     * The second-to-last entry is the target obtained before the newest one; with fewer than two
     * entries there is no previous frame and 0 is returned.
     */
    public int getPreviousTextureName() {
        int count = framebuffers.size();
        return count >= 2 ? framebuffers.get(count - 2).textures[0] : 0;
    }

    /**
     * Timestamp of that same previous target, or 0 with fewer than two entries.
     */
    public long getPreviousTimestamp() {
        int count = framebuffers.size();
        return count >= 2 ? framebuffers.get(count - 2).timestamp : 0;
    }

    /**
     * Returns the framebuffer id to render into, or 0 when the pool size is not positive. The
     * search skips the last entry, the current target, and takes the first older target with both
     * handles free. For example, with [A, B, C] where A is in use and B is free, B is removed and
     * re-appended, giving [A, C, B], so C becomes the previous frame. When nothing is free, a new
     * target is built and the list grows by one.
     */
    public int obtainFramebuffer(long timestamp) {
        MPFramebuffer framebuffer = null;

        if (width > 0 && height > 0) {
            // 获取一个未使用的framebuffer，当没有未使用的framebuffer时，参考getSecondaryTextureFrame()规则，
            // add一个framebuffer，确保至少有一个framebuffer未使用。
            for (int i = 0; i < framebuffers.size() - 1; i++) {
                MPFramebuffer toRemove = framebuffers.get(i);
                if (!toRemove.primaryFrame.getInUse() && !toRemove.secondaryFrame.getInUse()) {
                    framebuffer = framebuffers.remove(i);
                    break;
                }
            }

            // 当framebuffer的尺寸与指定的尺寸不同，需要重新创建一个framebuffer。
            if (framebuffer != null && (framebuffer.width != width || framebuffer.height != height)) {
                // Its GL objects are deleted before a correctly sized replacement is built below.
                framebuffer.release();
                framebuffer = null;
            }

            if (framebuffer == null) {
                framebuffer = new MPFramebuffer();
            }
        }
        if (framebuffer != null) {
            // The record and both handles carry the same timestamp, which getPreviousTimestamp
            // later reports.
            framebuffer.timestamp = timestamp;
            framebuffer.primaryFrame.setTimestamp(timestamp);
            framebuffer.secondaryFrame.setTimestamp(timestamp);

            framebuffers.add(framebuffer);
            return framebuffer.framebufferIds[0];
        } else {
            return 0;
        }
    }

    /**
     * Calls release on every pooled secondary handle, the newest included, which clears the in-use
     * state that the getters and obtainFramebuffer test.
     */
    public void releaseSecondaryFrames() {
        for (MPFramebuffer framebuffer : framebuffers) {
            framebuffer.secondaryFrame.release();
        }
    }

    /**
     * Same as releaseSecondaryFrames, for the primary handles.
     */
    public void releasePrimaryFrames() {
        for (MPFramebuffer framebuffer : framebuffers) {
            framebuffer.primaryFrame.release();
        }
    }
}

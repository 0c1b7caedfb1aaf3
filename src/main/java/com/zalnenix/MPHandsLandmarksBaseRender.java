/*
 * Specializes the landmark renderer for a hand of 21 points. It draws the points in flat mode,
 * where z sets size and shade, and joins them with five line strips. Each frame,
 * normalizeLandmarks maps the raw coordinates into clip space and passes them to
 * MPLandmarksNormalization. It then rotates every point about the Y axis by yaw and about the X
 * axis by pitch. Around those rotations, y is scaled by the source aspect ratio so they act on the
 * image's true proportions. The returned code tells the base draw loop whether to draw.
 */
package com.zalnenix;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.BaseModel;
import com.bribenor.BaseSurface;
import com.bribenor.SourceBaseSurface;

public class MPHandsLandmarksBaseRender extends MPLandmarksBaseRender {

    public interface GestureInterface {
    }

    /**
     * Passes the base result through unchanged; both branches return the same code.
     */
    @Override
    public int init(BaseModel[] models, SourceBaseSurface[] source, BaseSurface target, boolean checkOpenGLES30) {
        int errorCode = super.init(models, source, target, checkOpenGLES30);
        if (errorCode == 0
              ) {
            // Reports success.
            return errorCode;
        }
        return errorCode;
    }

    /**
     * Must be called off the render work thread; on that thread it throws before the base release
     * runs.
     */
    @Override
    public void release() {
        if (getWorkThread() == Thread.currentThread()) {
            // Throws a NullPointerException.
            throw null;
        }

        super.release();
    }

    /**
     * Runs inside onDrawTargetSurface and reuses its bound program and position array. The strips
     * cover vertices 0–4, 5–8, 9–12, 13–16 and 17–20, all 21 points, so the coordinates must
     * arrive in that order.
     */
    @Override
    public void drawConnections() {
        float lineWidth = 4.0f;
        GLES20.glLineWidth(lineWidth);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 0, 5);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 5, 4);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 9, 4);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 13, 4);
        GLES20.glDrawArrays(GLES20.GL_LINE_STRIP, 17, 4);
        BaseGLUtils.checkGLError("glDrawArrays()");
        // Drawing is complete.
        return;
    }

    /**
     * Returns -1 with pitch and yaw reset when no landmarks arrived, which makes the base renderer
     * skip the frame; otherwise it returns 0. It always processes the first 21 landmarks, so
     * landmarkCoords must hold at least 63 floats.
     */
    @Override
    public int normalizeLandmarks(int landmarkSize) {
        int ret = -1;
        if (landmarkSize == 0
              ) {
            pitch = 0;
            yaw = 0;
            ret = -1;
        } else {
            // Maps [0, 1] image coordinates into clip space with y pointing up and z doubled: x
            // 0.25 becomes -0.5, y 0.25 becomes 0.5, and z 0.1 becomes 0.2.
            for (int i = 0, j = 0; j < 21; ++j) {
                landmarkCoords[i] = landmarkCoords[i] * 2 - 1.0f;
                landmarkCoords[i + 1] = 1.0f - landmarkCoords[i + 1] * 2;
                landmarkCoords[i + 2] = landmarkCoords[i + 2] * 2;

                i += 3;
            }
            MPLandmarksNormalization.normalizeLandmarks(landmarkSize, landmarkCoords, sourceWidth, sourceHeight);

            LogDebug.i("MediaPipe.MPHandsLandmarksBaseRender", "begin");
            for (int i = 0, j = 0; j < 21; ++j) {
                LogDebug.i("MediaPipe.MPHandsLandmarksBaseRender", landmarkCoords[i] + "f, " + landmarkCoords[i + 1] + "f, " + landmarkCoords[i + 2] + "f,");
                i += 3;
            }
            LogDebug.i("MediaPipe.MPHandsLandmarksBaseRender", "end");

            int rpy = 0;
            int rpx = 0;
            if (rpx != yaw) {
                yaw += rpx;
            }
            pitch += rpy;

            // Multiplies by 180/π and then by 0.01: a yaw of 3 gives about -171.9, then about
            // -1.72 degrees before normalizeAngle.
            float yawAngleRadian = -yaw / (float) Math.PI * 180.0f;
            float yawAngleDegrees = yawAngleRadian * 0.01f;

            float modelMatrix[] = new float[16];
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.rotateM(modelMatrix, 0, BaseGLUtils.normalizeAngle(yawAngleDegrees), 0.0f, 1.0f, 0.0f);
            for (int i = 0, j = 0; j < 21; j += 1, i += 3) {
                // Stretches y by height/width before rotating, for example by 1280/720 for a
                // 720x1280 source; the later pass multiplies by width/height to undo it.
                landmarkCoords[i + 1] = landmarkCoords[i + 1] * sourceHeight / sourceWidth;
                MPLandmarksNormalization.transformPoint(landmarkCoords, i, modelMatrix, 0, landmarkCoords, i);
            }

            float pitchAngleRadian = -pitch / (float) Math.PI * 180.0f;
            float pitchAngleDegrees = pitchAngleRadian * 0.01f;
            Matrix.setIdentityM(modelMatrix, 0);
            Matrix.rotateM(modelMatrix, 0, BaseGLUtils.normalizeAngle(pitchAngleDegrees), 1.0f, 0.0f, 0.0f);

            for (int i = 0, j = 0; j < 21; j += 1, i += 3) {
                MPLandmarksNormalization.transformPoint(landmarkCoords, i, modelMatrix, 0, landmarkCoords, i);
                // After the pitch rotation, y is scaled back by width/height, and it is also
                // negated when vertical flip is on.
                if (isVerticalFlip()) {
                    landmarkCoords[i + 1] = -landmarkCoords[i + 1] * sourceWidth / sourceHeight;
                } else {
                    landmarkCoords[i + 1] = landmarkCoords[i + 1] * sourceWidth / sourceHeight;
                }
            }


            ret = 0;
        }

        return ret;
    }

    protected MPHandsLandmarksBaseRender(MPUtils.LandmarksInterface source) {
        super(source, false);
    }

    /**
     * Orientation values fed into the two rotations; both reset to 0 whenever a frame has no
     * landmarks.
     */
    public int yaw;
    public int pitch;

}

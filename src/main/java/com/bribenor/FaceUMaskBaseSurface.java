/*
 * Renders a face-anchored mask: a bitmap named by a local face configuration is placed over the
 * first detected face, drawn and blurred at one-eighth resolution, then stretched into the
 * surface's own framebuffer. Each frame, onDrawSurface asks the listener to fill the single face
 * record and uploads the bitmap once per texture. FaceUFaceParameter turns the face points and
 * configuration values into a vertex matrix, and the filter group then runs through two ping-pong
 * framebuffers. GL objects are created in init when an EGL context exists, or later in
 * onInitGLResource, and release must run on the work thread. The inner render combines three
 * source textures, using source 0's red channel as a mask over a split-alpha video from source 1
 * laid on source 2.
 */
package com.bribenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.hw.gles.EglCoreProxy;
import com.welsatix.glesutils.Sprite2d;
import com.welsatix.image.MTFaceUInfoManager;
import com.welsatix.math.MTMathUtils;
import com.welsatix.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseFilter.BaseFilter;
import com.bribenor.BaseFilter.BaseFilterGroup;
import com.bribenor.BaseFilter.GPUImageGaussianBlurFilter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.List;

/**
 * A frame with no reported face yields only a transparent clear in the output framebuffer.
 */
public class FaceUMaskBaseSurface extends FramebufferBaseSurface {

    private static final String TAG = "BaseRender.FaceUMaskBaseSurface";

    /**
     * Only index 0 is read when drawing and when building the vertex matrix, so raising this alone
     * would fill more records without drawing them.
     */
    private static final int MAX_FACE_NUMBER = 1;
    /**
     * Divisor for the pre framebuffers' size; with integer division a 1280x720 surface gives
     * 160x90, and a side below 8 pixels gives 0.
     */
    private static final int PRE_FRAMEBUFFER_SCALE = 8;

    /**
     * Reused every frame: mDetected is reset to false before the listener is called, and the
     * listener writes points and detection sizes into these same objects.
     */
    private final FaceUBaseSurface.FaceUFaceInfo[] mFaceUFaceInfos = new FaceUBaseSurface.FaceUFaceInfo[MAX_FACE_NUMBER];
    /**
     * Inner, non-static helper that reads this surface's mFaceUFaceInfos[0] and mFaceUInfoManager
     * directly.
     */
    private final FaceUFaceParameter mFaceUFaceParameter = new FaceUFaceParameter();

    /**
     * Holds the filter added first, followed by a Gaussian blur; pre filters draw into the small
     * framebuffers and the main filter draws the final result at full size.
     */
    private final BaseFilterGroup mBaseFilterGroup = new BaseFilterGroup();

    /**
     * Scratch output of getVertexMatrix, rewritten on each frame with a detected face and possibly
     * flipped in y before upload.
     */
    private final float[] mVertexMatrix = new float[16];
    /**
     * Set in the constructor to map texture t to 1 - t, flipping the bitmap vertically for the
     * first filter pass.
     */
    private final float[] mTextureMatrix = new float[16];

    /**
     * Single 2D texture for the bitmap; null whenever GL resources are not created.
     */
    private int[] mBitmapTextures;
    /**
     * False until the bitmap has been uploaded into mBitmapTextures[0]; cleared on GL release so a
     * new texture receives the pixels again.
     */
    private boolean mHasBitmapTexture;

    /**
     * Two small framebuffers used in turn, so a pass never reads the texture it writes to.
     */
    private final FramebufferCore[] mPreFramebuffers = new FramebufferCore[2];

    /**
     * Quad of half extent (±0.5), used only for drawing the bitmap; its final size and place come
     * from the vertex matrix.
     */
    private final FloatBuffer mPosition0;
    /**
     * Full-screen quad (±1) for the blur passes and final draws, also used by the inner render.
     */
    private final FloatBuffer mPosition;
    /**
     * Texture corner for each vertex, in the same order as both quads: (1,-1) takes (1,0), (-1,-1)
     * takes (0,0), (1,1) takes (1,1) and (-1,1) takes (0,1).
     */
    private final FloatBuffer mTextureCoordinate;

    /**
     * Decoded in init from the first property image URL and kept until release, so it can be
     * uploaded again after GL resources are recreated.
     */
    private Bitmap mBitmap;
    private MTFaceUInfoManager mFaceUInfoManager;
    private FaceUBaseSurface.FaceUBaseSurfaceListener mListener;

    /**
     * Builds the buffers, filter objects and face records; the calls that create textures and
     * initialize filters and framebuffers come later, from initGLResource.
     */
    public FaceUMaskBaseSurface() {
        super();

        // Each point slot gets its own PointF so the listener can write coordinates in place.
        for (int i = 0; i < mFaceUFaceInfos.length; ++i) {
            FaceUBaseSurface.FaceUFaceInfo faceUFaceInfo = new FaceUBaseSurface.FaceUFaceInfo();
            for (int j = 0; j < faceUFaceInfo.mFacePoints.length; ++j) {
                faceUFaceInfo.mFacePoints[j] = new PointF();
            }
            mFaceUFaceInfos[i] = faceUFaceInfo;
        }
        // Order matters: the first filter draws the bitmap with the face vertex matrix, and later
        // ones read its output.
        mBaseFilterGroup.addBaseFilter(new BaseFilter(BaseGLUtils.TextureType.TEXTURE_2D));
        mBaseFilterGroup.addBaseFilter(new GPUImageGaussianBlurFilter(10f, 3, null));

        // Eight floats of four bytes each hold four 2D vertices, in a direct buffer in native byte
        // order so GL can read it.
        mPosition0 = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] position0 = new float[]{0.5f, -0.5f, -0.5f, -0.5f, 0.5f, 0.5f, -0.5f, 0.5f};
        mPosition0.put(position0);
        ((Buffer) mPosition0).position(0);

        mPosition = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] position = new float[]{1.0f, -1.0f, -1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f};
        mPosition.put(position);
        ((Buffer) mPosition).position(0);

        mTextureCoordinate = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] textureCoordinate = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
        mTextureCoordinate.put(textureCoordinate);
        ((Buffer) mTextureCoordinate).position(0);

        // Column-major: element 5 scales y by -1 and element 13 adds 1, so t = 0 maps to 1 and t =
        // 1 maps to 0, while s is unchanged.
        Matrix.setIdentityM(mTextureMatrix, 0);
        mTextureMatrix[5] = -1f;
        mTextureMatrix[13] = 1f;

        mPreFramebuffers[0] = new FramebufferCore();
        mPreFramebuffers[1] = new FramebufferCore();
    }

    /**
     * Creates the bitmap texture only once, then initializes the filter group and both
     * framebuffers' GL objects; it needs a current EGL context, which is why init calls it only
     * when one exists.
     */
    private void initGLResource() {
        if (mBitmapTextures == null) {
            mBitmapTextures = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_2D);
        }
        mBaseFilterGroup.init(null);
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.initGLResource();
        }
    }

    /**
     * Undoes initGLResource; resetting mHasBitmapTexture forces the next onDrawSurface to upload
     * mBitmap into the new texture.
     */
    private void releaseGLResource() {
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.releaseGLResource();
        }
        if (mBitmapTextures != null) {
            BaseGLUtils.deleteTextures(mBitmapTextures);
            mBitmapTextures = null;
            mHasBitmapTexture = false;
        }
        // Guarded because the group may never have been initialized if no GL context ever existed.
        if (mBaseFilterGroup.isInitialized()) mBaseFilterGroup.release();
    }

    /**
     * Returns 0 on success; -1 for null arguments or when the base init fails; -101 when the
     * configuration path does not exist or the manager reports -23; -102 for any other manager
     * error or when the first image cannot be found or decoded. Each failure after a successful
     * base init calls release().
     */
    public int init(String value, FaceUBaseSurface.FaceUBaseSurfaceListener listener, int width, int height) {
        if (value == null || listener == null) {
            LogDebug.e(TAG, "init() error! faceUUrl = " + value + ", listener = " + listener);
            return -1;
        }
        if (!MTFileUtils.isPathExists(value)) {
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return -101;
        }
        int result = super.init(null, width, height);
        if (result < 0) return -1;
        mListener = listener;
        // The manager holds the configuration read by every later getVertexMatrix call, so it must
        // stay alive until release.
        mFaceUInfoManager = new MTFaceUInfoManager();
        result = mFaceUInfoManager.initWithLocalConfig(value);
        if (result != 0) {
            LogDebug.e(TAG, "init() error! mFaceUInfoManager.initWithLocalConfig() = " + result);
            if (result == -23) result = -101;
            else result = -102;
            release();
            return result;
        }
        // Only the first URL of property list (1, 0) is used; the same pair of arguments is passed
        // to every texture query in getVertexMatrix.
        List<String> urls = mFaceUInfoManager.getPropertyImageUrlList(1, 0);
        if (urls != null) {
            String url = urls.get(0);
            if (url != null) {
                // Decoded here; the pixels reach GL only on the first onDrawSurface after GL
                // resources exist.
                mBitmap = BitmapFactory.decodeFile(url);
                if (mBitmap != null) {
                    mHasBitmapTexture = false;
                } else {
                    result = -102;
                    LogDebug.e(TAG, "drawSurfaceTextures() error! (BitmapFactory.decodeFile("
                            + url + ") == null)");
                    release();
                    return result;
                }
            } else {
                result = -102;
                release();
                return result;
            }
        } else {
            result = -102;
            release();
            return result;
        }
        // Sized at one eighth of the requested size, matching what setSurfaceSize applies later.
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.init(width / PRE_FRAMEBUFFER_SCALE, height / PRE_FRAMEBUFFER_SCALE);
        }
        // Without a current context, the GL objects are created later by onInitGLResource.
        if (EglCoreProxy.haveEGLContext()) {
            initGLResource();
        }
        return 0;
    }

    @Override
    public BaseRender newDefaultBaseRender() {
        return new FaceUMaskBaseRender();
    }

    /**
     * Always returns 0. mBitmapTextures must already exist, so GL resources must be initialized
     * before the first draw.
     */
    @Override
    public int onDrawSurface(long timestampUs) {
        int length = mFaceUFaceInfos.length;

        // Reset first, so a listener that reports no face leaves the frame undrawn instead of
        // reusing the last frame's detection.
        for (int i = 0; i < length; ++i) {
            mFaceUFaceInfos[i].mDetected = false;
        }

        if (mListener != null) {
            mListener.onGetFaceInfo(mFaceUFaceInfos, timestampUs);
        }

        // Uploads once per texture lifetime; releaseGLResource clears the flag so a recreated
        // texture is filled again.
        if(!mHasBitmapTexture) {
            BaseGLUtils.texImage2D(mBitmapTextures[0], mBitmap);
            mHasBitmapTexture = true;
        }

        TargetBaseSurfaceInterface targetBaseSurface = getTargetBaseSurfaceInterface();

        targetBaseSurface.beforeDrawSurface();

        // Clears the target to all zero, so areas outside the mask stay transparent.
        BaseGLUtils.clear(0f, 0f, 0f, 0f);

        if (mFaceUFaceInfos[0].mDetected) {
            // The first pass draws the bitmap at reduced resolution into pre framebuffer 0; the
            // viewport must match that framebuffer's size.
            BaseFilter baseFilter = mBaseFilterGroup.getPreBaseFilter(0);
            FramebufferCore framebuffer = mPreFramebuffers[0];
            int framebufferWidth = framebuffer.getFramebufferWidth();
            int framebufferHeight = framebuffer.getFramebufferHeight();
            BaseGLUtils.viewport(0, 0, framebufferWidth, framebufferHeight);

            int textureMatrixLocation = baseFilter.getTextureMatrixLocation();
            baseFilter.setUniformMatrix4f(textureMatrixLocation, mTextureMatrix);

            // The matrix is built in the small framebuffer's pixel space, so face coordinates are
            // scaled by framebuffer size over detection size.
            mFaceUFaceParameter.getVertexMatrix(framebufferWidth, framebufferHeight, mVertexMatrix);
            // Negating elements 1, 5, 9 and 13 negates the output y row of the column-major
            // matrix, mirroring the bitmap vertically when the target is flipped.
            if (targetBaseSurface.isVerticalFlip()) {
                mVertexMatrix[1] = -mVertexMatrix[1];
                mVertexMatrix[5] = -mVertexMatrix[5];
                mVertexMatrix[9] = -mVertexMatrix[9];
                mVertexMatrix[13] = -mVertexMatrix[13];
            }
            int vertexMatrixLocation = baseFilter.getVertexMatrixLocation();
            baseFilter.setUniformMatrix4f(vertexMatrixLocation, mVertexMatrix);

            BaseGLUtils.bindFramebuffer(framebuffer.getFramebufferID());

            // Cleared after binding, so later passes see only the bitmap on a transparent
            // background.
            BaseGLUtils.clear(0f, 0f, 0f, 0f);
            baseFilter.onDraw(mBitmapTextures[0], mPosition0, mTextureCoordinate);

            int textureID = framebuffer.getTextureID();
            // The remaining pre filters alternate targets by i % 2: i = 1 writes framebuffer 1
            // reading framebuffer 0's texture, and i = 2 writes framebuffer 0 reading framebuffer
            // 1's, so no pass samples its own target. They keep the reduced viewport set above.
            for(int i = 1, size = mBaseFilterGroup.getPreBaseFiltersSize(); i < size; ++i) {
                baseFilter = mBaseFilterGroup.getPreBaseFilter(i);
                framebuffer = mPreFramebuffers[i % 2];
                BaseGLUtils.bindFramebuffer(framebuffer.getFramebufferID());
                baseFilter.onDraw(textureID, mPosition, mTextureCoordinate);
                textureID = framebuffer.getTextureID();
            }
            // Restores the full surface viewport before the main filter, so the small texture is
            // stretched over the whole output framebuffer.
            BaseGLUtils.viewport(0, 0, getSurfaceWidth(), getSurfaceHeight());
            BaseGLUtils.bindFramebuffer(mFramebufferCore.getFramebufferID());

            baseFilter = mBaseFilterGroup.getMainBaseFilter();
            baseFilter.onDraw(textureID, mPosition, mTextureCoordinate);
        }

        // Called even when nothing was drawn, pairing with beforeDrawSurface.
        targetBaseSurface.afterDrawSurface(0);

        return 0;
    }

    /**
     * Base resources are created first, then this surface's; onReleaseGLResource reverses the
     * order.
     */
    @Override
    public void onInitGLResource() {
        super.onInitGLResource();
        initGLResource();
    }

    @Override
    public void onReleaseGLResource() {
        releaseGLResource();
        super.onReleaseGLResource();
    }

    /**
     * Does nothing unless called on the work thread. Otherwise frees the GL objects, framebuffers,
     * bitmap and manager before the base class, and drops the listener so no more callbacks reach
     * it.
     */
    @Override
    public void release() {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        releaseGLResource();
        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.release();
        }
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (mFaceUInfoManager != null) {
            mFaceUInfoManager.release();
            mFaceUInfoManager = null;
        }
        mListener = null;
        super.release();
    }

    /**
     * On success, resizes the filter group to the full size and the pre framebuffers to one
     * eighth; a nonzero base result is returned unchanged and nothing else is resized.
     */
    @Override
    public int setSurfaceSize(int width, int height) {
        int result = super.setSurfaceSize(width, height);
        if (result != 0) {
            return result;
        }
        mBaseFilterGroup.onOutputSizeChanged(width, height);

        for (FramebufferCore preFramebuffer : mPreFramebuffers) {
            preFramebuffer.setFramebufferSize(width / PRE_FRAMEBUFFER_SCALE, height / PRE_FRAMEBUFFER_SCALE);
        }
        return 0;
    }

    /**
     * Turns the single face record and the configuration into a projection-times-model-view matrix
     * for the bitmap quad.
     */
    public class FaceUFaceParameter {

        /**
         * Its anchor, scale, position and rotation are set fresh on each call, then read back as a
         * model-view matrix.
         */
        private final Sprite2d mRect = new Sprite2d(null);
        private final float[] mProjectionMatrix = new float[16];

        private FaceUFaceParameter() {
        }

        /**
         * Copies the points so updateQHFacePoints can overwrite some of them without changing the
         * listener's shared record; returns null for null or empty input.
         */
        private PointF[] dupFacePoints(PointF[] pointFs) {
            if (pointFs == null || pointFs.length <= 0) {
                return null;
            }
            PointF[] result = new PointF[pointFs.length];
            for (int i = 0, length = pointFs.length; i < length; ++i) {
                result[i] = new PointF();
                result[i].x = pointFs[i].x;
                result[i].y = pointFs[i].y;
            }
            return result;
        }

        /**
         * Returns, in degrees, the direction from p0 to p1, counting a smaller y as up. Example:
         * p0 (0,10) and p1 (10,0) give 45; p0 (10,10) and p1 (0,0) give atan(1) in degrees + 90 =
         * 135; p0 (0,0) and p1 (10,10) give -45. Equal y gives 0 whichever side p1 is on.
         */
        private double getFaceAngle(PointF p0, PointF p1) {
            double angle = 0.0d;
            float x0 = p0.x;
            float y0 = p0.y;
            float x1 = p1.x;
            float y1 = p1.y;
            if (y0 > y1) {
                if (x0 < x1) {
                    angle = Math.atan((y0 - y1) / (x1 - x0));
                } else {
                    return Math.atan((x0 - x1) / (y0 - y1)) * 180.0d / 3.141592653589793d + 90.0d;
                }
            } else if (y0 < y1) {
                if (x0 < x1) {
                    angle = -Math.atan((y1 - y0) / (x1 - x0));
                } else {
                    return -Math.atan((x0 - x1) / (y1 - y0)) * 180.0d / 3.141592653589793d - 90.0d;
                }
            }
            return angle * 180.0d / 3.141592653589793d;
        }

        /**
         * Builds a second point offset from (posX, posY) by half the texture size plus the anchor,
         * times scale * ratio, and passes both points with radius to MTMathUtils.getRotatePoint.
         * Example: texWidth 200, anchorX 0, scale 0.5 and ratio 2 move x back by (100 + 0) * 1 =
         * 100.
         */
        private PointF onTransformPonits(float posX, float posY, float texWidth, float texHeight,
                                         float anchorX, float anchorY, float radius, float scale, float ratio) {
            PointF x1 = new PointF(posX, posY);
            PointF x2 = new PointF(posX - (texWidth / 2.0f + anchorX) * (scale * ratio), posY - (texHeight / 2.0f + anchorY) * (scale * ratio));
            return MTMathUtils.getRotatePoint(x1, x2, radius);
        }

        /**
         * Overwrites three entries in place: point 39 becomes the average of 39 and 45, point 57
         * the average of 57 and 51, and point 69 the average of 66 and 71. The array must hold at
         * least 72 points.
         */
        private void updateQHFacePoints(PointF[] pointFs) {
            PointF leftEyeCross = pointFs[39];
            PointF rightEyeCross = pointFs[45];
            PointF mouthLeft = pointFs[57];
            PointF mouthRight = pointFs[51];
            PointF noseLeft = pointFs[66];
            PointF noseRight = pointFs[71];
            PointF noseCenter = pointFs[69];
            leftEyeCross.x = (leftEyeCross.x + rightEyeCross.x) / 2.0f;
            leftEyeCross.y = (leftEyeCross.y + rightEyeCross.y) / 2.0f;
            mouthLeft.x = (mouthRight.x + mouthLeft.x) / 2.0f;
            mouthLeft.y = (mouthRight.y + mouthLeft.y) / 2.0f;
            noseCenter.x = (noseLeft.x + noseRight.x) / 2.0f;
            noseCenter.y = (noseLeft.y + noseRight.y) / 2.0f;
        }

        /**
         * Writes the matrix for a width x height target. It reads mFaceUInfoManager, so it works
         * only between a successful init and release.
         */
        public void getVertexMatrix(int width, int height, float[] matrix) {
            FaceUBaseSurface.FaceUFaceInfo info = mFaceUFaceInfos[0];
            // Maps detection coordinates to target pixels; for example, a 160-wide framebuffer
            // with a 640-wide detection frame gives sx = 0.25.
            float sx = width / ((float) info.mFaceDetWidth);
            float sy = height / ((float) info.mFaceDetHeight);
            boolean isLandscape = width > height;
            PointF[] facePoints = dupFacePoints(info.mFacePoints);
            updateQHFacePoints(facePoints);
            // Points 39 and 57, as averaged above, define the angle and the distance. The front
            // camera swaps which one comes first, turning the angle by 180 degrees, except when
            // both share a y, where both orders give 0.
            int leftEyeCrossPos = 39;
            int rightEyeCrossPos = 57;
            if (info.mFrontCamera) {
                leftEyeCrossPos = 57;
                rightEyeCrossPos = 39;
            }
            PointF leftEyeCross = facePoints[leftEyeCrossPos];
            PointF rightEyeCross = facePoints[rightEyeCrossPos];
            float angle = (float) getFaceAngle(leftEyeCross, rightEyeCross);
            float x = rightEyeCross.x - leftEyeCross.x;
            float y = rightEyeCross.y - leftEyeCross.y;
            float posX;
            float posY;
            // The distance does not depend on that swap.
            float eyeDistance = (float) Math.sqrt(x * x + y * y);
            // A nonzero radius type takes a fixed rotation from the configuration; otherwise the
            // sprite turns with the face angle.
            float radius = mFaceUInfoManager.getTextureRadiusType(1, 0) != 0
                    ? mFaceUInfoManager.getTextureRadius(1, 0) : angle;
            float scale;
            // Type 0 scales with the face: a distance of 40 with a configured ratio of 80 gives
            // scale 0.5. Any other type uses the configured value directly.
            if (mFaceUInfoManager.getTextureScaleType(1, 0) == 0) {
                scale = eyeDistance / mFaceUInfoManager.getTextureScaleRatio(1, 0);
            } else {
                scale = mFaceUInfoManager.getTextureScaleRatio(1, 0);
            }
            float anchorX = mFaceUInfoManager.getTextureX(1, 0);
            float anchorY = mFaceUInfoManager.getTextureY(1, 0);
            float texWidth = mFaceUInfoManager.getTextureW(1, 0);
            float texHeight = mFaceUInfoManager.getTextureH(1, 0);
            boolean isTransform = true;
            float ratio;
            // Fits the texture width to the shorter side. Cases 0, 1 and 3 and the default replace
            // this with sx, so only case 2 keeps it.
            if (isLandscape) {
                ratio = height / texWidth;
            } else {
                ratio = width / texWidth;
            }
            int stickerMidType = mFaceUInfoManager.getTextureMidType(1, 0);
            // Chooses the placement: 0 at the midpoint of points 39 and 57, 1 at point 69, 2 at a
            // configured spot, 3 at point 78, and any other value at (0.5, 0.5).
            switch (stickerMidType) {
                case 0:
                    posX = ((rightEyeCross.x + leftEyeCross.x) / 2.0f) * sx;
                    // Subtracting from height flips detection y against the orthographic
                    // projection below, which puts y = 0 at the bottom.
                    posY = height - (((rightEyeCross.y + leftEyeCross.y) / 2.0f) * sy);
                    ratio = sx;
                    break;
                case 1:
                    posX = facePoints[69].x * sx;
                    posY = height - (facePoints[69].y * sy);
                    ratio = sx;
                    break;
                case 2:
                    if (isLandscape) {
                        float newStickerMidX = mFaceUInfoManager.getTextureLandNewMidX(1, 0);
                        // Float.MIN_VALUE is the smallest positive float, so this branch runs only
                        // for a configured value above zero. Zero or a negative value falls back
                        // to a placement derived from the texture size, with no rotation
                        // transform.
                        if (!(newStickerMidX <= Float.MIN_VALUE)) {
                            posX = width * newStickerMidX;
                            posY = height * mFaceUInfoManager.getTextureLandNewMidY(1, 0);
                            scale = mFaceUInfoManager.getTextureLandScaleRatio(1, 0);
                            anchorX = mFaceUInfoManager.getTextureLandAnchorOffsetX(1, 0);
                            anchorY = mFaceUInfoManager.getTextureLandAnchorOffsetY(1, 0);
                        } else {
                            // For example, texWidth 200, a mid x of 100, scale 1 and ratio 0.5
                            // give 100 * 1 * 0.5 / 2 = 25.
                            posX = (texWidth - mFaceUInfoManager.getTextureMidX(1, 0)) * scale * ratio / 2.0f;
                            posY = (texHeight - mFaceUInfoManager.getTextureMidY(1, 0)) * scale * ratio / 2.0f;
                            // Rescales by the aspect ratio: width 160 and height 90 turn posX 25
                            // into 25 * 160 / 90 ≈ 44.4, while posY is scaled by 90 / 160.
                            posX = (width * posX) / height;
                            posY = (height * posY) / width;
                            isTransform = false;
                        }
                    } else {
                        float newStickerMidX2 = mFaceUInfoManager.getTextureNewMidX(1, 0);
                        if (!(newStickerMidX2 <= Float.MIN_VALUE)) {
                            posX = newStickerMidX2 * width;
                            posY = height * mFaceUInfoManager.getTextureNewMidY(1, 0);
                        } else {
                            posX = (texWidth - mFaceUInfoManager.getTextureMidX(1, 0)) * scale * ratio / 2.0f;
                            posY = (texHeight - mFaceUInfoManager.getTextureMidY(1, 0)) * scale * ratio / 2.0f;
                            isTransform = false;
                        }
                    }
                    // the vertical scale follows the texture ratio in this mode
                    sy = ratio;
                    break;
                case 3:
                    posX = facePoints[78].x * sx;
                    posY = height - (facePoints[78].y * sy);
                    ratio = sx;
                    break;
                default:
                    posX = 0.5f;
                    posY = 0.5f;
                    ratio = sx;
                    break;
            }
            // Skipped only by the case 2 fallbacks, whose position is used as computed.
            if (isTransform) {
                PointF pointF = onTransformPonits(posX, posY, texWidth, texHeight, anchorX, anchorY, radius, scale, ratio);
                if (pointF != null) {
                    posX = pointF.x;
                    posY = pointF.y;
                }
            }
            // Horizontal size uses ratio and vertical size uses sy; outside case 2 these are the
            // detection scale factors sx and sy, and in case 2 both equal ratio.
            mRect.setScreenSize(width, height);
            mRect.setAnchorPosition(anchorX, anchorY);
            mRect.setScale(texWidth * scale * ratio, texHeight * scale * sy);
            mRect.setPosition(posX, posY);
            mRect.setIsPerspective(false);
            mRect.setRotation(0.0f, 0.0f, radius);

            // Orthographic projection over the target's pixels with y = 0 at the bottom, so
            // positions given in pixels map to clip space.
            Matrix.orthoM(mProjectionMatrix, 0, 0.0f, width, 0.0f, height, -1.0f, 1.0f);
            // Projection on the left, so the model-view transform applies to the vertices first.
            Matrix.multiplyMM(matrix, 0, mProjectionMatrix, 0, mRect.getModelViewMatrix(), 0);
        }
    }

    // 一对一使用，即一个FaceUMaskBaseRender只能在一个FaceUMaskBaseSurface中使用。
    public class FaceUMaskBaseRender extends BaseRender {

        private static final String TAG = "BaseRender.FaceUMaskBaseSurface.FaceUMaskBaseRender";

        /**
         * Shared by both fragment variants: the foreground coordinates sample sources 0 and 1, and
         * the background coordinates sample source 2, each through its own matrix.
         */
        private static final String VERTEX_SHADER = "" +
                "uniform mat4 vertexMatrix;\n" +
                "uniform mat4 foregroundTextureMatrix;\n" +
                "uniform mat4 backgroundTextureMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                "varying vec2 foregroundTextureCoordinate;\n" +
                "varying vec2 backgroundTextureCoordinate;\n" +
                "void main() {\n" +
                "    gl_Position = vertexMatrix * position;\n" +
                "    foregroundTextureCoordinate = (foregroundTextureMatrix * inputTextureCoordinate).xy;\n" +
                "    backgroundTextureCoordinate = (backgroundTextureMatrix * inputTextureCoordinate).xy;\n" +
                "}";
        /**
         * Used when source 2 is an external OES texture. Source 1 holds color in its right half
         * and alpha in the green channel of its left half: x / 2 + 0.5 picks the right half and x
         * / 2 the left. Video 0.5, alpha 0.8, mask 0.25 and source 0.2 give 0.5 * 0.8 * 0.75 + 0.2
         * = 0.5; mask.r = 1 removes the video entirely.
         */
        private static final String FRAGMENT_SHADER_OES = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;\n" +
                "varying vec2 foregroundTextureCoordinate;\n" +
                "varying vec2 backgroundTextureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform samplerExternalOES inputImageTexture2;\n" +
                "uniform samplerExternalOES inputImageTexture3;\n" +
                "void main () {\n" +
                "    vec4 mask = texture2D(inputImageTexture, foregroundTextureCoordinate);\n" +
                "    vec4 video = vec4(texture2D(inputImageTexture2, vec2(foregroundTextureCoordinate.x / 2.0 + 0.5, foregroundTextureCoordinate.y)).rgb, \n" +
                "        texture2D(inputImageTexture2, vec2(foregroundTextureCoordinate.x / 2.0, foregroundTextureCoordinate.y)).g);\n" +
                "    vec4 source = texture2D(inputImageTexture3, backgroundTextureCoordinate);\n" +
                "    gl_FragColor = vec4(video.rgb * video.a * (1.0 - mask.r) + source.rgb, 1.0);\n" +
                "}";
        /**
         * Identical to the OES variant, except that source 2 is sampled as a plain 2D texture.
         */
        private static final String FRAGMENT_SHADER_2D = "" +
                "#extension GL_OES_EGL_image_external : require\n" +
                "precision highp float;\n" +
                "varying vec2 foregroundTextureCoordinate;\n" +
                "varying vec2 backgroundTextureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform samplerExternalOES inputImageTexture2;\n" +
                "uniform sampler2D inputImageTexture3;\n" +
                "void main () {\n" +
                "    vec4 mask = texture2D(inputImageTexture, foregroundTextureCoordinate);\n" +
                "    vec4 video = vec4(texture2D(inputImageTexture2, vec2(foregroundTextureCoordinate.x / 2.0 + 0.5, foregroundTextureCoordinate.y)).rgb, \n" +
                "        texture2D(inputImageTexture2, vec2(foregroundTextureCoordinate.x / 2.0, foregroundTextureCoordinate.y)).g);\n" +
                "    vec4 source = texture2D(inputImageTexture3, backgroundTextureCoordinate);\n" +
                "    gl_FragColor = vec4(video.rgb * video.a * (1.0 - mask.r) + source.rgb, 1.0);\n" +
                "}";

        /**
         * Set by drawSourceSurfaces; when true, the frame copies only source 2 and skips the
         * composite.
         */
        private boolean mUseDefaultProgram;

        /**
         * Fallback program that copies source 2; its location fields mirror those of mProgram.
         */
        private int mDefaultProgram;
        private int mDefaultVertexMatrixLocation;
        private int mDefaultTextureMatrixLocation;
        private int mDefaultPositionLocation;
        private int mDefaultTextureCoordinateLocation;
        private int mDefaultImageTextureLocation;

        private int mProgram;
        private int mVertexMatrixLocation;
        private int mForegroundTextureMatrixLocation;
        private int mBackgroundTextureMatrixLocation;
        private int mPositionLocation;
        private int mTextureCoordinateLocation;
        private int mImageTextureLocation;
        private int mImageTexture2Location;
        private int mImageTexture3Location;

        /**
         * Scratch matrix reused for every uniform upload in onDrawTargetSurface.
         */
        private final float[] mMatrix = new float[16];

        private FaceUMaskBaseRender() {
        }

        /**
         * After the base init, sizes the viewport to source 2, so sources must hold at least three
         * entries with index 2 non-null.
         */
        @Override
        public int init(BaseModel[] videoModels, SourceBaseSurface[] sources, BaseSurface output, boolean createWorkThread) {
            int result = super.init(videoModels, sources, output, createWorkThread);
            if (result < 0) return result;
            setViewport(DisplayMode.FULL, 0, 0, sources[2].getSurfaceWidth(), sources[2].getSurfaceHeight());

            return 0;
        }

        /**
         * True only once both programs exist, since onDrawTargetSurface may pick either one on any
         * frame.
         */
        @Override
        public boolean isGLResourceInited() {
            return mProgram != 0 && mDefaultProgram != 0;
        }

        /**
         * Returns -1 for fewer than three sources or any null among the first three; the draw
         * methods index 0 to 2 without further checks.
         */
        @Override
        public int onConfigGLResource(SourceBaseSurface[] sources) {
            if (sources == null || sources.length < 3 || sources[0] == null || sources[1] == null || sources[2] == null) {
                LogDebug.e(TAG, "onConfigGLResource() error! (sources == null || sources.length < 3 || sources[0] == null || sources[1] == null || sources[2] == null)");
                return -1;
            }
            return 0;
        }

        @Override
        public void preDrawTargetSurface(long timestampUs) {
        }

        /**
         * Both branches draw the four-vertex full-screen quad, flipped in y when the target
         * requires it.
         */
        @Override
        public void onDrawTargetSurface(long timestampUs) {
            // Fallback branch: copies source 2 alone, with its texture bound to unit 0 according
            // to its type.
            if (mUseDefaultProgram) {
                BaseGLUtils.useProgram(mDefaultProgram);
                Matrix.setIdentityM(mMatrix, 0);
                if (isVerticalFlip()) {
                    mMatrix[1] = -mMatrix[1];
                    mMatrix[5] = -mMatrix[5];
                    mMatrix[9] = -mMatrix[9];
                    mMatrix[13] = -mMatrix[13];
                }
                BaseGLUtils.uniformMatrix4fv(mDefaultVertexMatrixLocation, mMatrix);
                mSourceBaseSurfaces[2].getTextureMatrix(mMatrix);
                BaseGLUtils.uniformMatrix4fv(mDefaultTextureMatrixLocation, mMatrix);
                BaseGLUtils.vertexAttribPointer(mDefaultPositionLocation, 2, FaceUMaskBaseSurface.this.mPosition);
                BaseGLUtils.vertexAttribPointer(mDefaultTextureCoordinateLocation, 2, FaceUMaskBaseSurface.this.mTextureCoordinate);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(mSourceBaseSurfaces[2].getTextureType() == BaseGLUtils.TextureType.TEXTURE_2D ? GLES20.GL_TEXTURE_2D : GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSourceBaseSurfaces[2].getTextureID());
                GLES20.glUniform1i(mDefaultImageTextureLocation, 0);

                BaseGLUtils.drawArrays(false, null, 4);
            } else {
                // Composite branch: units 0, 1 and 2 carry source 0 as a 2D texture, source 1 as
                // an external OES texture and source 2 by its own type, matching the samplers in
                // the chosen fragment shader.
                BaseGLUtils.useProgram(mProgram);
                Matrix.setIdentityM(mMatrix, 0);
                if (isVerticalFlip()) {
                    mMatrix[1] = -mMatrix[1];
                    mMatrix[5] = -mMatrix[5];
                    mMatrix[9] = -mMatrix[9];
                    mMatrix[13] = -mMatrix[13];
                }
                BaseGLUtils.uniformMatrix4fv(mVertexMatrixLocation, mMatrix);
                // Foreground coordinates flip t to 1 - t, the same matrix the surface uses for its
                // bitmap.
                Matrix.setIdentityM(mMatrix, 0);
                mMatrix[5] = -1f;
                mMatrix[13] = 1f;
                BaseGLUtils.uniformMatrix4fv(mForegroundTextureMatrixLocation, mMatrix);
                mSourceBaseSurfaces[2].getTextureMatrix(mMatrix);
                BaseGLUtils.uniformMatrix4fv(mBackgroundTextureMatrixLocation, mMatrix);
                BaseGLUtils.vertexAttribPointer(mPositionLocation, 2, FaceUMaskBaseSurface.this.mPosition);
                BaseGLUtils.vertexAttribPointer(mTextureCoordinateLocation, 2, FaceUMaskBaseSurface.this.mTextureCoordinate);

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mSourceBaseSurfaces[0].getTextureID());
                GLES20.glUniform1i(mImageTextureLocation, 0);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSourceBaseSurfaces[1].getTextureID());
                GLES20.glUniform1i(mImageTexture2Location, 1);
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                GLES20.glBindTexture(mSourceBaseSurfaces[2].getTextureType() == BaseGLUtils.TextureType.TEXTURE_2D ? GLES20.GL_TEXTURE_2D : GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mSourceBaseSurfaces[2].getTextureID());
                GLES20.glUniform1i(mImageTexture3Location, 2);

                BaseGLUtils.drawArrays(false, null, 4);
            }
        }

        /**
         * Draws all three sources every frame, even when one fails. A nonzero result from source 0
         * or 1 switches this frame to the fallback program. The return value follows source 2 only
         * (2 gives 1, -1 gives -1, anything else 0) and is also stored in mDrawSourceSurfacesRet.
         */
        @Override
        public int drawSourceSurfaces(long timestampUs) {
            int result = 0;
            if (mSourceBaseSurfaces != null) {
                int ret0 = mSourceBaseSurfaces[0].drawSurface(timestampUs);
                int ret1 = mSourceBaseSurfaces[1].drawSurface(timestampUs);
                int ret2 = mSourceBaseSurfaces[2].drawSurface(timestampUs);
                mUseDefaultProgram = ret0 != 0 || ret1 != 0;
                if (ret2 == 2) {
                    result = 1;
                } else if (ret2 == -1) {
                    result = -1;
                }
            }
            mDrawSourceSurfacesRet = result;
            return result;
        }

        /**
         * Each program is created once; the fragment shader variant is fixed by source 2's texture
         * type at that moment.
         */
        @Override
        public void onInitGLResource() {
            if (mProgram == 0) {
                mProgram = BaseGLUtils.createProgram(VERTEX_SHADER,
                        mSourceBaseSurfaces[2].getTextureType() == BaseGLUtils.TextureType.TEXTURE_2D ? FRAGMENT_SHADER_2D : FRAGMENT_SHADER_OES);
                mPositionLocation = BaseGLUtils.getAttribLocation(mProgram, "position");
                mTextureCoordinateLocation = BaseGLUtils.getAttribLocation(mProgram, "inputTextureCoordinate");
                mVertexMatrixLocation = GLES20.glGetUniformLocation(mProgram, "vertexMatrix");
                mForegroundTextureMatrixLocation = GLES20.glGetUniformLocation(mProgram, "foregroundTextureMatrix");
                mBackgroundTextureMatrixLocation = GLES20.glGetUniformLocation(mProgram, "backgroundTextureMatrix");
                mImageTextureLocation = BaseGLUtils.getUniformLocation(mProgram, "inputImageTexture");
                mImageTexture2Location = BaseGLUtils.getUniformLocation(mProgram, "inputImageTexture2");
                mImageTexture3Location = BaseGLUtils.getUniformLocation(mProgram, "inputImageTexture3");
            }
            if (mDefaultProgram == 0) {
                mDefaultProgram = BaseGLUtils.createProgram("" +
                                "uniform mat4 vertexMatrix;\n" +
                                "uniform mat4 textureMatrix;\n" +
                                "attribute vec4 position;\n" +
                                "attribute vec4 inputTextureCoordinate;\n" +
                                "varying vec2 textureCoordinate;\n" +
                                "void main() {\n" +
                                "    gl_Position = vertexMatrix * position;\n" +
                                "    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
                                "}",
                        mSourceBaseSurfaces[2].getTextureType() == BaseGLUtils.TextureType.TEXTURE_2D
                                ? "" +
                                "varying highp vec2 textureCoordinate;\n" +
                                "uniform sampler2D inputImageTexture;\n" +
                                "void main() {\n" +
                                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}"
                                : "" +
                                "#extension GL_OES_EGL_image_external : require\n" +
                                "varying highp vec2 textureCoordinate;\n" +
                                "uniform samplerExternalOES inputImageTexture;\n" +
                                "void main() {\n" +
                                "    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                                "}");
                mDefaultPositionLocation = BaseGLUtils.getAttribLocation(mDefaultProgram, "position");
                mDefaultTextureCoordinateLocation = BaseGLUtils.getAttribLocation(mDefaultProgram, "inputTextureCoordinate");
                mDefaultVertexMatrixLocation = GLES20.glGetUniformLocation(mDefaultProgram, "vertexMatrix");
                mDefaultTextureMatrixLocation = GLES20.glGetUniformLocation(mDefaultProgram, "textureMatrix");
                mDefaultImageTextureLocation = BaseGLUtils.getUniformLocation(mDefaultProgram, "inputImageTexture");
            }
        }

        /**
         * Zeroing the ids makes isGLResourceInited false and lets onInitGLResource rebuild both
         * programs.
         */
        @Override
        public void onReleaseGLResource() {
            if (mProgram != 0) {
                BaseGLUtils.deleteProgram(mProgram);
                mProgram = 0;
            }
            if (mDefaultProgram != 0) {
                BaseGLUtils.deleteProgram(mDefaultProgram);
                mDefaultProgram = 0;
            }
        }

        /**
         * Only a size change of source 2 matters: source 0 is resized to match and the viewport is
         * reset, while changes to sources 0 or 1 are ignored.
         */
        @Override
        public void sourceSurfaceSizeChanged(SourceBaseSurface source) {
            if (source == mSourceBaseSurfaces[2]) {
                int width = source.getSurfaceWidth();
                int height = source.getSurfaceHeight();
                mSourceBaseSurfaces[0].setSurfaceSize(width, height);
                setViewport(DisplayMode.FULL, 0, 0, width, height);
            }
        }
    }
}

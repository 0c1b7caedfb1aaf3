/*
 * Runs each camera frame through a beauty-effect pipeline on the GL thread, as a subclass of
 * SurfaceTextureRender. set_param builds size-dependent FBOs, two output textures and the copy and
 * shape shaders. drawDst_child creates the SDK RenderManager lazily on the first ready frame,
 * replays the composer nodes and parameters queued before that, and then calls effect_draw.
 * effect_draw copies the camera texture into m_src_fbo, runs the SDK pass (optionally followed by
 * a Gaussian blur) into mDstTextureId[0], and draws that texture through either the face-shape
 * shader or a plain copy. release_child frees the SDK, blur renderer, FBOs, shaders and textures,
 * and clears the queues.
 */
package com.alberen.derive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.aiworks.LogWriter;
import com.norratro.LogMessageUtil;
import com.bytedance.labcv.effectsdk.BytedEffectConstants.Rotation;
import com.bytedance.labcv.effectsdk.OrientationSensor;
import com.nativecore.utils.LogDebug;
import com.bribenor.GaussianBlurRender;
import com.alberen.base.RenderManager;
import com.alberen.utils.CopyShaderEx;
import com.alberen.utils.EffectParams;
import com.alberen.utils.FBOCtrl;
import com.alberen.utils.FaceDetectCb;
import com.alberen.utils.FaceShapeFatShader;
import com.alberen.utils.RenderErrCb;
import com.renroza.GlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;

public class BytedSurfaceTextureRenderEffect extends SurfaceTextureRender {
    private static final String EYE_MARK = "Internal_Deform_Eye";
    private static final String SHARP_MARK = "sharp";
    private static final String SL_MARK = "Internal_Deform_Overall";
    private static final String SMOOTH_MARK = "smooth";
    private static final String WHITEN_MARK = "whiten";

    private Context mContext;
    /**
     * Two RGBA textures at the real frame size, created in set_param. Index 0 always ends up
     * holding the effect output, which getTextureId and the final draw read. Index 1 is the SDK
     * target only when the blur pass runs; the blur then reads index 1 and writes index 0.
     */
    private  int[] mDstTextureId;

    private CopyShaderEx m_copy_shader;
    private CopyShaderEx m_copy_shader2;
    private CopyShaderEx m_copy_shader3;
    private FBOCtrl m_dst_fbo;
    private FBOCtrl m_shape_fbo;
    private FaceShapeFatShader m_shape_shader;
    private FBOCtrl m_src_fbo;

    /**
     * When true, the face-shape draw is bracketed by m_shape_fbo attach and detach, so its output
     * lands in that FBO's texture instead of the framebuffer bound on entry.
     */
    private boolean m_bIsUseFBO = false;
    private static final String TAG = "BytedSurfaceTextureRenderEffect";

    private int m_nRealWidth = 0;
    private int m_nRealHeight = 0;
    private int m_nCameraRotate = 0;
    /**
     * Divisor that turns the real frame size into the coordinate space given to the shape shader.
     * For example, 1280x720 becomes 320x180. This matches the hard-coded /4.0f bounds that
     * effect_draw uses when it counts face points.
     */
    private int m_scale_dectect = 4;
    private FaceDetectCb m_face_cb = null;

    private FBOCtrl m_tex_list = null;

    /**
     * The model, license and composer paths must all be non-empty before drawDst_child will create
     * the SDK. If any one is empty, every ready frame returns -1.
     */
    private String m_beautyModelPath = "";
    private String m_beautyLicensePath = "";
    private String m_beautyComposerPath = "";
    private String m_beautyFilterResPath = "";
    private String m_beautyStickerPath = "";

    /**
     * Remembered so the value is kept even when no manager exists yet; it is forwarded with e only
     * while mBytedRenderManager is non-null.
     */
    private boolean m_BytedCameraPos = true;


    /**
     * Queues for calls made before mBytedInited is true. drawDst_child replays them in insertion
     * order right after init and then clears both lists.
     */
    public ArrayList<String[]> mBytedComposerNodesList = new ArrayList<>();
    public ArrayList<BytedComposerParams> mBytedComposerParamList = new ArrayList<>();
    public ArrayList<BytedFilterParams> mBytedFilterParamList = new ArrayList<>();

    /**
     * Kept so drawDst_child can pass the latest type and intensity to j right after
     * initialisation, even if they were set before the manager existed.
     */
    private int m_BytedFilterType = 0; //滤镜类型
    private float m_BytedFilterIntensity = 0.0f; //滤镜强度

    private com.bytedance.labcv.effectsdk.RenderManager mBytedRenderManager = null;

    // blur
    private GaussianBlurRender mBlurRender;
    /**
     * Set together by setUseGaussianBlur. The flag enables the blur pass, and the callback
     * receives the start and stop notifications.
     */
    private boolean mUseGaussianBlur = false;
    /**
     * Tracks transitions so onBlurStarted and onBlurStoped fire once per change rather than on
     * every frame.
     */
    private boolean mBlurStarted = false;
    private RenderManager.GaussianBlurCallback mGaussianBlurCallback;
    /**
     * Per-frame countdown. It resets to MAX_BULR_SIZE (10) on any frame with fewer than 60
     * in-range face points and drops by 1 per frame otherwise, so the blur weakens over ten frames
     * and stops at 0.
     */
    private float mBlurSize = MAX_BULR_SIZE;
    private static final float MAX_BULR_SIZE = 10.0f;

    /**
     * Becomes true only after the SDK is created and both the filter path and the composer path
     * are accepted. Composer node and parameter calls are queued until then.
     */
    private boolean mBytedInited = false;
    private static final float[] FULL_RECTANGLE_COORDS = new float[]{
            -1.0f, -1.0f,   // 0 bottom left
            1.0f, -1.0f,   // 1 bottom right
            -1.0f, 1.0f,   // 2 top left
            1.0f, 1.0f,   // 3 top right
    };
    private static final float[] FULL_RECTANGLE_TEX_COORDS = new float[]{
            0.0f, 0.0f,     // 0 bottom left
            1.0f, 0.0f,     // 1 bottom right
            0.0f, 1.0f,     // 2 top left
            1.0f, 1.0f      // 3 top right
    };
    private static final FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
    private static final FloatBuffer FULL_RECTANGLE_TEX_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);

    /**
     * Holds 95 landmark points that the face callback fills in place. mBeautyPt is the same data
     * flattened into 190 floats as x,y pairs.
     */
    private PointF[] mPointFace = null;
    private float[] mBeautyPt = null;
    private float[] mSTMatrix = new float[16];
    private FloatBuffer mVertexArray = FULL_RECTANGLE_BUF;
    private FloatBuffer mTexCoordArray = FULL_RECTANGLE_TEX_BUF;
    private int makeupMode = 1;
    private float ratioLevel = 0.6f;
    private float softLevel = 0.0f;
    private float whiteLevel = 0.0f;
    private float saturateLevel = 0.0f;
    private float contrastLevel = 0.0f;
    private float slLevel = 0.0f;
    private float xlLevel = 0.0f;
    private float sbLevel = 0.0f;
    private float eyeLevel = 0.0f;
    private float cubeLevel = 0.0f;
    private float shapeLevel = 0.0f;
    private RenderErrCb m_err_cb = null;
    private int imgRotate = 270;
    private boolean m_bUseFaceShape = false;
    private Rotation mBytedRotate = Rotation.CLOCKWISE_ROTATE_270;


    /**
     * Draws one frame and returns 0 on success. If the SDK is not ready, ret stays 0 and the
     * unprocessed texture 0 is drawn. Once the SDK is ready, the result is -1 when the SDK call
     * fails; otherwise it is 0 on the plain path or the blur renderer's onDraw result on the blur
     * path. drawDst_child returns any negative value.
     */
    @SuppressLint("WrongCall")
    private int effect_draw(SurfaceTexture surfaceTexture, int tex_id,float[] tex_mat)
    {
        int ret = 0;


        //draw src tex to rect
        int nFacePt = 0;
        float afFace_pt[] = null;

        // Copies the detected points into the flat array and counts those inside the quarter-size
        // frame. At 1280x720, a point counts only if x is in [0,320) and y is in [0,180). With no
        // face, nFacePt stays 0, which keeps the blur at full size.
        if (IsFaceDetectAvail()) {
            for (int i = 0; i < mPointFace.length; ++i){
                mBeautyPt[2*i] = mPointFace[i].x;
                mBeautyPt[2*i+1] = mPointFace[i].y;

                if(mPointFace[i].x>=0 && mPointFace[i].x<(m_nRealWidth/4.0f) && mPointFace[i].y >= 0
                        && mPointFace[i].y < m_nRealHeight/4.0f ) {
                    nFacePt++;
                }
            }
            afFace_pt = mBeautyPt;
        }

        // Redraws the camera texture through its transform matrix into m_src_fbo, so later passes
        // read a texture in that FBO instead. getShaderStyle() == 0 selects m_copy_shader; any
        // other style selects m_copy_shader3.
        m_src_fbo.attach(0);
        if(getShaderStyle() == 0) {
            m_copy_shader.setTextureMat(tex_mat);
            m_copy_shader.draw(tex_id);
        }else{
            m_copy_shader3.setTextureMat(tex_mat);
            m_copy_shader3.draw(tex_id);
        }
        m_src_fbo.detach();

        // From here on, tex_id is the m_src_fbo copy, which is the input given to the SDK call.
        tex_id = m_src_fbo.get_tex_id(0);

        // get pts of face
        Rotation orientation = Rotation.CLOCKWISE_ROTATE_0;

        // Maps the sensor value to a Rotation. Any value other than 0, 90, 180 or 270 falls back
        // to 0.
        switch (OrientationSensor.b)
        {
            case 0:
                orientation = Rotation.CLOCKWISE_ROTATE_0;
                break;
            case 90:
                orientation = Rotation.CLOCKWISE_ROTATE_90;
                break;
            case 180:
                orientation = Rotation.CLOCKWISE_ROTATE_180;
                break;
            case 270:
                orientation = Rotation.CLOCKWISE_ROTATE_270;
                break;
            default:
                orientation = Rotation.CLOCKWISE_ROTATE_0;
                break;
        }
        // Swaps 0 and 180 and passes 90 and 270 through unchanged. For example, a sensor value of
        // 0 reaches the SDK as CLOCKWISE_ROTATE_180.
        if (orientation == Rotation.CLOCKWISE_ROTATE_0) {
            orientation = Rotation.CLOCKWISE_ROTATE_180;
        } else if (orientation == Rotation.CLOCKWISE_ROTATE_180) {
            orientation = Rotation.CLOCKWISE_ROTATE_0;
        }

        //画美颜
        if (mBytedRenderManager != null && mBytedInited) {
            // 保存当前绑定的FBO，绘制后恢复
            int[] oFrameBuffers = new int[1];
            // Saves the framebuffer bound on entry and restores it after the SDK and blur calls.
            // This makes the shape or copy draw below target that framebuffer regardless of what
            // those calls leave bound.
            GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, oFrameBuffers, 0);

            //磨皮高斯模糊
            if (nFacePt < 60) {
                mBlurSize = MAX_BULR_SIZE;
            } else {
                if (mBlurSize > 0) {
                    mBlurSize -= 1.0f;
                }
            }
            // Preset to failure, so a false return from the SDK call leaves -1 for drawDst_child
            // to return.
            ret = -1;
            if (mUseGaussianBlur && mBlurSize > 0) {
                if (!mBlurStarted) {
                    mBlurStarted = true;
                    if (mGaussianBlurCallback != null) {
                        mGaussianBlurCallback.onBlurStarted();
                    }
                }

                // On the blur path the SDK writes texture 1, and the blur then renders texture 1
                // into texture 0. The final draw can therefore always read index 0.
                int dst_tex = mDstTextureId[1];

                boolean ret_bool = mBytedRenderManager.c(tex_id, dst_tex,
                        m_nRealWidth, m_nRealHeight,
                        orientation, System.nanoTime());

                if (ret_bool) {
                    LogDebug.i(TAG, "effect_draw(), mBlurSize = " + mBlurSize);
                    mBlurRender.setBlurSize(mBlurSize);
                    //执行 FBO渲染
                    ret = mBlurRender.onDraw(mDstTextureId[1], mDstTextureId[0], m_nRealWidth, m_nRealHeight);
                }
            } else {
                if (mBlurStarted) {
                    mBlurStarted = false;
                    if (mGaussianBlurCallback != null) {
                        mGaussianBlurCallback.onBlurStoped();
                    }
                }

                // On the non-blur path the SDK writes texture 0 directly.
                int dst_tex = mDstTextureId[0];


                boolean ret_bool = mBytedRenderManager.c(tex_id, dst_tex,
                        m_nRealWidth, m_nRealHeight,
                        orientation, System.nanoTime());

                if (ret_bool) {
                    ret= 0;
                }
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, oFrameBuffers[0]);
        }

        //脸型处理
        if(IsUseFaceShape()) {
            PointF[] face_pts = null;
            if(m_bIsUseFBO) {
                m_shape_fbo.attach(0);
            }

            int dst_tex = mDstTextureId[0];
            if (afFace_pt != null) {
                face_pts = mPointFace;
            }else if (IsFaceDetectAvail()) {
                face_pts = mPointFace;
            }
            m_shape_shader.draw(dst_tex, face_pts, m_nRealWidth / m_scale_dectect,
                    m_nRealHeight / m_scale_dectect);

            if(m_bIsUseFBO) {
                m_shape_fbo.detach();
            }
        }
        else
        {
            // Without face shaping, texture 0 is copied unchanged into the framebuffer bound on
            // entry.
            int dst_tex = mDstTextureId[0];
            m_copy_shader2.draw(dst_tex);
        }

        return ret;
    }

    /**
     * Applies immediately once the SDK is initialised. A non-zero result is reported as
     * onErr(-1000, result) and logged, and nothing is retried. Before init, the update is queued
     * instead.
     */
    public void updateComposerNodes(String path, String key, float value) {
        if (mBytedRenderManager != null && mBytedInited) {
            int result = mBytedRenderManager.i(path, key, value);
            if (result != 0) {
                LogWriter.log("mRenderManager.updateComposerNodes failed!! ret =", result, TAG);
                if (m_err_cb != null){
                    m_err_cb.onErr(-1000, result);
                }
            }

            LogDebug.d(TAG, "ret = " + result);
        } else {
            updateInitComposerNodes(path, key, value);
        }
    }

    /**
     * Every call adds a new entry, so repeated updates to the same key are all replayed in order
     * and the last one wins.
     */
    public void updateInitComposerNodes(String path, String key, float value) {
        if (mBytedComposerParamList != null) {
            mBytedComposerParamList.add(new BytedComposerParams(path, key, value));
        }
    }

    /**
     * Stores the values first, so drawDst_child can apply them after init. This call checks only
     * that the manager exists, not mBytedInited.
     */
    public void updateFilterIntensity(int filterType, float intensity) {
        m_BytedFilterType = filterType;
        m_BytedFilterIntensity = intensity;
        if (mBytedRenderManager != null) {

            mBytedRenderManager.j(filterType, intensity);
        }
    }

    /**
     * Same gating as updateComposerNodes. Once initialised, a failure reports onErr(-1000,
     * result); before then, the node array is queued for replay.
     */
    public void setComposerNodes(String[] nodes) {
        if (mBytedRenderManager != null && mBytedInited) {
            int result = mBytedRenderManager.g(nodes);
            if (result != 0) {
                LogWriter.log("mRenderManager.setComposerNodes failed!! ret =", result, TAG);
                if (m_err_cb != null){
                    m_err_cb.onErr(-1000, result);
                }
            }
        } else {
            setInitComposerNodes(nodes);
        }
    }

    public void setInitComposerNodes(String[] nodes) {
        if (mBytedComposerNodesList != null) {
            mBytedComposerNodesList.add(nodes);
        }
    }

    /**
     * The stored path is what drawDst_child checks with h during init. If the manager already
     * exists, the path is applied at once and the result is ignored.
     */
    public void setFilterResPath(String path) {
        m_beautyFilterResPath = path;
        if (mBytedRenderManager != null) {
                mBytedRenderManager.h(m_beautyFilterResPath);
        }
    }

    public void setCameraPostion(boolean cameraPos) {
       m_BytedCameraPos = cameraPos;
        if (mBytedRenderManager != null) {
                mBytedRenderManager.e(m_BytedCameraPos);
        }
    }

    //Get a string array for all currently available feature names
    public boolean getAvailableFeatures(String[] features) {
        // Returns false while the SDK has not been created.
        return mBytedRenderManager != null ? mBytedRenderManager.a(features) : false;
    }

    public void setBytedLicensePath(String path) {
        m_beautyLicensePath = path;

    }

    public void setBytedComposerPath(String path) {
        m_beautyComposerPath = path;
    }

    public void setSticker(String path) {
        m_beautyStickerPath = path;
    }


    public class BytedFilterParams {
        public String mPath;
        public int mType;
        public float mValue;

        public BytedFilterParams(String path, int type, float value) {
            mPath = path;
            mType = type;
            mValue = value;
        }

    }

    /**
     * One queued composer update: node path, key and value, replayed with i after init.
     */
    public class BytedComposerParams {
        public String mPath;
        public String mKey;
        public float mValue;

        public BytedComposerParams(String path, String key, float value) {
            mPath = path;
            mKey = key;
            mValue = value;
        }
    }

    private void saveFrameEx(File file, int w, int h) {
        int [] pix = new int[w*h];
        IntBuffer OGL_pixel_buffer = IntBuffer.allocate(w*h);

        long start = 0;
        start = System.currentTimeMillis();

        GLES20.glReadPixels( 0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,
                OGL_pixel_buffer );

        long a = 0;
        a = System.currentTimeMillis();

        int[] oglColorData = OGL_pixel_buffer.array();
        for (int k=0; k<h; k++) {
            for (int q=0; q<w; q++) {
                pix[(h-k-1)*w+q] = oglColorData[k*w+q];
            }
        }

        long b = 0;
        b = System.currentTimeMillis();
        Bitmap bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        IntBuffer pix_buffer = IntBuffer.wrap(pix);
        bm.copyPixelsFromBuffer (pix_buffer);
        BufferedOutputStream bos = null;

        long c = 0;
        c = System.currentTimeMillis();

        long d = 0;
        long e = 0;
        try {
            try {
                    bos = new BufferedOutputStream(new FileOutputStream(file.toString()));
                } catch (FileNotFoundException ex) {
                ex.printStackTrace();
                bm.recycle();
                return;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, 75, bos);
            d = System.currentTimeMillis();
            bm.recycle();
            e = System.currentTimeMillis();
        } finally {
            if (null != bos)
            {
                try {
                    bos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        LogDebug.e(TAG, "glReadPixels " + (a - start) + " convert " + (b - a) + " copyPixelsFromBuffer " + (c - b) + " compress " + (d - c) + " recycle " + (e - d));
    }

    /**
     * Preallocates the 95 landmark points and the 190-float flat buffer once, so the face callback
     * can fill them in place on every frame.
     */
    public BytedSurfaceTextureRenderEffect(int threadPriority) {
        super(threadPriority);

        mPointFace = new PointF[95];
        for (int i = 0; i < 95; ++i) {
            mPointFace[i] = new PointF();
        }
        mBeautyPt = new float[190];
    }

    public void setIsUseFBO(boolean bIsUseFBO)
    {
        m_bIsUseFBO = bIsUseFBO;
    }

    /**
     * Must run on the GL thread before drawing, and again whenever the frame size changes. FBOs
     * and textures are rebuilt at width by height, while the shaders are created only once and
     * kept across calls. The method returns the first negative code and stops, leaving the
     * resources after that step unallocated.
     */
    public int set_param(int width, int height, int rotate) {
        int ret = 0;
        m_nRealWidth = width;
        m_nRealHeight = height;
        m_nCameraRotate = rotate;

        if (m_src_fbo != null) {
            m_src_fbo.release();
            m_src_fbo = null;
        }

        m_src_fbo = new FBOCtrl(5);
        ret = m_src_fbo.init(1, m_nRealWidth, m_nRealHeight);
        if (ret < 0) {
            return ret;
        }

        if (m_dst_fbo != null) {
            m_dst_fbo.release();
            m_dst_fbo = null;
        }
        m_dst_fbo = new FBOCtrl(5);
        ret = m_dst_fbo.init(1, m_nRealWidth, m_nRealHeight);
        if (ret < 0) {
            return ret;
        }

        if (mDstTextureId != null)
        {
            int[] textures = this.mDstTextureId;
            GLES20.glDeleteTextures(textures.length, textures, 0);
            mDstTextureId = null;
        }

        if (m_tex_list != null)
        {
            m_tex_list.release();
            m_tex_list = null;
        }

        // Creates both output textures. Their storage is allocated below with null pixel data, so
        // their contents are undefined until the first draw.
        mDstTextureId = new int[2];
        GLES20.glGenTextures(mDstTextureId.length, this.mDstTextureId, 0);
        ret = GlUtil.checkGlError("glGenTextures");
        if (ret < 0)
        {
            return ret;
        }

        // Sets up each texture in turn. A GL error stops the loop, and the check after it returns
        // that error.
        for (int i : this.mDstTextureId)
        {
            GLES20.glBindTexture(3553, i);
            ret = GlUtil.checkGlError("glBindTexture");
            if (ret < 0)
            {
                break;
            }

            GLES20.glTexImage2D(3553, 0, 6408, this.m_nRealWidth, this.m_nRealHeight, 0, 6408, 5121, null);
            ret = GlUtil.checkGlError("glTexImage2D");
            if (ret < 0)
            {
                break;
            }

            GLES20.glTexParameterf(3553, 10240, 9729.0F);
            GLES20.glTexParameterf(3553, 10241, 9729.0F);

            GLES20.glTexParameterf(3553, 10242, 33071.0F);
            GLES20.glTexParameterf(3553, 10243, 33071.0F);

        }

        if (ret < 0) {
            return ret;
        }

        m_tex_list = new FBOCtrl(5);
        ret = m_tex_list.init(1, m_nRealWidth, m_nRealHeight);
        if (ret < 0) {
            return ret;
        }

        if (m_copy_shader == null) {
            m_copy_shader = new CopyShaderEx(1);
            m_copy_shader.setShaderListener(null);
            ret = m_copy_shader.init(0, 10);
            if (ret < 0) {
                return ret;
            }
        }
        if (m_copy_shader2 == null) {
            m_copy_shader2 = new CopyShaderEx(1);
            m_copy_shader2.setShaderListener(null);
            ret = m_copy_shader2.init(1, 1);
            if (ret < 0) {
                return ret;
            }
        }
        if (m_copy_shader3 == null) {
            m_copy_shader3 = new CopyShaderEx(1);
            m_copy_shader3.setShaderListener(null);
            ret = m_copy_shader3.init(1, 1);
            if (ret < 0) {
                return ret;
            }
        }

        if (m_shape_fbo != null) {
            m_shape_fbo.release();
            m_shape_fbo = null;
        }
        m_shape_fbo = new FBOCtrl(5);
        ret = m_shape_fbo.init(1, m_nRealWidth, m_nRealHeight);
        if (ret < 0) {
            return ret;
        }


        if (m_shape_shader == null) {
            m_shape_shader = new FaceShapeFatShader(1);
            m_shape_shader.setShaderListener(null);
            ret = m_shape_shader.init(1, 10);
            if (ret < 0) {
                return ret;
            }
        }

        return ret;
    }

    /**
     * Takes effect on the next frame. Turning the flag off while a blur is running fires
     * onBlurStoped on that frame.
     */
    public void setUseGaussianBlur(boolean useGaussianBlur, RenderManager.GaussianBlurCallback callback) {
        mUseGaussianBlur = useGaussianBlur;
        mGaussianBlurCallback = callback;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setBeautyModelPath(String path) {
        m_beautyModelPath = path;
    }

    public void setFaceDetectCb(FaceDetectCb cb) {
        m_face_cb = cb;
    }

    public void setRenderErrCb(RenderErrCb cb) {
        m_err_cb = cb;
    }

    /**
     * A null params object leaves the current rotation unchanged. Values 0, 90 and 180 map
     * directly, and any other value, 270 included, maps to CLOCKWISE_ROTATE_270.
     */
    public void setEffectParams(EffectParams params) {
        if (params != null) {
            imgRotate = params.getImgRotate();
            switch (imgRotate)
            {
                case 0:
                    mBytedRotate = Rotation.CLOCKWISE_ROTATE_0;
                    break;
                case 90:
                    mBytedRotate = Rotation.CLOCKWISE_ROTATE_90;
                    break;
                case 180:
                    mBytedRotate = Rotation.CLOCKWISE_ROTATE_180;
                    break;
                default:
                    mBytedRotate = Rotation.CLOCKWISE_ROTATE_270;
                    break;
            }
        }
    }

    /**
     * Returns false without a callback. Otherwise the callback fills mPointFace in place, and its
     * boolean result decides whether the points are used.
     */
    private boolean IsFaceDetectAvail() {
        boolean ret = false;
        if (m_face_cb == null) {
            return ret;
        }
        return m_face_cb.onGetFace(mPointFace);
    }

    /**
     * Any value outside 0, 90 and 180 ends up as CLOCKWISE_ROTATE_270, the same as the explicit
     * 270 case.
     */
    public void setImageRotate(int rotate) {

        switch (rotate)
        {
            case 0:
                mBytedRotate = Rotation.CLOCKWISE_ROTATE_0;
                break;
            case 90:
                mBytedRotate = Rotation.CLOCKWISE_ROTATE_90;
                break;
            case 180:
                mBytedRotate = Rotation.CLOCKWISE_ROTATE_180;
                break;
            case 270:
                mBytedRotate = Rotation.CLOCKWISE_ROTATE_270;
                break;
            default:
                mBytedRotate = Rotation.CLOCKWISE_ROTATE_270;
                break;
        }
    }

    /**
     * A non-empty path turns face shaping on even before the shader exists, in which case 0 is
     * returned. A null or empty path turns it off; the path is still passed to an existing shader.
     */
    public int reloadLiquifyShader(String resPath) {
        int result = 0;
        if (resPath != null && !resPath.equals("")) {
            m_bUseFaceShape = true;
        } else {
            m_bUseFaceShape = false;
        }
        if (m_shape_shader != null) {
            result = m_shape_shader.reloadLiquifyShader(resPath);
        }
        return result;
    }

    private boolean IsUseFaceShape() {
        return m_bUseFaceShape;
    }

    private boolean IsEffectUseFace() {
        boolean ret = false;
        if (slLevel > 0.0 || xlLevel > 0.0 || sbLevel > 0.0 || eyeLevel > 0.0
                || cubeLevel > 0.0) {
            ret = true;
        }
        return ret;
    }

    /**
     * Reports the texture that holds the finished frame. That is m_shape_fbo's texture while face
     * shaping is on, and mDstTextureId[0] otherwise.
     */
    @Override
    public int getTextureId() {
        if(IsUseFaceShape())
        {
            return m_shape_fbo.get_tex_id(0);
        }else{
            return this.mDstTextureId[0];
        }
    }

    /**
     * Returns 0 when no frame is ready. On a ready frame it sets the viewport, runs one-time SDK
     * setup if the manager is still null, fetches the transform matrix and calls effect_draw.
     */
    @Override
    public int drawDst_child(){
        int ret = 0;

        long t1 = System.currentTimeMillis();
        if(super.IsFrameReady()) {

            GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);

            LogMessageUtil.log(new StringBuilder().append("20170509 VIEWPORT width ").append(m_dst_width)
                    .append(" height "), m_dst_height, TAG);

            if (mBytedRenderManager == null) {

                if(m_beautyModelPath.equals(""))
                {
                    LogDebug.e(TAG, "m_beautyModelPath empty");
                    return -1;
                }

                if(m_beautyLicensePath.equals(""))
                {
                    LogDebug.e(TAG, "m_beautyLicensePath empty");
                    return -1;
                }

                if(m_beautyComposerPath.equals(""))
                {
                    LogDebug.e(TAG, "m_beautyComposerPath empty");
                    return -1;
                }

                //初始化SDK
                OrientationSensor.a(mContext);
                mBytedRenderManager = new com.bytedance.labcv.effectsdk.RenderManager();
                ret = mBytedRenderManager.b(mContext, m_beautyModelPath, m_beautyLicensePath);

                if (ret != 0) {
                    LogWriter.log("mRenderManager.init failed!! ret =", ret, TAG);
                    if (m_err_cb != null){
                        m_err_cb.onErr(-1000, -1001);
                    }
                    return ret;
                }

                mBlurRender = new GaussianBlurRender();
                mBlurRender.init(false, true);

                if (!mBytedRenderManager.h(m_beautyFilterResPath)){
                    LogWriter.log("mRenderManager.setFilter failed!! ret =", ret, TAG);
                    if (m_err_cb != null){
                        m_err_cb.onErr(-1000, -1002);
                    }
                    mBlurRender.release();
                    mBlurRender = null;
                    mBytedRenderManager.d();
                    mBytedRenderManager = null;
                    ret = -1;
                    return ret;
                }

                ret = mBytedRenderManager.f(m_beautyComposerPath);
                if (ret != 0) {
                    LogWriter.log("mRenderManager.setComposer failed!! ret =", ret, TAG);
                    if (m_err_cb != null){
                        m_err_cb.onErr(-1000, -1003);
                    }
                    return ret;
                }

                mBytedInited = true;

                // Replays queued node sets in order and stops at the first failure, reporting
                // -1004. The queue is cleared either way, so node sets after a failure are
                // dropped.
                for (int i = 0; i < mBytedComposerNodesList.size(); i++) {
                    ret = mBytedRenderManager.g(mBytedComposerNodesList.get(i));
                    if (ret != 0){
                        LogWriter.log("mRenderManager.setComposerNodes failed!! ret =", ret, TAG);
                        if (m_err_cb != null){
                            m_err_cb.onErr(-1000, -1004);
                        }
                        break;
                    }
                }
                if (!mBytedComposerNodesList.isEmpty()) {
                    mBytedComposerNodesList.clear();
                }

                //设置美颜参数
                for (int i = 0; i < mBytedComposerParamList.size(); i++) {
                    BytedComposerParams params = mBytedComposerParamList.get(i);
                    ret = mBytedRenderManager.i(params.mPath, params.mKey, params.mValue);
                    LogDebug.e(TAG, "mRenderManager.updateComposerNodes! ret =" + ret);
                }
                if (!mBytedComposerParamList.isEmpty())
                {
                    mBytedComposerParamList.clear();
                }
                mBytedRenderManager.j(m_BytedFilterType, m_BytedFilterIntensity);
            }

            // Prefers the SurfaceTexture matrix and falls back to mTextureInterface. With neither
            // available, the frame fails with -1.
            SurfaceTexture surfaceTexture = super.getSurfaceTexture();
            if (surfaceTexture != null) {
                surfaceTexture.getTransformMatrix(this.mSTMatrix);
            } else if (mTextureInterface != null) {
                mTextureInterface.getTransformMatrix(this.mSTMatrix);
            } else {
                return -1;
            }

            int tex_id = super.getTextureId();
            int nRet = this.effect_draw(surfaceTexture, tex_id, this.mSTMatrix);
            if(nRet < 0) {
                return nRet;
            }

            long t2 = System.currentTimeMillis();
            LogDebug.i(TAG,"20170508 effect draw time " + (t2-t1));
            return nRet;
        }

        return ret;
    }

    /**
     * Releases the SDK first and, only if it existed, disables and clears the static sensor
     * reference. It then frees the remaining GL objects, drops the callbacks and point buffers,
     * resets mBytedInited and clears the queues before the parent release runs.
     */
    @Override
    public void release_child(){
        if (mBytedRenderManager != null) {
            mBytedRenderManager.d();
            mBytedRenderManager = null;
            if (OrientationSensor.a != null) {
                OrientationSensor.a.disable();
            }
            OrientationSensor.a = null;
        }

        if (mBlurRender != null) {
            mBlurRender.release();
            mBlurRender = null;
        }

        if(m_tex_list != null)
        {
            m_tex_list.release();
            m_tex_list = null;
        }

        if (m_copy_shader != null) {
            m_copy_shader.release();
            m_copy_shader = null;
        }

        if (m_copy_shader2 != null) {
            m_copy_shader2.release();
            m_copy_shader2 = null;
        }

        if (m_copy_shader3 != null) {
            m_copy_shader3.release();
            m_copy_shader3 = null;
        }

        if (m_src_fbo != null) {
            m_src_fbo.release();
            m_src_fbo = null;
        }

        if (m_shape_fbo != null) {
            m_shape_fbo.release();
            m_shape_fbo = null;
        }

        if (m_dst_fbo != null) {
            m_dst_fbo.release();
            m_dst_fbo = null;
        }

        if (m_shape_shader != null) {
            m_shape_shader.release();
            m_shape_shader = null;
        }

        if (this.mDstTextureId != null)
        {
            int[] textures = this.mDstTextureId;
            GLES20.glDeleteTextures(textures.length, textures, 0);
            mDstTextureId = null;
        }

        if (mPointFace != null) {
            for (int i = 0; i < 95; ++i) {
                mPointFace[i] = null;
            }
            mPointFace = null;
        }
        mBeautyPt = null;
        m_err_cb = null;
        m_face_cb = null;

        mBytedInited = false;

        mBytedComposerNodesList.clear();

        mBytedComposerParamList.clear();

        mBytedFilterParamList.clear();

        super.release_child();
    }

    /**
     * Passes a single-element node array straight to g whenever a manager exists. Unlike
     * setComposerNodes, this neither checks mBytedInited nor queues anything when the manager is
     * absent.
     */
    public void cancelBeautyEffect() {
        String [] node = {""};
        if (mBytedRenderManager != null) {
            mBytedRenderManager.g(node);
        }
    }
}

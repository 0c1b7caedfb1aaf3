/*
 * Renders a SurfaceTexture frame through a beauty filter, an optional Gaussian blur and an
 * optional face-shape pass, into an offscreen texture queue or into the framebuffer already bound.
 * set_param must run first: it stores the frame sizes and builds the FBO queues and the copy and
 * shape shaders. drawDst_child then builds the beauty filter and the blur texture and framebuffer
 * on first use, fetches the transform matrix and calls effect_draw. effect_draw gets face points
 * through the callback and wraps the main pass in bind and unbind, which save and restore the
 * framebuffer binding in m_pre. It then feeds the first m_tex_list texture to the face-shape
 * shader, and getTextureId returns whichever texture holds the final output.
 */
package com.alberen.derive;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.norratro.LogMessageUtil;
import com.bralefen.live.hd.GPUImageFilterQhSoften;
import com.nativecore.utils.LogDebug;
import com.bribenor.BaseGLUtils;
import com.bribenor.GaussianBlurRender;
import com.alberen.base.RenderManager;
import com.alberen.utils.CopyShaderEx;
import com.alberen.utils.EffectParams;
import com.alberen.utils.FBOCtrl;
import com.alberen.utils.FaceDetectCb;
import com.alberen.utils.FaceShapeFatShader;
import com.renroza.GlUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class SurfaceTextureRenderEffect extends SurfaceTextureRender {
	private static final String TAG = "SurfaceTextureRenderEffect";
	/**
	 * Clip-space quad corners in the order bottom-left, bottom-right, top-left, top-right; the
	 * texture coordinates below follow the same order, so each corner samples the matching texture
	 * corner.
	 */
	private static final float[] FULL_RECTANGLE_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
	private static final float[] FULL_RECTANGLE_TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
	private static final FloatBuffer FULL_RECTANGLE_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
	private static final FloatBuffer FULL_RECTANGLE_TEX_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);
	private FBOCtrl m_tex_list = null;// 美颜纹理队列
	private boolean m_bIsUseFBO = false;// 是否使用FBO管理缓存
	private CopyShaderEx m_copy_shader = null;

	private int m_nRealWidth = 0;
	private int m_nRealHeight = 0;
	private int m_nCameraRotate = 0;
	/**
	 * Divisor from the full frame size to the face-detection frame size, whose coordinates the
	 * face points use. It must be nonzero, since effect_draw divides integers by it.
	 */
	private int m_scale_dectect = 4;
	private FaceDetectCb m_face_cb = null;
    /**
     * Empty means not set; while m_bUseAcademia is true, drawDst_child then returns -1 on every
     * frame.
     */
    private String m_beautyModelPath = "";
	private PointF[] mPointFace = null;
	/**
	 * Flat copy of mPointFace as x0,y0,x1,y1,… for the beauty filter; 95 points give 190 floats.
	 */
	private float[] mBeautyPt = null;
	private float[] mSTMatrix = new float[16];
	private FloatBuffer mVertexArray = FULL_RECTANGLE_BUF;
	private FloatBuffer mTexCoordArray = FULL_RECTANGLE_TEX_BUF;
	private int makeupMode = 1;
	private int flipX = 0;
	private int flipY = 0;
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
	private int imgRotate = 270;

	private boolean m_bUseFaceShape = false;// 是否使用脸型,从接口中判断
	private FBOCtrl m_shape_fbo = null;// 脸型的fbo, 准备完成接口处理
	private FaceShapeFatShader m_shape_shader = null; // 脸型美化shader，准备完成供接口调用

    private static final float MAX_BULR_SIZE = 10;

	private GPUImageFilterQhSoften m_gpubeauty = null;
    private boolean mUseGaussianBlur = false;
    /**
     * Tracks whether onBlurStarted was the last callback sent, so start and stop each fire once
     * per transition.
     */
    private boolean mBlurStarted = false;
	/**
	 * Drops by 1 per frame while enough face points are in range and jumps back to MAX_BULR_SIZE
	 * otherwise; the blur is drawn only while it is above 0.
	 */
	private float mBlurSize = MAX_BULR_SIZE;
    private RenderManager.GaussianBlurCallback mGaussianBlurCallback;
	private GaussianBlurRender mBlurRender;
	/**
	 * Full-frame texture and framebuffer that receive the beauty pass before the blur renderer
	 * reads it; created in drawDst_child together with m_gpubeauty.
	 */
	private int[] mTextureIds;
	private int[] mFramebuffers;

	public SurfaceTextureRenderEffect(int shader_style) {
		super(shader_style);
		m_pre = new int[1];
		m_pre[0] = 0;

		// The points are allocated once here, and the face callback refills them in place on each
		// frame.
		mPointFace = new PointF[95]; // 脸点位数，需要匹配美颜数据
		for (int i = 0; i < 95; i++) {
			mPointFace[i] = new PointF();
		}

		mBeautyPt = new float[mPointFace.length * 2];
	}

    /**
     * Face points are fetched only when some effect needs them: the blur, whose countdown depends
     * on how many points are found, or any of the five levels above zero.
     */
    private boolean IsEffectUseFace() {
        return mUseGaussianBlur ||
                slLevel > 0 ||
                xlLevel > 0 ||
                sbLevel > 0 ||
                eyeLevel > 0 ||
                cubeLevel > 0;
    }
	/**
	 * onGetFace fills mPointFace in place, and its return value says whether the points are valid
	 * for this frame.
	 */
	private boolean IsFaceDetectAvail() {
		if (m_face_cb == null) {
			return false;
		}
		return m_face_cb.onGetFace(mPointFace);
	}

	private boolean IsUseFaceShape() {
		return m_bUseFaceShape;
	}

	// 切换可能是美颜或者copy
	private void bind() {
		{
			// When output must land in m_tex_list (FBO mode, or face shape on), the current
			// binding is saved in m_pre and the filter is pointed at the queue's framebuffer, or
			// the queue is attached directly when m_bUseAcademia is false; unbind undoes each
			// case.
			if (m_bIsUseFBO || IsUseFaceShape()) {
				if (m_bUseAcademia) {
					//save pre frame buffer ,and bind face beautify frame buffer
					GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, m_pre, 0);
					if(m_gpubeauty != null)
						m_gpubeauty.set_frame_buffer(m_tex_list.get_frame_buffer(0));
				} else
					m_tex_list.attach(0);
			}
			else {
				//bind and restore frame buffer for qhsoften filter when not use fbo
				//save pre frame buffer ,and bind face beautify frame buffer
				GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, m_pre, 0);
				// Without the FBO route, the filter draws into whatever framebuffer was already
				// bound, so its output goes straight to the caller's target.
				if(m_gpubeauty != null)
					m_gpubeauty.set_frame_buffer(m_pre[0]);
			}
		}
	}

	/**
	 * Static, so it applies to every instance; it must be set before the first drawDst_child,
	 * which decides from it whether to build the beauty filter.
	 */
	public static boolean m_bUseAcademia = true;
	/**
	 * One slot for the framebuffer bound before bind(); unbind() rebinds it, because the filter or
	 * the queue changes the binding.
	 */
	private int[] m_pre;
	@SuppressLint("WrongCall")
	private int effect_draw(final SurfaceTexture texture, final int texId, float[] st) {

		// Stays null when no face was fetched, and both the filter and the shape pass then get no
		// points.
		float[] pointArry = null;
		int faceNum = 0;
		boolean faceAvail;
		if (IsEffectUseFace() && IsFaceDetectAvail()) {
			faceAvail = true;
		} else {
			faceAvail = false;
		}
		if (faceAvail) {
			for (int i = 0; i < mPointFace.length; i++) {
				mBeautyPt[i * 2] = mPointFace[i].x;
				mBeautyPt[i * 2 + 1] = mPointFace[i].y;
				// Points are counted against a frame scaled down by m_scale_dectect. For example,
				// with a scale of 4, 720x1280 gives a 180x320 box, and a point is
				// counted only if it falls inside it.
				if (mPointFace[i].x >= 0 && mPointFace[i].x < m_nRealWidth / (float) m_scale_dectect &&
                        mPointFace[i].y >= 0 && mPointFace[i].y < m_nRealHeight / (float) m_scale_dectect) {
					faceNum++;
				}
			}
			pointArry = mBeautyPt;
		}

		// 判断是否需要处理美颜，需要将输出转到fbo，否则直接copy或输出
		bind();
			
		int nRet;
		if(m_gpubeauty != null ) {
            // too few face points inside the frame: reset the blur to its maximum
            if (faceNum < 60) {
                mBlurSize = MAX_BULR_SIZE;
            } else if (mBlurSize > 0) {
                mBlurSize--;
            }
            if (mUseGaussianBlur && mBlurSize > 0) {
                if (!mBlurStarted) {
                    mBlurStarted = true;
                    if (mGaussianBlurCallback != null) {
                        mGaussianBlurCallback.onBlurStarted();
                    }
                }
                //save pre frame buffer
                int pre = m_gpubeauty.get_frame_buffer();

                m_gpubeauty.set_frame_buffer(mFramebuffers[0]);
                nRet = m_gpubeauty.onDraw(m_nRealWidth / m_scale_dectect, m_nRealHeight / m_scale_dectect,
                        imgRotate,
                        flipX, flipY,
                        m_nRealWidth, m_nRealHeight, texId,
                        mVertexArray, mTexCoordArray, st,
                        pointArry, makeupMode, ratioLevel, softLevel, whiteLevel, saturateLevel, contrastLevel,
                        slLevel, xlLevel, sbLevel, eyeLevel, cubeLevel);
                // The blur runs only if the beauty pass succeeded; otherwise nRet keeps the
                // filter's negative code.
                if (nRet >= 0) {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, pre);
                    BaseGLUtils.checkGLError("glBindFramebuffer()");

                    mBlurRender.setBlurSize(mBlurSize);
                    // Reads the full-size texture behind mFramebuffers[0] and writes into the
                    // restored target.
                    nRet = mBlurRender.onDraw(null, mTextureIds[0], null, m_nRealWidth, m_nRealHeight);
                }
            } else {
                // Leaving the blur branch, whether because the blur was turned off or the
                // countdown reached 0, sends onBlurStoped once.
                if (mBlurStarted) {
                    mBlurStarted = false;
                    if (mGaussianBlurCallback != null) {
                        mGaussianBlurCallback.onBlurStoped();
                    }
                }
                nRet = m_gpubeauty.onDraw(m_nRealWidth / m_scale_dectect, m_nRealHeight / m_scale_dectect,
                        imgRotate,
                        flipX, flipY,
                        m_nRealWidth, m_nRealHeight, texId,
                        mVertexArray, mTexCoordArray, st,
                        pointArry, makeupMode, ratioLevel, softLevel, whiteLevel, saturateLevel, contrastLevel,
                        slLevel, xlLevel, sbLevel, eyeLevel, cubeLevel);
            }
            LogDebug.i(TAG, "mode " + makeupMode + " ratioLevel " + ratioLevel + " softLevel " + softLevel
                    + " whiteLevel " + whiteLevel + " saturateLevel " + saturateLevel + " contrastLevel " + contrastLevel
                    + " slLevel " + slLevel + " xlLevel " + xlLevel + " sbLevel " + sbLevel + " eyeLevel " + eyeLevel + " cubeLevel " + cubeLevel);
		} else {
			// Reached only when no beauty filter exists, which drawDst_child allows only with
			// m_bUseAcademia false; the shader draws the input texture with its transform into the
			// target bind() left.
			m_copy_shader.setTextureMat(st);
			nRet = m_copy_shader.draw(texId);
			// A negative copy result is returned after unbind(), and the face-shape pass does not run.
			if (nRet < 0) {
				unbind();
				return nRet;
			}
		}

		// Restores the binding before the face-shape pass, so that pass starts from the caller's
		// framebuffer.
		unbind();

		// The shape pass reads the beauty output from the first m_tex_list texture, so bind() must
		// have sent the main pass there; that is why IsUseFaceShape forces the FBO branch in bind
		// and unbind.
		if (IsUseFaceShape()) {
			if (m_bIsUseFBO)
				m_shape_fbo.attach(0);

			GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);
			PointF[] pFace = null;
			// Reuses the points already fetched this frame; otherwise it asks the callback again,
			// and pFace stays null when no face is found.
			if (pointArry != null) {
				pFace = mPointFace;
			} else if (IsFaceDetectAvail()) {
				pFace = mPointFace;
			}
			// Draws into m_shape_fbo in FBO mode, where getTextureId reads it, and otherwise into
			// the framebuffer currently bound.
			m_shape_shader.draw(m_tex_list.get_tex_id(0), pFace, m_nRealWidth
						/ m_scale_dectect, m_nRealHeight / m_scale_dectect);
			if (m_bIsUseFBO)
				m_shape_fbo.detach();
		}

		// The result is the code from the beauty, blur or copy pass; the shape pass does not
		// change it.
		return nRet;
	}

	/**
	 * Reads a width by height RGBA block from the bottom-left of the bound framebuffer, flips it
	 * to top-down row order because GL rows start at the bottom, and writes it as a JPEG at
	 * quality 75, logging each step's time.
	 */
	private void saveFrameEx(File path, int width, int height) {
		int[] mFrameDataSource = new int[width * height];
		IntBuffer ib = IntBuffer.allocate(width * height);
		long start, time1, time2, time3, time4, time5;
		start = System.currentTimeMillis();
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
				GLES20.GL_UNSIGNED_BYTE, ib);
		time1 = System.currentTimeMillis();

		// The array backing the buffer, so it holds the pixels just read. For example, with height
		// 4 the flip below moves row 0 to row 3 and row 3 to row 0.
		int[] mFrameData = ib.array();

		// flip rows vertically
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++)
				mFrameDataSource[(height - i - 1) * width + j] = mFrameData[i
						* width + j];

		time2 = System.currentTimeMillis();

		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// Each int holds one pixel's four bytes, and they are copied into the bitmap unchanged.
		bmp.copyPixelsFromBuffer(IntBuffer.wrap(mFrameDataSource));
		time3 = System.currentTimeMillis();

		BufferedOutputStream bos = null;
		try {
			try {
				bos = new BufferedOutputStream(new FileOutputStream(
						path.toString()));
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}

			// If the file could not be opened, nothing is written, but the bitmap is still
			// recycled and the timings are logged.
			if (bos != null) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 75, bos);
			}

			time4 = System.currentTimeMillis();

			bmp.recycle();

			time5 = System.currentTimeMillis();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		LogDebug.e(TAG, "glReadPixels " + (time1 - start) + " convert "
				+ (time2 - time1) + " copyPixelsFromBuffer " + (time3 - time2)
				+ " compress " + (time4 - time3) + " recycle " + (time5 - time4));
	}

	/**
	 * Writes the static field, so it affects the next lazy setup of every instance and their bind
	 * and unbind routes.
	 */
	public static void setUseAcademiaBeforeInit(boolean use_academia) {
		m_bUseAcademia = use_academia;
	}

	// 切换可能是美颜或者脸型
	private void unbind() {
		// Uses the same conditions as bind(), so the flags must not change between the two calls,
		// or the wrong binding is restored.
		if (m_bIsUseFBO || IsUseFaceShape()) {
			if (m_bUseAcademia)
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_pre[0]);
			else
				m_tex_list.detach();
		} else {
			//bind&restore buffer for qhsoften filter  to when no fbo
			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_pre[0]);
		}
	}

	/**
	 * Returns 0 when no frame is ready, -1 when the model path is missing or there is no transform
	 * matrix source, and otherwise the effect_draw result.
	 */
	@Override
	public int drawDst_child() {
		long ts0 = System.currentTimeMillis();
		int nRet = -1;
		if (IsFrameReady() == false)
			return 0;

		GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);
		LogMessageUtil.appendAndLog(new StringBuilder().append("20170509 VIEWPORT width ").append(m_dst_width)
				.append(" height "),  m_dst_height, TAG);

		// Lazy setup on the first ready frame. It relies on set_param having stored the frame
		// size, since the blur texture is allocated from m_nRealWidth and m_nRealHeight here and
		// later set_param calls do not resize it.
		if (m_gpubeauty == null) {
			if (m_bUseAcademia) {
				if (m_beautyModelPath.equals("")) {
					LogDebug.e(TAG, "m_beautyModelPath empty");
					return nRet;
				}
                m_gpubeauty = new GPUImageFilterQhSoften(m_beautyModelPath);
				mBlurRender = new GaussianBlurRender();
				// The filter and the blur renderer are set up from the same shader style: style 0
				// gives the first setting to both, and any other style gives the second to both.
				if (getShaderStyle() == 0) {
					m_gpubeauty.set_use_oes((int) 1);
					mBlurRender.init(true);
				} else {
					m_gpubeauty.set_use_oes((int) 0);
					mBlurRender.init(false);
				}

                // Full-size texture with no initial data, linear filtering and edge clamping,
                // attached below to mFramebuffers[0] as the beauty pass target for the blur.
                mTextureIds = new int[1];
                GLES20.glGenTextures(1, mTextureIds, 0);
                BaseGLUtils.checkGLError("glGenTextures()");
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextureIds[0]);
                BaseGLUtils.checkGLError("glBindTexture()");
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, m_nRealWidth, m_nRealHeight, 0,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                BaseGLUtils.checkGLError("glTexImage2D()");
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                BaseGLUtils.checkGLError("glTexParameterf()");
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                BaseGLUtils.checkGLError("glTexParameterf()");
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                BaseGLUtils.checkGLError("glTexParameterf()");
                GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                BaseGLUtils.checkGLError("glTexParameterf()");
                mFramebuffers = new int[1];
                GLES20.glGenFramebuffers(1, mFramebuffers, 0);
                BaseGLUtils.checkGLError("glGenFramebuffers()");
                // The current binding is saved and restored so this setup leaves the caller's
                // framebuffer bound; an incomplete framebuffer throws instead of returning a code.
                int[] preFramebuffers = new int[1];
                GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, preFramebuffers, 0);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebuffers[0]);
                BaseGLUtils.checkGLError("glBindFramebuffer()");
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                        GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTextureIds[0], 0);
                BaseGLUtils.checkGLError("glFramebufferTexture2D()");
                int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
                BaseGLUtils.checkGLError("glCheckFramebufferStatus()");
                if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    throw new RuntimeException("glCheckFramebufferStatus, status: " + status);
                }
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, preFramebuffers[0]);
                BaseGLUtils.checkGLError("glBindFramebuffer(0)");
			}
		}
		// The SurfaceTexture's matrix is used first, and mTextureInterface is the fallback.
		SurfaceTexture surfaceTexture = getSurfaceTexture();
		if (surfaceTexture != null) {
			surfaceTexture.getTransformMatrix(mSTMatrix);
		} else if(mTextureInterface != null){
			mTextureInterface.getTransformMatrix(mSTMatrix);
		} else {
			return nRet;
		}

		// super.getTextureId() is the input texture, while this class's own getTextureId returns
		// the output.
		nRet = effect_draw(surfaceTexture, super.getTextureId(), mSTMatrix);
		if (nRet < 0)
			return nRet;

		long ts1 = System.currentTimeMillis();
		LogDebug.i(TAG, "20170508 effect draw time " + (ts1 - ts0));
		return nRet;
	}

	/**
	 * Both queues are built in set_param, so calling this before set_param reaches a null queue.
	 */
	@Override
	public int getTextureId() {
		if (IsUseFaceShape())
			return m_shape_fbo.get_tex_id(0);
		else
			return m_tex_list.get_tex_id(0);// 美颜输出一路，补足脸型判断
	}

	/**
	 * Each resource is released only if present and then set to null, so a second call skips them;
	 * the base class is released last.
	 */
	@Override
	public void release_child() {
		if (m_gpubeauty != null) {
			m_gpubeauty.onDestroy();
			m_gpubeauty = null;
		}
		if (mBlurRender != null) {
			mBlurRender.release();
			mBlurRender = null;
		}
		if (mTextureIds != null) {
			GLES20.glDeleteTextures(1, mTextureIds, 0);
			BaseGLUtils.checkGLError("glDeleteTextures()");
			mTextureIds = null;
		}
		if (mFramebuffers != null) {
			GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
			BaseGLUtils.checkGLError("glDeleteFramebuffers()");
			mFramebuffers = null;
		}
		if (m_tex_list != null) {
			m_tex_list.release();
			m_tex_list = null;
		}
		if (m_copy_shader != null) {
			m_copy_shader.release();
			m_copy_shader = null;
		}

		if (m_shape_fbo != null) {
			m_shape_fbo.release();
			m_shape_fbo = null;
		}
		if (m_shape_shader != null) {
			m_shape_shader.release();
			m_shape_shader = null;
		}
		if(mPointFace != null) {
			for (int i = 0; i < mPointFace.length; i++) {
				mPointFace[i] = null;
			}
			mPointFace = null;
		}
		mBeautyPt = null;
		m_face_cb = null;

		super.release_child();
	}

	/**
	 * Must come before drawing. Each call stores the frame and detection sizes and rebuilds both
	 * FBO queues at the new size, while the copy and shape shaders are built only once. A negative
	 * code from any init returns at once, and later objects are left unbuilt.
	 */
	public int set_param(int width, int height, int rotate, int scale_dectect) {
		int nRet = 0;

		m_nRealWidth = width;
		m_nRealHeight = height;
		m_nCameraRotate = rotate;
		m_scale_dectect = scale_dectect;

		if (m_tex_list != null) {
			m_tex_list.release();
			m_tex_list = null;
		}
		m_tex_list = new FBOCtrl(5);
		nRet = m_tex_list.init(1, m_nRealWidth, m_nRealHeight);
		if (nRet < 0)
			return nRet;
		if (m_copy_shader == null) {
			m_copy_shader = new CopyShaderEx(1);
			m_copy_shader.setShaderListener(null);
			nRet = m_copy_shader.init(getShaderStyle(), 10);
			if (nRet < 0)
				return nRet;
		}

		// 脸型处理初始化
		if (m_shape_fbo != null) {
			m_shape_fbo.release();
			m_shape_fbo = null;
		}
		m_shape_fbo = new FBOCtrl(5);
		nRet = m_shape_fbo.init(1, m_nRealWidth, m_nRealHeight);
		if (nRet < 0)
			return nRet;
		if (m_shape_shader == null) {
			m_shape_shader = new FaceShapeFatShader(1);
			m_shape_shader.setShaderListener(null);
			nRet = m_shape_shader.init(1, 10);
			if (nRet < 0)
				return nRet;
		}

		return nRet;
	}

	public int reloadLiquifyShader(String json_path) {
		int nRet = 0;

		// Null or empty turns face shape off and any other path turns it on; the flag is set even
		// when the shape shader is not built yet, and the path is passed on only if set_param has
		// built it.
		if (json_path == null || json_path.equals(""))
			m_bUseFaceShape = false;
		else
			m_bUseFaceShape = true;

		if (m_shape_shader != null) {
			nRet = m_shape_shader.reloadLiquifyShader(json_path);
		}

		return nRet;
	}

    public void setBeautyModelPath(String path) {
        m_beautyModelPath = path;
    }

	/**
	 * 特效参数设置
	 */
	public void setEffectParams(EffectParams efp) {
		// A null argument leaves every setting unchanged. Parameter indices 0 to 9 feed the ten
		// levels in order, and indices 11 and 12 feed the flips, truncated to int.
		if (efp != null) {
			imgRotate = efp.getImgRotate();
			makeupMode = efp.get_makeup_mode();
			flipX = (int) efp.get_effect_param(11);
			flipY = (int) efp.get_effect_param(12);
			ratioLevel = efp.get_effect_param(0);
			softLevel = efp.get_effect_param(1);
			whiteLevel = efp.get_effect_param(2);
			saturateLevel = efp.get_effect_param(3);
			contrastLevel = efp.get_effect_param(4);
			slLevel = efp.get_effect_param(5);
			xlLevel = efp.get_effect_param(6);
			sbLevel = efp.get_effect_param(7);
			eyeLevel = efp.get_effect_param(8);
			cubeLevel = efp.get_effect_param(9);
            LogDebug.i(TAG, "setEffectParams mode " + makeupMode + " ratioLevel " + ratioLevel + " softLevel " + softLevel
                    + " whiteLevel " + whiteLevel + " saturateLevel " + saturateLevel + " contrastLevel " + contrastLevel
                    + " slLevel " + slLevel + " xlLevel " + xlLevel + " sbLevel " + sbLevel + " eyeLevel " + eyeLevel + " cubeLevel " + cubeLevel);
		}
	}

	/**
	 * Takes effect at the next bind and unbind pair; with face shape on, bind uses the FBO route
	 * either way.
	 */
	public void setIsUseFBO(boolean use_fbo) {
		m_bIsUseFBO = use_fbo;
	}

	public void setFaceDetectCb(FaceDetectCb cb) {
		m_face_cb = cb;
	}

	/**
	 * The callback may be null, and then blur transitions are tracked without notice. Turning blur
	 * on also makes effect_draw fetch face points on every frame.
	 */
	public void setUseGaussianBlur(boolean useGaussianBlur, RenderManager.GaussianBlurCallback blurCallback) {
		mUseGaussianBlur = useGaussianBlur;
		mGaussianBlurCallback = blurCallback;
	}
}

/*
 * Renders frames from an Android SurfaceTexture, or from a texture supplied through
 * TextureInterface, into the destination viewport with a CopyShader. Without an interface, create
 * makes a texture and a SurfaceTexture for it on a helper thread, and registers this object for
 * frame callbacks. onFrameAvailable counts arriving frames under m_obj, drawSelf_child latches one
 * pending frame per call with updateTexImage, and drawDst_child draws the latched image with the
 * SurfaceTexture transform. With an interface set, every readiness check passes, and the texture
 * id, shader style and matrix come from the interface.
 */
package com.alberen.derive;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.Fabby.FabbyManager;
import com.nativecore.utils.LogDebug;
import com.alberen.base.RenderObj;
import com.alberen.utils.CopyShader;
import com.alberen.utils.FrameAvaiableCb;
import com.alberen.utils.ShaderUtils;
import com.utils.thread.BaseThreadEx;

public class SurfaceTextureRender extends RenderObj implements SurfaceTexture.OnFrameAvailableListener {
	private static final String TAG = "SurfaceTextureRender";
	private SurfaceTexture m_surfaceTexture;
	private CopyShader m_copy_shader = null;
	private int[] m_texture_id = new int[1];
	/**
	 * -12345 marks that no texture exists; release_child deletes the texture only when the id is
	 * positive, then restores this value.
	 */
	private int mTextureID = -12345;
	/**
	 * m_nReadCnt counts frames announced by onFrameAvailable and m_nUpdateCnt counts frames
	 * already latched; m_obj guards both because the callback may come on another thread than the
	 * drawing.
	 */
	private int m_nReadCnt = 0;
	private boolean m_bIsReady = false;
	private int m_nUpdateCnt = 0;
	private BaseThreadEx mThread = null;
	private Object m_obj = new Object();
	private int m_copy_style = 1;
	private float[] mTextureMat = new float[16];
	public TextureInterface mTextureInterface;
	private FrameAvaiableCb m_avail_cb = null;
	private int m_coord_style = 1;
	private static final int MSG_CREATE_SURFACETEXTURE = 0;
	private static final int MSG_RELEASE_SURFACETEXTURE = 1;

	public static interface TextureInterface {
		public int getTextureId();

		public int getShaderStyle();

		public void getTransformMatrix(float[] mtx);

		public FabbyManager.FabbyMask onDetectFabby();
	}

	/**
	 * Consumes one pending frame: it returns true and advances m_nUpdateCnt only while that count
	 * trails m_nReadCnt, so with read 3 and update 1 the next two calls return true and the third
	 * returns false.
	 */
	private boolean IsUpdate() {
		if (mTextureInterface != null) {
			return true;
		}
		synchronized (m_obj) {
			boolean isupdate = false;
			if (m_nUpdateCnt < m_nReadCnt) {
				isupdate = true;
				m_nUpdateCnt++;
			}
			return isupdate;
		}
	}

	private void getTransformMatrix() {
		if (mTextureInterface != null) {
			mTextureInterface.getTransformMatrix(mTextureMat);
		} else {
			m_surfaceTexture.getTransformMatrix(mTextureMat);
		}
	}

	public void setVertexMat(float[] mMVP) {
		if (m_copy_shader != null) {
			m_copy_shader.setVertexMat(mMVP);
		}
	}

	public void setFrameAvaiableCb(FrameAvaiableCb listen) {
		m_avail_cb = listen;
	}

	/**
	 * Does nothing if a helper thread already exists, so the SurfaceTexture is only remade after
	 * pri_release_surfacetexture has cleared mThread.
	 */
	private void pri_create_surfacetexture() {
		if (mThread == null) {
			mThread = new BaseThreadEx();
			mThread.start();
			mThread.SyncQueueEvent(MSG_CREATE_SURFACETEXTURE, new Runnable() {
				@Override
				public void run() {
					m_surfaceTexture = new SurfaceTexture(mTextureID);
					LogDebug.i("test", "20171027 SyncQueueEvent createSurfaceTexture");
				}
			});
			// Reads m_surfaceTexture right after queuing, which relies on SyncQueueEvent having
			// run the creation runnable before it returns.
			m_surfaceTexture.setOnFrameAvailableListener(this);
		}
	}

	/**
	 * Releases the SurfaceTexture on the same helper thread that created it, then stops that
	 * thread; a null thread means nothing is left to release.
	 */
	private void pri_release_surfacetexture() {
		if (mThread != null) {
			mThread.SyncQueueEvent(MSG_RELEASE_SURFACETEXTURE, new Runnable() {
				@Override
				public void run() {
					if (m_surfaceTexture != null) {
						LogDebug.i("test", "20171027 SyncQueueEvent releaseSurfaceTexture");
						m_surfaceTexture.release();
						m_surfaceTexture = null;
					}
				}
			});
			mThread.release();
			mThread = null;
		}
	}

	public SurfaceTextureRender(int style) {
		super();
		m_copy_style = style;
	}

	public SurfaceTexture getSurfaceTexture() {
		return m_surfaceTexture;
	}

	public boolean IsFrameReady() {
		if (mTextureInterface != null) {
			return true;
		}
		synchronized (m_obj) {
			return m_bIsReady;
		}
	}

	@Override
	public boolean IsReady() {
		if (mTextureInterface != null) {
			return true;
		}
		synchronized (m_obj) {
			boolean isReady = false;
			// Needs at least two announced frames: after one callback this returns false, after
			// the second it returns true, and reset sets the count back to zero.
			if (m_nReadCnt >= 2) {
				isReady = true;
			}
			return isReady;
		}
	}

	@Override
	public int create(int parame) {
		int ret = 0;
		LogDebug.i(TAG, "20171027 surfacetexture haschode create " + hashCode());
		ret = super.create(parame);
		if (ret < 0) {
			return ret;
		}
		m_copy_shader = new CopyShader(m_coord_style);
		ret = m_copy_shader.init(getShaderStyle(), m_copy_style);
		if (ret < 0) {
			return ret;
		}

		// A supplied interface owns its texture, so no texture or SurfaceTexture is made here.
		if (mTextureInterface == null) {
			mTextureID = ShaderUtils.s_genTexId(getShaderStyle(), m_texture_id);
			if (mTextureID < 0) {
				return -1;
			}
			ret = ShaderUtils.s_setTexParam(getShaderStyle());
			if (ret < 0) {
				return ret;
			}
		}
		if (mTextureInterface == null) {
			pri_create_surfacetexture();
		}
		return ret;
	}

	@Override
	public int drawDst_child() {
		int ret = 0;
		// Draws nothing until a frame has arrived, and returns 0 rather than an error.
		if (!IsFrameReady()) {
			return ret;
		}
		GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);
		getTransformMatrix();
		m_copy_shader.setTextureMat(mTextureMat);
		ret = m_copy_shader.draw(getTextureId());
		return ret;
	}

	@Override
	public int drawSelf_child() {
		int ret = 0;
		// The matrix is fetched after updateTexImage, so the callback receives the transform of
		// the frame just latched.
		if (IsFrameReady() && IsUpdate()) {
			LogDebug.i(TAG, "20171027 haschode " + hashCode() + " updateTexImageCnt " + m_nUpdateCnt);
			if (mTextureInterface == null) {
				m_surfaceTexture.updateTexImage();
			}
			if (m_avail_cb != null) {
				getTransformMatrix();
				m_avail_cb.onUpdateTexImage(mTextureMat);
			}
		}
		return ret;
	}

	/**
	 * Zeroes both counters, so IsReady is false again until two new frames arrive on the new
	 * SurfaceTexture.
	 */
	public void reset() {
		if (mTextureInterface == null) {
			pri_release_surfacetexture();
			pri_create_surfacetexture();
		}
		synchronized (m_obj) {
			m_nReadCnt = 0;
			m_nUpdateCnt = 0;
			LogDebug.i(TAG, "20171027 resetReadyCnt cnt=0  hashcode " + hashCode());
		}
	}

	public int getShaderStyle() {
		if (mTextureInterface != null) {
			return mTextureInterface.getShaderStyle();
		}
		return 0;
	}

	@Override
	public int getTextureId() {
		if (mTextureInterface != null) {
			return mTextureInterface.getTextureId();
		}
		return mTextureID;
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		synchronized (m_obj) {
			m_bIsReady = true;
			m_nReadCnt++;
			if (m_avail_cb != null) {
				m_avail_cb.onFrameAvaiable();
			}
			LogDebug.i(TAG, "20171027 haschode " + hashCode() + " onFrameAvailable " + m_nReadCnt);
		}
	}

	public void setTextureInterface(TextureInterface textureInterface) {
		mTextureInterface = textureInterface;
	}

	@Override
	public void release_child() {
		if (mTextureID > 0) {
			GLES20.glDeleteTextures(1, m_texture_id, 0);
			mTextureID = -12345;
		}
		pri_release_surfacetexture();
		if (m_copy_shader != null) {
			m_copy_shader.release();
			m_copy_shader = null;
		}
		// Clearing the interface means a later create builds its own texture and SurfaceTexture.
		m_avail_cb = null;
		mTextureInterface = null;
	}
}

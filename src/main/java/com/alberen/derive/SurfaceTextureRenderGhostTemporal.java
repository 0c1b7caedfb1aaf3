/*
 * Draws a ghost trail: while a PulsePeriod runs, it copies the live external frame into a small
 * pool of framebuffers and draws the cached frames with stepped transparency; otherwise it draws
 * the live frame directly. drawDst_child first builds two CopyShaderEx instances, one for 2D and
 * one for external textures, together with the framebuffer pool. It then caches the current frame
 * before drawing, so that frame can join the trail. The shader listeners read m_cur_alpha and
 * m_bIsUpdateTime, which the drawing code sets before each draw. The pulse reset callback marks
 * the cached frames for return to the free pool after the next cached draw.
 */
package com.alberen.derive;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;
import com.alberen.utils.CopyShaderEx;
import com.alberen.utils.PulsePeriod;
import com.alberen.utils.ShaderCb;
import com.renroza.GlUtil;
import com.utils.array.FBOItemArray;

public class SurfaceTextureRenderGhostTemporal extends SurfaceTextureBaseRender {
	private static final String TAG = "SurfaceTextureRenderGhostTemporal";
	private int m_coord_style = 1;
	private int m_copy_style = 6;
	private ShaderShowGhostListen m_shader_cb_2d = null;
	private ShaderShowGhostListen m_shader_cb_oes = null;
	/**
	 * Alpha handed to the shader for the next draw; it is set per cached frame and forced to 1 for
	 * the live frame.
	 */
	private float m_cur_alpha = 0.0f;
	private float m_alpha_val = 0.2f;
	private CopyShaderEx m_copy_shader2D = null;
	private CopyShaderEx m_copy_shaderOES = null;
	private float[] mSTMatrix = new float[16];
	private int m_nSrcWidth = 0;
	private int m_nSrcHeight = 0;
	/**
	 * True only while the first cached frame of a pass is drawn, so the pulse advances once per
	 * pass rather than once per frame.
	 */
	private boolean m_bIsUpdateTime = false;
	private int m_nCircle = 16;
	private int m_nLooper = 1;
	private PulsePeriod m_pulse_proc = null;
	private FBOItemArray m_used_array = null;
	private FBOItemArray m_free_array = null;
	/**
	 * Number of framebuffers allocated for the trail; the used and free arrays pass these same
	 * buffers back and forth.
	 */
	private static final int GHOST_CNT = 5;
	/**
	 * Set by the pulse reset callback and consumed by resetArray after a cached draw.
	 */
	private boolean m_isReset = false;
	private PulsePeriod.pulse_listen m_pulse_listen = new PulsePeriod.pulse_listen() {

		@Override
		public void onReset() {
			m_isReset = true;
		}
	};
	private int m_idx = 0; // sum idx

	/**
	 * Shader callback for one texture style: it only accepts fragment source for its own style and
	 * feeds the outer alpha into the program's uniform named alpha.
	 */
	public class ShaderShowGhostListen implements ShaderCb {
		private static final String TAG = "ShaderListen";
		private String m_fragmentShader = "";
		private int mAlphaHandle = 0;
		private int m_shaderStyle = 0;

		public ShaderShowGhostListen(int style) {
			m_shaderStyle = style;
		}

		@Override
		public String getVertexShader() {
			return "";
		}

		/**
		 * The setter ignores source whose style does not match, so the outer setter can pass the
		 * same call to both listeners.
		 */
		public void setFragementShader(int style, String shader) {
			if (style == m_shaderStyle) {
				m_fragmentShader = shader;
			}
		}

		@Override
		public String getFragmentShader(int style) {
			return m_fragmentShader;
		}

		@Override
		public int init_additional_parame(int program) {
			mAlphaHandle = GLES20.glGetUniformLocation(program, "alpha");
			int ret = GlUtil.checkGlError("mAlphaHandle err");
			return ret;
		}

		@Override
		public int set_additional_parame() {
			int ret = 0;
			GLES20.glUniform1f(mAlphaHandle, m_cur_alpha);
			ret = GlUtil.checkGlError("mAlphaHandle");
			if (ret < 0) {
				LogDebug.e(TAG, "mAlphaHandle err");
				return ret;
			}
			// Advances the pulse from inside the draw, which happens only for the first cached
			// frame of a pass.
			if (m_bIsUpdateTime) {
				m_pulse_proc.just();
				m_pulse_proc.update();
			}
			return ret;
		}

		@Override
		public int draw_end() {
			return 0;
		}

	}

	public SurfaceTextureRenderGhostTemporal(int cow_style) {
		super(cow_style);
		m_shader_cb_2d = new ShaderShowGhostListen(1);
		m_shader_cb_oes = new ShaderShowGhostListen(0);
		m_pulse_proc = new PulsePeriod(m_nCircle, m_nLooper);
		m_pulse_proc.setPulseCb(m_pulse_listen);
	}

	/**
	 * Builds the shaders and the pool once, at the first draw; if either shader fails, what was
	 * built is released, so the next draw retries from scratch. The pool takes the source size
	 * given to setSearchScale, so that size must be set before the first draw.
	 */
	private int init_shader() {
		int ret = 0;
		if (m_copy_shader2D != null && m_copy_shaderOES != null) {
			return ret;
		}
		m_copy_shader2D = new CopyShaderEx(m_coord_style);
		m_copy_shader2D.setShaderListener(m_shader_cb_2d);
		ret = m_copy_shader2D.init(1, m_copy_style);
		if (ret < 0) {
			m_copy_shader2D.release();
			m_copy_shader2D = null;
			return ret;
		}
		m_copy_shaderOES = new CopyShaderEx(m_coord_style);
		m_copy_shaderOES.setShaderListener(m_shader_cb_oes);
		ret = m_copy_shaderOES.init(0, m_copy_style);
		if (ret < 0) {
			m_copy_shaderOES.release();
			m_copy_shaderOES = null;
			m_copy_shader2D.release();
			m_copy_shader2D = null;
			return ret;
		}
		m_used_array = new FBOItemArray();
		m_free_array = new FBOItemArray();
		m_free_array.init(GHOST_CNT, m_nSrcWidth, m_nSrcHeight);
		return ret;
	}

	public void setFragementShader(int style, String fragmentShader) {
		if (m_shader_cb_2d != null) {
			m_shader_cb_2d.setFragementShader(style, fragmentShader);
		}
		if (m_shader_cb_oes != null) {
			m_shader_cb_oes.setFragementShader(style, fragmentShader);
		}
	}

	@Override
	public int drawDst_child() {
		int ret = 0;
		if (!IsFrameReady()) {
			return ret;
		}
		ret = init_shader();
		if (ret < 0) {
			LogDebug.e(TAG, "init_shader err");
			return ret;
		}
		SurfaceTexture surface = getSurfaceTexture();
		if (surface == null) {
			return -1;
		}

		LogDebug.i(TAG, "begine draw idx " + m_idx);

		ret = drawFrameCache(surface);
		if (ret < 0) {
			LogDebug.e(TAG, "drawFrameCache err");
			return ret;
		}
		ret = drawDst(surface);
		if (ret < 0) {
			LogDebug.e(TAG, "drawDst err");
			return ret;
		}
		// m_idx counts cache updates and becomes the magic tag of the next cached framebuffer.
		if (m_pulse_proc.IsUpdateCache()) {
			m_idx++;
		}
		return ret;
	}

	public int drawDst(SurfaceTexture surface) {
		int ret = 0;
		if (m_pulse_proc.is_running()) {
			return drawDstFromCache();
		} else {
			ret = drawDstFromTexture(surface);
		}
		return ret;
	}

	/**
	 * Draws the used framebuffers from the highest index down, with alpha dropping by 0.2 per
	 * step, so five items get 1.0, 0.8, 0.6, 0.4 and 0.2.
	 */
	private int drawDstFromCache() {
		m_alpha_val = 0.2f;
		int ret = 0;
		GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);
		int size = m_used_array.getSize();
		int sum = size - 1;
		LogDebug.e(TAG, "drawDstFromCache " + size + " idx " + m_idx);
		for (int i = sum; i >= 0; i--) {
			m_cur_alpha = 1.0f - (sum - i) * m_alpha_val;
			m_bIsUpdateTime = false;
			if (i == sum) {
				m_bIsUpdateTime = true;
			}
			FBOBaseRender item = m_used_array.get(i);
			if (item == null) {
				LogDebug.e(TAG, "drawDstFromCache err item null used size " + size + " i " + i);
				return -1;
			}
			LogDebug.i(TAG, "drawDstFromCache get magic idx " + item.get_magic() + " m_cur_alpha " + m_cur_alpha
					+ " texture id " + item.getTextureId() + " array idx " + i + " m_cur_alpha " + m_cur_alpha
					+ " m_bIsUpdateTime " + m_bIsUpdateTime);
			ret = m_copy_shader2D.draw(item.getTextureId());
			if (ret < 0) {
				break;
			}
		}
		// Cached frames go back to the free pool here only after a pulse reset has been signalled.
		resetArray();
		return ret;
	}

	private int drawDstFromTexture(SurfaceTexture surface) {
		int ret = 0;
		GLES20.glViewport(m_dst_offx, m_dst_offy, m_dst_width, m_dst_height);
		ret = draw_oes_texture(surface);
		LogDebug.i(TAG, "drawDstFromTexture idx " + m_idx);
		return ret;
	}

	/**
	 * Caches a frame only while the pulse runs and requests a cache update; the frame is drawn
	 * into a framebuffer tagged with m_idx and appended to the used array.
	 */
	private int drawFrameCache(SurfaceTexture surface) {
		int ret = 0;
		if (!m_pulse_proc.is_running() || !m_pulse_proc.IsUpdateCache()) {
			return ret;
		}
		FBOBaseRender item = get_fbo();
		if (item == null) {
			return -1;
		}
		surface.getTransformMatrix(mSTMatrix);
		item.draw_bind_child();
		ret = draw_oes_texture(surface);
		// A failed draw returns the framebuffer to the free pool, so no buffer is lost from the
		// pool.
		if (ret < 0) {
			item.draw_unbind_child();
			m_free_array.push(item);
			return ret;
		}
		item.set_magic(m_idx);
		item.draw_unbind_child();

		m_used_array.push(item);
		LogDebug.i(TAG, "drawFrameCache enter fbo idx " + m_idx);
		return ret;
	}

	/**
	 * Takes a free buffer, or reuses one from the used array once the free pool is empty, so no
	 * buffer is allocated here.
	 */
	private FBOBaseRender get_fbo() {
		FBOBaseRender item = null;
		if (!m_free_array.isEmpty()) {
			item = m_free_array.pop();
		} else {
			item = m_used_array.pop();
		}
		return item;
	}

	private int draw_oes_texture(SurfaceTexture surface) {
		// The live frame is always drawn opaque and never advances the pulse.
		m_cur_alpha = 1.0f;
		m_bIsUpdateTime = false;
		surface.getTransformMatrix(mSTMatrix);
		m_copy_shaderOES.setTextureMat(mSTMatrix);
		// super.getTextureId gives the external texture that the SurfaceTexture feeds.
		int ret = m_copy_shaderOES.draw(super.getTextureId());
		return ret;
	}

	@Override
	public void release_child() {
		if (m_used_array != null) {
			m_used_array.release();
			m_used_array = null;
		}
		if (m_free_array != null) {
			m_free_array.release();
			m_free_array = null;
		}
		if (m_copy_shader2D != null) {
			m_copy_shader2D.release();
			m_copy_shader2D = null;
		}
		if (m_copy_shaderOES != null) {
			m_copy_shaderOES.release();
			m_copy_shaderOES = null;
		}
		// The pool and the shaders are released before the base class tears down its own
		// resources.
		super.release_child();
	}

	/**
	 * Only the source width and height are kept; init_shader reads them once, so later calls do
	 * not resize buffers already made.
	 */
	public void setSearchScale(int srcWidth, int srcHeight, int w, int h, int type) {
		m_nSrcWidth = srcWidth;
		m_nSrcHeight = srcHeight;
	}

	public void setIsUpdate(boolean enable) {
		m_pulse_proc.setIsUpdate(enable);
	}

	public void set_pluse() {
		m_pulse_proc.set_pluse();
	}

	private void resetArray() {
		if (m_isReset == false) {
			return;
		}
		m_isReset = false;
		if (m_free_array == null || m_used_array == null) {
			return;
		}

		int size = m_used_array.getSize();
		// size is read before the loop because each pop shrinks the used array.
		for (int i = 0; i < size; i++) {
			m_free_array.push(m_used_array.pop());
		}
		LogDebug.i(TAG, "reset size " + size);
	}
}

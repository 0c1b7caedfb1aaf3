/*
 * Turns camera frames taken from a CameraBufferManager into two GL textures and draws them through
 * an inner render whose shader converts YUV to RGB. setCameraBufferManager must run first on the
 * work thread: it sizes a direct staging buffer and the surface from the frame size. Each
 * onDrawSurface call then uploads the newest frame and sets the rotation and mirror matrix that
 * CameraBaseRender reads when it draws. When detection is on, each new frame is also queued to a
 * separate thread for the face detector. The fields mDetectSate, mBufferLock and mDetectLock
 * coordinate the draw thread, the detect thread and callers of getFaceDetector.
 */
package com.bribenor;

import android.graphics.ImageFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.FaceDetect.FaceDetectManager;
import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class CameraBaseSurface extends SourceBaseSurface {

	private final static String TAG = "BaseRender.CameraBaseSurface";

	/**
	 * Two texture ids, set by initGLResource: index 0 holds the Y plane and index 1 the
	 * interleaved chroma plane.
	 */
	private int[] mTextures;
	private boolean mHasTexture;
	private float[] mVertexMatrix = new float[16];
	private float[] mTextureMatrix = new float[16];

	private CameraBufferManager mBufferManager;
	private byte[] mBuffer;
	private ByteBuffer mByteBuffer;

	private FaceDetectManager mFaceDetector;
	private BaseThreadEx mDetectThread;
	private String mFaceModelUrl;
	/**
	 * Passed to every set_param call and returned unchanged by getFaceScale.
	 */
	private final int mFaceScale = 4;

	private static final int DETECT_STATE_IDLE = 0;
	private static final int DETECT_STATE_COPYING_DATA = 1;
	private static final int DETECT_STATE_DETECTING = 2;
	/**
	 * Moves IDLE to COPYING_DATA on the draw thread, then to DETECTING and back to IDLE on the
	 * detect thread.
	 */
	private int mDetectSate;
	private final Object mBufferLock = new Object();
	private final Object mDetectLock = new Object();

	@Override public BaseRender newDefaultBaseRender() {
		return new CameraBaseRender();
	}

	@Override public BaseGLUtils.TextureType getTextureType() {
		return BaseGLUtils.TextureType.TEXTURE_2D;
	}

	@Override public int init() {
		if (super.init() < 0) return -1;
		mHasTexture = false;
		mBufferManager = null;
		mBuffer = null;
		mByteBuffer = null;
		mFaceDetector = null;
		mDetectThread = null;
		mFaceModelUrl = null;
		mDetectSate = DETECT_STATE_IDLE;
		if (EglCoreProxy.haveEGLContext()) initGLResource();
		LogDebug.SetDebug();
		return 0;
	}

	@Override public int onDrawSurface(long presentationTimeUs) {
		// A value of 1 means an earlier frame is already in the textures and 2 means none is;
		// either is returned when no new frame is uploaded, and 0 only after an upload.
		int result = mHasTexture ? 1 : 2;
		if (mBufferManager == null) return result;
		// Waits until the detect thread has copied the previous frame, because mBuffer is replaced
		// below and the queued task reads mBuffer, not a local copy.
		synchronized(mBufferLock) {
			while (mDetectSate == DETECT_STATE_COPYING_DATA) {
				try {
					mBufferLock.wait();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		CameraBufferManager.CameraBuffer cb = mBufferManager.consumerRequestBuffer();
		if (cb == null) return result;
		byte[] nv21Data = cb.getBuffer();
		// Getting the same array as last time means there is no new frame, so nothing is uploaded
		// again.
		if (nv21Data == null || nv21Data == mBuffer) return result;
		mBuffer = nv21Data;
		final int orientation = getCameraDisplayOrientation(cb);
		final int rotation = getRotationFromCameraToSenser(cb);
		final boolean flipH = cb.isFacingFront();
		final int screenOrientation = cb.getCameraOrientation();
		final int screenRotation = getRotationFromCameraToDisplay(cb);

		if (mDetectThread != null && mFaceDetector != null) {
			synchronized(mBufferLock) {
				// Set before the task is queued, so the next draw call blocks until the task has
				// copied this frame.
				mDetectSate = DETECT_STATE_COPYING_DATA;
			}
			mDetectThread.AsyncQueueClearEvent(0, new Runnable() {
				@Override public void run() {
					long pc_time_start = System.currentTimeMillis();
					synchronized(mBufferLock) {
						mFaceDetector.setFaceData(mBuffer);
						LogDebug.i(TAG, "mFaceDetector.setFaceData: "+(System.currentTimeMillis()-pc_time_start)+"ms");
						mDetectSate = DETECT_STATE_DETECTING;
						mBufferLock.notify();
					}
					pc_time_start = System.currentTimeMillis();
					synchronized(mDetectLock) {
						mFaceDetector.detect2(orientation, rotation, flipH);
						LogDebug.i(TAG, "mFaceDetector.detect2: "+(System.currentTimeMillis()-pc_time_start)+"ms");
						synchronized(mBufferLock) {
							// Resets to IDLE only if no newer frame has moved the state to
							// COPYING_DATA in the meantime.
							if (mDetectSate == DETECT_STATE_DETECTING) mDetectSate = DETECT_STATE_IDLE;
						}
						// Wakes a caller waiting in getFaceDetector(true).
						mDetectLock.notify();
					}
				}
			});
		}

		final int w = getSurfaceWidth();
		final int h = getSurfaceHeight();
		mByteBuffer.position(0);
		long pc_time3 = System.currentTimeMillis();
		mByteBuffer.put(nv21Data);
		long pc_time4 = System.currentTimeMillis();
		LogDebug.i(TAG, "mByteBuffer.put: "+(pc_time4-pc_time3)+"ms");
		mByteBuffer.position(0);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
		// The Y plane is the first w*h bytes, one byte per texel; for a 640x480 frame that is
		// 307200 bytes.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);

		// The chroma plane starts right after Y and is read as w/2 by h/2 two-byte texels,
		// 320x240x2 = 153600 bytes for 640x480, making 460800 bytes in all.
		mByteBuffer.position(w*h);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[1]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, w/2, h/2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, mByteBuffer);

		long pc_time5 = System.currentTimeMillis();
		LogDebug.i(TAG, "glTexImage2D: "+(pc_time5-pc_time4)+"ms");

		// Rotates about z by the negative camera-to-display angle; the draw pass loads this matrix
		// as vertexMatrix.
		Matrix.setRotateM(mVertexMatrix, 0, -screenRotation, 0, 0, 1);
		if (cb.isFacingFront()) {
			// Negating the first row mirrors the x output, so the front camera's image appears
			// flipped horizontally.
			mVertexMatrix[0] = -mVertexMatrix[0];
			mVertexMatrix[4] = -mVertexMatrix[4];
			mVertexMatrix[8] = -mVertexMatrix[8];
			mVertexMatrix[12] = -mVertexMatrix[12];
		}

		mHasTexture = true;
		return 0;
	}

	@Override public void onInitGLResource() {
		initGLResource();
	}

	@Override public void onReleaseGLResource() {
		releaseGLResource();
	}

	@Override public void release() {
		if (getWorkThread() != Thread.currentThread()) {
			LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		releaseGLResource();
		// Stops the detect thread and releases the detector; it passes its own work-thread check,
		// since this method has already made the same check.
		enableDetection(false, null);
		mBufferManager = null;
		mBuffer = null;
		if (mByteBuffer != null) {
			mByteBuffer = null;
		}
		super.release();
	}

	public int setCameraBufferManager(CameraBufferManager bufferManager) {
		if (getWorkThread() != Thread.currentThread()) {
			LogDebug.e(TAG, "setCameraBufferManager() error! (getWorkThread() != Thread.currentThread())");
			return -1;
		}

		// A null manager drops the detector and the buffers but keeps the detect thread and
		// mFaceModelUrl, so a later non-null manager can rebuild the detector.
		if (bufferManager == null) {
			if (mFaceDetector != null) {
				mFaceDetector.release();
				mFaceDetector = null;
			}
			mBuffer = null;
			if (mByteBuffer != null) {
				mByteBuffer = null;
			}
		} else {
			final int w = bufferManager.getWidth();
			final int h = bufferManager.getHeight();
			// Rebuilds the detector only when detection is on (thread running) and a model is
			// known.
			if (mFaceDetector == null && mDetectThread != null && mFaceModelUrl != null) mFaceDetector = new FaceDetectManager();
			if (mFaceDetector != null) {
				int ret = mFaceDetector.set_param(mFaceModelUrl, w, h, mFaceScale);
				if (ret < 0) {
					LogDebug.e(TAG, "enableDetection() error! mFaceDetector.set_param() = "+ret);
					mFaceDetector.release();
					mFaceDetector = null;
					return -2;
				}
			}
			// For a 640x480 format at 12 bits per pixel this is 640*480*12/8 = 460800 bytes,
			// exactly what the two uploads in onDrawSurface read.
			final int bufferSize = w * h * ImageFormat.getBitsPerPixel(bufferManager.getFormat())/8;
			mByteBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.nativeOrder());
			// The surface size is the frame size, and onDrawSurface uses it as the texture sizes.
			setSurfaceSize(w, h);
		}
		this.mBufferManager = bufferManager;

		return 0;
	}

	// Must be called on the work thread.
	public int enableDetection(boolean enable, String modelUrl) {
		if (Thread.currentThread() != getWorkThread()) {
			LogDebug.e(TAG, "enableDetection() error! (Thread.currentThread() != getWorkThread())");
			return -1;
		}

		if (enable) {
			if (mFaceDetector == null && modelUrl != null) {
				mFaceDetector = new FaceDetectManager();
				mFaceModelUrl = modelUrl;
				// Without a buffer manager the detector is created without parameters;
				// setCameraBufferManager calls set_param once a manager is set.
				if (mBufferManager != null) {
					int ret = mFaceDetector.set_param(modelUrl, mBufferManager.getWidth(), mBufferManager.getHeight(), mFaceScale);
					if (ret < 0) {
						LogDebug.e(TAG, "enableDetection() error! mFaceDetector.set_param() = "+ret);
						mFaceDetector.release();
						mFaceDetector = null;
						return -1;
					} else {
						mFaceModelUrl = modelUrl;
					}
				}
			}
			// The detect thread is started even if modelUrl is null.
			if (mDetectThread == null) {
				mDetectThread = new BaseThreadEx();
				mDetectThread.start();
			}
		} else {
			if (mDetectThread != null) {
				mDetectThread.release();
				mDetectThread = null;
			}
			if (mFaceDetector != null) {
				mFaceDetector.release();
				mFaceDetector = null;
			}
		}
		return 0;
	}

	/**
	 * With sync true, must be called on the work thread, and blocks until no frame is being copied
	 * or detected, so the detector's results belong to a finished run; with sync false it returns
	 * at once.
	 */
	public FaceDetectManager getFaceDetector(boolean sync) {
		if (sync) {
			if (Thread.currentThread() != getWorkThread()) {
				LogDebug.e(TAG, "getFaceDetector() error! (Thread.currentThread() != getWorkThread())");
				return null;
			}
			final long pc_time_start = System.currentTimeMillis();
			synchronized(mDetectLock) {
				while (mDetectSate != DETECT_STATE_IDLE) {
					try {
						mDetectLock.wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
				}
				LogDebug.i(TAG, "getFaceDetector.wait: "+(System.currentTimeMillis()-pc_time_start)+"ms");
			}
		}

		return mFaceDetector;
	}

	public int getFaceScale() {
		return mFaceScale;
	}

	@Override public int getTextureID() {
		return mTextures != null ? mTextures[0] : 0;
	}

	// Orientation passed to the face detector.
	private int getCameraDisplayOrientation(CameraBufferManager.CameraBuffer cb) {
		// Example: front camera at 270 with display 90 gives (360 - 360 % 360) % 360 = 0; back
		// camera at 90 with display 0 gives 90.
		int displayRotation = cb.getDisplayRotation();
		int cameraRotation = cb.getCameraOrientation();
		if (cb.isFacingFront()) {
			return (360 - (cameraRotation + displayRotation) % 360)%360;
		}
		return (cameraRotation - displayRotation + 360) % 360;
	}

	// rotation From "camera to senser"
	private int getRotationFromCameraToSenser(CameraBufferManager.CameraBuffer cb) {
		int senserRotation = cb.getSenserOrientation();
		int cameraRotation = cb.getCameraOrientation();
		// Rounds the sensor angle to the nearest multiple of 90: 50 becomes 95 / 90 * 90 = 90, and
		// 44 becomes 0.
		senserRotation = (senserRotation + 45) / 90 * 90;
		if (cb.isFacingFront()) {
			return (cameraRotation - senserRotation + 360) % 360;
		}
		return (cameraRotation + senserRotation) % 360;
	}

	// rotation From "camera to display"
	private int getRotationFromCameraToDisplay(CameraBufferManager.CameraBuffer cb) {
		// Example: back camera at 90 with display 270 gives (90 - 270 + 360) % 360 = 180; front
		// camera at 270 with display 90 gives 0.
		int dRotation = cb.getDisplayRotation();
		int cRotation = cb.getCameraOrientation();
		if (cb.isFacingFront()) {
			return (cRotation + dRotation) % 360;
		}
		return (cRotation - dRotation + 360) % 360;
	}

	private void initGLResource() {
		// Creates the two textures only once, so a repeated init or GL-resource callback reuses
		// them.
		if (mTextures == null) {
			mTextures = BaseGLUtils.genTextures(2, getTextureType());
		}
	}

	private void releaseGLResource() {
		if (mTextures != null) {
			BaseGLUtils.deleteTextures(mTextures);
			mTextures = null;
			// Cleared so onDrawSurface reports 2 until a frame is uploaded into new textures.
			mHasTexture = false;
		}
	}

	/**
	 * Draws the two textures of the enclosing surface onto a full-screen quad, using the outer
	 * mVertexMatrix and mTextures.
	 */
	public class CameraBaseRender extends BaseRender {
		private	FloatBuffer	mPosition;
		private	FloatBuffer	mTextureCoordinate;

		private final static String	VERTEX_SHADER = "" +
			"uniform mat4 vertexMatrix;\n" +
			"uniform mat4 textureMatrix;\n" +
			"attribute vec4 position;\n" +
			"attribute vec4 inputTextureCoordinate;\n" +
			"varying vec2 textureCoordinate;\n" +
			"void main() {\n" +
			"    gl_Position = vertexMatrix * position;\n" +
			"    textureCoordinate = (textureMatrix * inputTextureCoordinate).xy;\n" +
			"}";

		// YUV to RGB, Y and interleaved UV in two textures
		private final static String	FRAGMENT_SHADER = "" +
			"precision highp float;\n" +
			"varying vec2 textureCoordinate;\n" +
			"uniform sampler2D inputImageTexture;\n" +
			"uniform sampler2D inputImageTexture2;\n" +
			"void main () {\n" +
			"    float r, g, b, y, u, v;\n" +
			"    y = texture2D(inputImageTexture, textureCoordinate).r;\n" +
			"    u = texture2D(inputImageTexture2, textureCoordinate).a - 0.5;\n" +
			"    v = texture2D(inputImageTexture2, textureCoordinate).r - 0.5;\n" +
			"    r = y + 1.13983 * v;\n" +
			"    g = y - 0.39465 * u - 0.58060 * v;\n" +
			"    b = y + 2.03211 * u;\n" +
			"    gl_FragColor = vec4(r, g, b, 1.0);\n" +
			"}";

		private int		mProgram;
		private int		mPositionLocation;
		private int		mTextureCoordinateLocation;
		private int		mVertexMatrixLocation;
		private int		mTextureMatrixLocation;

		private int		mYTextureLocation;
		private int		mUVTextureLocation;

		{
			// Room for 4 vertices of 2 floats each at 4 bytes per float, 32 bytes; each position
			// pairs with the texture coordinate at the same index, with v = 0 along the bottom
			// edge y = -1.
			mPosition = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			mPosition.put(new float[] {
					1.0f, -1.0f, -1.0f, -1.0f,
					1.0f, 1.0f, -1.0f, 1.0f
					});
			mPosition.position(0);
			mTextureCoordinate = ByteBuffer.allocateDirect(4*2*4).order(ByteOrder.nativeOrder()).asFloatBuffer();
			mTextureCoordinate.put(new float[] {
					1.0f, 0,
					0, 0,
					1.0f, 1.0f,
					0, 1.0f
					});
			mTextureCoordinate.position(0);
		}

		@Override public void preDrawTargetSurface(long presentationUs) {
		}

		@Override public void onDrawTargetSurface(long presentationUs) {
			BaseGLUtils.useProgram(mProgram);

			float[] origMatrix = mVertexMatrix;
			if (isVerticalFlip()) {
				// The flip is applied to a copy, so the outer mVertexMatrix stays unchanged for
				// the next draw.
				System.arraycopy(mVertexMatrix, 0, mTempMatrix, 0, 16);
				origMatrix = mTempMatrix;
				// Negating the second row mirrors the y output.
				mTempMatrix[1] = -mTempMatrix[1];
				mTempMatrix[5] = -mTempMatrix[5];
				mTempMatrix[9] = -mTempMatrix[9];
				mTempMatrix[13] = -mTempMatrix[13];
			}
			BaseGLUtils.uniformMatrix4fv(mVertexMatrixLocation, origMatrix);
			// If the surface supplies no texture matrix (negative result), the identity is used.
			if (CameraBaseSurface.this.getTextureMatrix(mTextureMatrix) < 0) {
				Matrix.setIdentityM(mTextureMatrix, 0);
			}
			BaseGLUtils.uniformMatrix4fv(mTextureMatrixLocation, mTextureMatrix);

			BaseGLUtils.vertexAttribPointer(mPositionLocation, 2, mPosition);
			BaseGLUtils.vertexAttribPointer(mTextureCoordinateLocation, 2, mTextureCoordinate);

			// Unit 0 carries Y and unit 1 carries chroma, matching the two samplers the fragment
			// shader reads.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[0]);
			GLES20.glUniform1i(mYTextureLocation, 0);

			GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[1]);
			GLES20.glUniform1i(mUVTextureLocation, 1);

			BaseGLUtils.drawArrays(false, null, 4);
		}

		@Override public boolean isGLResourceInited() {
			// A program id of 0 means onInitGLResource has not run or the program was released.
			return mProgram != 0;
		}

		@Override public void onInitGLResource() {
			if (mProgram == 0) {
				mProgram = BaseGLUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
				mPositionLocation = BaseGLUtils.getAttribLocation(mProgram, "position");
				mTextureCoordinateLocation = BaseGLUtils.getAttribLocation(mProgram, "inputTextureCoordinate");
				mVertexMatrixLocation = GLES20.glGetUniformLocation(mProgram, "vertexMatrix");
				mTextureMatrixLocation = GLES20.glGetUniformLocation(mProgram, "textureMatrix");

				mYTextureLocation = BaseGLUtils.getUniformLocation(mProgram, "inputImageTexture");
				mUVTextureLocation = BaseGLUtils.getUniformLocation(mProgram, "inputImageTexture2");
			}
		}

		@Override public void onReleaseGLResource() {
			if (mProgram != 0) {
				BaseGLUtils.deleteProgram(mProgram);
				mProgram = 0;
			}
		}

		@Override public int onConfigGLResource(SourceBaseSurface[] config_array) {
			return 0;
		}

		@Override public void sourceSurfaceSizeChanged(SourceBaseSurface source) {
		}

		/**
		 * Scratch copy of the vertex matrix, used only when a vertical flip is needed.
		 */
		public float[] mTempMatrix = new float[16];

	}

}

/*
 * Fills the target with a colored shape built from interleaved vertex data. The constructor copies
 * the floats into a direct buffer. onInitGLResource compiles a pass-through shader pair and looks
 * up its two attributes. onDrawTargetSurface binds position and color from that one buffer and
 * draws mSize vertices. onConfigGLResource reports failure when the constructor rejected the data,
 * and setPointsAndColors overwrites the buffer in place on the work thread.
 */
package com.bribenor;

import app.buffer.NativeFloatBuffers;

import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class BackgroundBaseRender extends BaseRender {
	private static final String TAG = "BaseRender.BackgroundBaseRender";
	
	private static final String VERTEX_SHADER =
			"attribute vec4 a_Position;\n"
			+ "attribute vec4 a_Color;\n"
			+ "varying vec4 v_Color;\n"
			+ "void main() {\n"
			+ "    gl_Position = a_Position;\n"
			+ "    v_Color = a_Color;\n"
			+ "}";
	private static final String FRAGMENT_SHADER =
			"precision mediump float;\n"
			+ "varying vec4 v_Color;\n"
			+ "void main() {\n"
			+ "    gl_FragColor = v_Color;\n"
			+ "}";
	private int mProgram;
	private int mPositionLocation;
	private int mColorLocation;
	
	private FloatBuffer mPointsAndColors;
	private int mSize;
	
	public BackgroundBaseRender(float[] pointsAndColors) {
		// Input must hold whole six-float vertices, at least three of them, or mPointsAndColors
		// stays null. For example, 18 floats give mSize 3, while 12 floats give mSize 2 and
		// allocate no buffer.
		if (pointsAndColors != null && pointsAndColors.length % 6 == 0) {
			mSize = pointsAndColors.length / 6;
			if (mSize >= 3) {
				// Each float takes four bytes, so the direct allocation is pointsAndColors.length
				// * 4 bytes.
				mPointsAndColors = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(pointsAndColors.length * 4));
				mPointsAndColors.put(pointsAndColors);
			}
		}
	}
	
	@Override
	public boolean isGLResourceInited() {
		return mProgram != 0;
	}
	
	@Override
	public int onConfigGLResource(SourceBaseSurface[] sourceSurfaces) {
		if (mPointsAndColors == null) {
			return -1;
		}
		
		return 0;
	}
	
	@Override
	public void preDrawTargetSurface(long timestamp) {}
	
	@Override
	public void onDrawTargetSurface(long timestamp) {
		BaseGLUtils.useProgram(mProgram);
		
		// each vertex: 2 position floats + 4 color floats, stride 24 bytes
		mPointsAndColors.position(0);
		BaseGLUtils.vertexAttribPointer(mPositionLocation, 2, 24, mPointsAndColors);
		// Moving the position to 2 makes the same buffer start at the first color float, 8 bytes
		// in, and it shares the stride with the position attribute.
		mPointsAndColors.position(2);
		BaseGLUtils.vertexAttribPointer(mColorLocation, 4, 24, mPointsAndColors);
		
		BaseGLUtils.drawArrays(false, null, mSize);
	}
	
	@Override
	public void sourceSurfaceSizeChanged(SourceBaseSurface sourceSurface) {}
	
	@Override
	public void onInitGLResource() {
		// The guard makes repeated init calls a no-op while a program exists. onReleaseGLResource
		// resets mProgram to 0 so init can run again.
		if (mProgram == 0) {
			mProgram = BaseGLUtils.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
			
			mPositionLocation = BaseGLUtils.getAttribLocation(mProgram, "a_Position");
			mColorLocation = BaseGLUtils.getAttribLocation(mProgram, "a_Color");
		}
	}
	
	@Override
	public void onReleaseGLResource() {
		if (mProgram != 0) {
			BaseGLUtils.deleteProgram(mProgram);
			mProgram = 0;
		}
	}
	
	public int setPointsAndColors(float[] pointsAndColors) {
		if (getWorkThread() != Thread.currentThread()) {
			LogDebug.e(TAG, "setPointsAndColors() error! (getWorkThread() != Thread.currentThread())");
			return -1;
		}
		
		// The vertex count must equal the one fixed at construction, because the buffer was sized
		// for exactly that many floats.
		if (pointsAndColors == null || pointsAndColors.length % 6 != 0 || pointsAndColors.length / 6 != mSize) {
			LogDebug.e(TAG, "setPointsAndColors() error! (pointsAndColors == null || pointsAndColors.length % 6 != 0 || pointsAndColors.length / 6 / 6 != mSize)");
			return -1;
		}
		// Rewinding first makes put write from index 0 instead of after the data the draw left
		// positioned.
		mPointsAndColors.position(0);
		mPointsAndColors.put(pointsAndColors);
		
		return 0;
	}
}

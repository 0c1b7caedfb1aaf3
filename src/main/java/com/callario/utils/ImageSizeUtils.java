/*
 * Queries the OpenGL maximum texture size once, when the class is first loaded.
 */
package com.callario.utils;

import android.opengl.GLES10;

public final class ImageSizeUtils {

	static {
		int[] maxTextureSize = new int[1];
		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0);
		Math.max(maxTextureSize[0], 2048);

	}

}

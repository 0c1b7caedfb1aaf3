/*
 * Holds no state or behavior; its public constructor does nothing.
 */
package com.bralefen.face.portraitscrollfaceview;

public class PortraitScrollFaceView {

	public PortraitScrollFaceView() {
	}

}

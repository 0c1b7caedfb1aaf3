/*
 * Callback for GifGridView drag tracking: each cell change, and the end of the gesture.
 */
package com.bralefen.imchat.face.view;

public interface GifGridViewTouchMoveListener {
	public void touchMove(int movePotion, int nextMovePotion, float cx, float cy, float cw, float ch);
	public void touchOver(int movePotion, int overPotion);
}

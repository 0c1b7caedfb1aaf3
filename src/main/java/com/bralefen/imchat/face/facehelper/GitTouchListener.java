/*
 * Callback taking an emoji, a type and two coordinate pairs, plus an end notification.
 */
package com.bralefen.imchat.face.facehelper;

import com.bralefen.imchat.face.model.EmojiModel;

/**
 * 滚动emoji接口
 */
public interface GitTouchListener {
	void touchMove(EmojiModel emoji,int type,float x, float y,float x1,float y1);
	void touchOver();
}

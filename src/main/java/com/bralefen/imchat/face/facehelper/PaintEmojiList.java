/*
 * Holds a list of EmojiText pieces and the combined float width.
 */
package com.bralefen.imchat.face.facehelper;

import java.util.List;

public class PaintEmojiList {

	public List<EmojiText> paintList;
	/**
	 * 文字+表情 总宽度
	 */
	public float totalWidth;
}

/*
 * One line piece from dealEmojiText: a text run or emoji token, with its drawn width and optional
 * bitmap.
 */
package com.bralefen.imchat.face.facehelper;

import android.graphics.Bitmap;

public class EmojiText {
	public String text;
	public float width;
	public int length;
	public Bitmap image;

	public EmojiText(String text) {
		this.text = text;
		length = text.length();
	}

	public void setText(String text) {
		this.text = text;
		length = text.length();
	}
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.bralefen.gifemoji.view;

public class GifEmojiView {
}

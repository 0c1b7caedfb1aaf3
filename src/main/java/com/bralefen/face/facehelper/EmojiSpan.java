/*
 * Holds a spannable text together with a two-slot array of emoji counts.
 */
package com.bralefen.face.facehelper;

import android.text.SpannableString;

public class EmojiSpan {
    public SpannableString spannableString;
    public int[] emojiCount = new int[2];
}

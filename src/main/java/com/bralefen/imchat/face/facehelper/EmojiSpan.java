/*
 * Holds a spanned string plus its emoji count and emoji character length, as filled by
 * getEmojiSpan.
 */
package com.bralefen.imchat.face.facehelper;

import android.text.SpannableString;

public class EmojiSpan {

    public int[] emojiCount = new int[2];//第一个代表表情个数，第二个代表表情字符所占的长度，有可能三个字符代表一个表情，大表情存在这种比较多的情况。
    public SpannableString spannableString;
}

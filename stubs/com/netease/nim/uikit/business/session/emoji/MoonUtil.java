// Stand-in for the NetEase NIM UIKit (not served): its emoticon replacer. The UIKit's emoticon art
// is not here, so emoticon tags such as [微笑] stay as text and the styled text comes back as given.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

public final class MoonUtil {
    private MoonUtil() {
    }

    /** The text with its emoticon tags as images (scale of the line height, align); here the styled text as is. */
    public static CharSequence replaceEmoticonsSpan(Context context, String value, float scale, int align,
                                                    SpannableString styled) {
        return styled != null ? styled : value;
    }

    /** Shows the text in the view with its emoticon tags as images (align, scale); here as text. */
    public static void identifyFaceExpression(Context context, View textView, String value, int align, float scale) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(replaceEmoticonsSpan(context, value, scale, align, null));
        }
    }

    /** Turns the emoticon tags typed into the range (start, count) of the field into images; here they stay text. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}

// Stand-in for the NetEase NIM UIKit (not served): its emoticon replacer. The UIKit's emoticon art
// is not here, so emoticon tags such as [微笑] stay as text and the styled text comes back as given.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableString;

public final class MoonUtil {
    private MoonUtil() {
    }

    /** The text with its emoticon tags as images (scale of the line height, align); here the styled text as is. */
    public static CharSequence replaceEmoticonsSpan(Context context, String value, float scale, int align,
                                                    SpannableString styled) {
        return styled != null ? styled : value;
    }
}

/*
 * Appends a number to a message builder, then logs the whole text as an error.
 */
package com.hw.filter;

import com.nativecore.utils.LogDebug;

public final class LogAppender {
    public static void appendAndLogError(StringBuilder builder, int value, String tag) {
        builder.append(value);
        LogDebug.e(tag, builder.toString());
    }
}

/*
 * Appends an integer to the given builder, mutating it, and logs the text under tag.
 */
package com.norratro;

import com.nativecore.utils.LogDebug;

public final class LogMessageUtil {

    public static void appendAndLog(StringBuilder prefix, int value, String tag) {
        LogDebug.i(tag, prefix.append(value).toString());
    }
}

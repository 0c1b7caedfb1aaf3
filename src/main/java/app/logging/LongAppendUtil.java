/*
 * Appends the long, then the suffix char, and returns the builder's whole text so far.
 */
package app.logging;

public final class LongAppendUtil {
    public static String appendLongAndGet(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}

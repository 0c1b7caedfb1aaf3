/*
 * Appends text, separator and suffix to the builder in place; a null text appends "null".
 */
package app.logging;

public final class StringAppendUtil {
    public static void appendAll(StringBuilder builder, String text, char separator, String suffix) {
        builder.append(text);
        builder.append(separator);
        builder.append(suffix);
    }
}

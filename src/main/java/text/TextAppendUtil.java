/*
 * Appends base, prefix and text to the caller's StringBuilder in that order, with no separators.
 */
package text;

/**
 * 文字列をStringBuilderに順番に追記するユーティリティ
 */
public final class TextAppendUtil {

    /** StringBuilder に3つの文字列を順番にappendする */
    public static void appendAll(
        StringBuilder builder,
        String base, String prefix, String text
    ) {
        // base、prefix、text の順で追記
        builder.append(base);
        builder.append(prefix);
        builder.append(text);
    }

}

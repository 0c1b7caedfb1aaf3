package strings;

/**
 * 簡易的な文字列連結ユーティリティ
 */
public final class StringConcatUtil {

    /**
     * StringBuilder に prefix と suffix を連結した文字列を返す
     */
    public static String concatToString(
        StringBuilder builder,
        String prefix,
        String suffix
    ) {
        // builder に prefix -> suffix の順に追記する
        // 例: builder に "hello" があり prefix="_", suffix="world" の場合 => "hello_world"
        builder.append(prefix);
        // This modifies the caller's builder. The result includes any text the builder already
        // held.
        builder.append(suffix);
        return builder.toString();
    }
}

package beauty;

import java.util.LinkedHashMap;

/**
 * 2つの文字列を連結して LinkedHashMap に登録するユーティリティ
 */
public final class ConcatMapUtil {

    /** Map に2つの文字列を連結した値をキーで登録 */
    public static void putConcatenated(
        String texName,
        String ext,
        LinkedHashMap<String, String> map,
        String key
    ) {
        // 文字列を連結してマップに登録
        map.put(key, texName + ext);
    }

}

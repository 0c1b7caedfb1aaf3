package beauty;

import com.mivaBex.entity.Filter;

import java.util.HashMap;

/**
 * HashMapに新しいFilter情報を追加するユーティリティ
 */
public final class FilterMapUtil {

    /** Filter名マップにIDごとのFilterを登録し、渡された値を返す */
    public static Integer putFilter(
        String filterName,
        HashMap<Integer, Filter> filterMap,
        Integer id,
        int result
    ) {
        // filterMapに「ID → Filter」を登録
        filterMap.put(id, new Filter(filterName));
        // 渡された値をそのまま返す
        return result;
    }
}

/*
 * Adds an item to the caller's list and returns a separate, empty list whose initial capacity is
 * the given value.
 */
package beauty;

import com.mivaBex.entity.MakeupItem;

import java.util.ArrayList;

/**
 * MakeupItemリスト操作ユーティリティ
 */
public final class MakeupListUtil {
    
    /**
     * リストにアイテム追加後、指定容量の新しい空リストを返す
     */
    public static ArrayList<MakeupItem> addMakeupItem(
            ArrayList<MakeupItem> list, 
            MakeupItem item,
            int capacity) {
        list.add(item);
        // A negative capacity makes the ArrayList constructor throw IllegalArgumentException after
        // the item has already been added.
        return new ArrayList<>(capacity);
    }

}

package androidx.appcompat.view.menu;

import java.util.List;

/**
 * List helper: elementAt(list, index) is the element at index, a negative index counting from the end
 * (-1 is the last); null for a null list or an index outside it.
 */
public class ListUtil {
    public static Object elementAt(List<?> list, int index) {
        if (list == null) {
            return null;
        }
        int i = index < 0 ? list.size() + index : index;
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }
}

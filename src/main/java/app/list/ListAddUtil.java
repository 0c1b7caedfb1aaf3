/*
 * Adds d_2.a(payload) to the list, then returns baseValue + delta, e.g. 5 and 2 give 7.
 */
package app.list;

import com.netease.nimlib.push.packet.c.d_2;
import com.netease.nimlib.push.packet.c.f_2;

import java.util.List;

public final class ListAddUtil {
    public static int addAndSum(f_2 payload, List target, int baseValue, int delta) {
        target.add(d_2.a(payload));
        return baseValue + delta;
    }
}

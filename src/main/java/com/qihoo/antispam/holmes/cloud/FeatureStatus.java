/*
 * Tracks a 0 or 1 status for each entry of FeatureIds.features in a static array, where 1 means
 * PermissionChecker reported that entry as granted. init stores the context that refreshStatuses
 * needs, so init must run first. loadStatuses restores saved flags and toStatusString produces the
 * matching comma-separated form.
 */
package com.qihoo.antispam.holmes.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.antispam.device2.PermissionChecker;
import com.qihoo.antispam.holmes.config.FeatureIds;

import java.util.ArrayList;

public class FeatureStatus {
    private static boolean initialized;
    public static int[] statuses = new int[FeatureIds.features.length];
    private static Context context;


    public static void init(Context cxt) {
        if (initialized) {
            return;
        }

        context = cxt;

        // Runs only on the first init; later calls keep the first context and statuses.
        for (int i = 0; i < statuses.length; ++i) {
            statuses[i] = 0;
        }

        initialized = true;
    }

    public static String toStatusString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < statuses.length; ++i) {
            sb.append(statuses[i]);
            if (i + 1 < statuses.length) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    // Returns the indices whose status has just turned to 1
    public static ArrayList refreshStatuses() {
        ArrayList res = new ArrayList();
        for (int i = 0; i < statuses.length; ++i) {
            boolean b = PermissionChecker.check(context, FeatureIds.features[i]);
            if (b && (1 != statuses[i])) {
                statuses[i] = 1;
                res.add(i);
            } else if (!b) {
                // A revoked entry returns to 0 without being reported, so a later grant is
                // reported again.
                statuses[i] = 0;
            }
        }
        return res;
    }

    public static void loadStatuses(String flags) {
        if (TextUtils.isEmpty(flags)) {
            return;
        }

        String[] arr = flags.split(",");
        for (int i = 0; i < arr.length && i < statuses.length; ++i) {
            // Any value other than "0" counts as 1, and entries beyond the array length are
            // ignored. Example: "0,1,x" gives 0, 1, 1.
            statuses[i] = !arr[i].equalsIgnoreCase("0") ? 1 : 0;
        }
    }

}

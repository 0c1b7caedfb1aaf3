/*
 * Checks each name in the static permissions array against the current process's pid and uid, and
 * returns a map from each name to whether it is granted.
 */
package com.ralnevan.sdk.device.info.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class PermissionChecker {

    public PermissionChecker() {
    }

    public static String[] permissions;

    /**
     * A null permissions array gives an empty map.
     */
    public static Map<String, Boolean> checkPermissions(Context context) {
        Map<String, Boolean> results = new HashMap<>();

        String[] current = permissions;
        if (current != null) {
            for (String p: current) {
                // Null or empty names map to false without calling checkPermission; duplicate
                // names collapse into one map key.
                boolean result = !TextUtils.isEmpty(p) && context.checkPermission(p, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED;
                results.put(p, result);
            }
        }
        return results;
    }
}

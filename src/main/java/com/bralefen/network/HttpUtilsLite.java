/*
 * Answers connectivity questions from the active network that ConnectivityManager reports. Both
 * public methods go through getActiveNetworkInfo, so a null context, a missing service or no
 * active network all count as disconnected.
 */
package com.bralefen.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class HttpUtilsLite {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", another type's name in lower case, or "none" when offline.
     */
    public static String getNetWorkTypeToString(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Other transports get the platform's type name in lower case.
        return info.getTypeName().toLowerCase();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Lets callers pass a context that may be absent without a null check of their own.
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}

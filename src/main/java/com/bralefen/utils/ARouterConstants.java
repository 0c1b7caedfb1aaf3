/*
 * Holds the route path string for a share activity and the key name for its extra.
 */
package com.bralefen.utils;

public class ARouterConstants {
    public ARouterConstants() {}

    public final static String ACTIVITY_SHARE = "/activity/share_function";

    public final static String SHARE_INFO_EXTRA = "share_info_extra";
}

package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Stand-in for ByteDance's Hume channel reader (not served). a(context) reads the channel
 * entries of the installed package; a package built here carries none, so both stay empty.
 */
public final class HumeSDK {
    public static boolean b;
    public static String[] a = new String[]{"", ""};

    private HumeSDK() {
    }

    public static void a(Context context) {
        a = new String[]{"", ""};
    }
}

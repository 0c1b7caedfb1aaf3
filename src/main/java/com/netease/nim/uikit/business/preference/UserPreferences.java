package com.netease.nim.uikit.business.preference;

import com.elnoro.baselibrary.utils.MMKVUtils;

/** The chat kit's saved user choices. */
public final class UserPreferences {
    private static final String KEY_EAR_PHONE_MODE = "KEY_EAR_PHONE_MODE";

    private UserPreferences() {
    }

    /** Whether voice messages play on the earpiece; off until the user turns it on. */
    public static boolean isEarPhoneModeEnable() {
        return MMKVUtils.getMMKV().getBoolean(KEY_EAR_PHONE_MODE, false);
    }
}

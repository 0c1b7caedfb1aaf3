package com.bralefen.user;

import android.text.TextUtils;

import com.bralefen.manager.PreferenceManagerLite;

/**
 * The signed-in user's session as UserUtils stores it in the preferences: uid and token.
 */
public class UserUtilsLite {

    public static String getUserId() {
        return PreferenceManagerLite.getString("uid", "");
    }

    public static String getUserToken() {
        return PreferenceManagerLite.getString("token", "");
    }

    /**
     * Signed in while both the uid and the token are stored.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserToken());
    }
}

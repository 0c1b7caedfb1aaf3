/*
 * Reads the signed-in user's session and profile from PreferenceManagerLite under fixed keys, and
 * writes the uid and token signature. Every string getter defaults to an empty string, so callers
 * test with isEmpty rather than null. isLogin combines the uid and token reads. Each key must
 * match the one its writer uses, since a different key silently returns the default.
 */
package com.bralefen.user;

import android.text.TextUtils;

import com.bralefen.manager.PreferenceManagerLite;

/**
 * The signed-in user's session as UserUtils stores it in the preferences: uid and token.
 */
public class UserUtilsLite {

    public static String getUserId() {
        // An empty result means no uid is stored; isLogin relies on this default.
        return PreferenceManagerLite.getString("uid", "");
    }

    /**
     * The Agora app id the server gave this user; UserUtils clears it on logout.
     */
    public static String getUserAgoraId() {
        return PreferenceManagerLite.getString("agora_app_id", "");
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

    public static void setUserId(String uid) {
        // Storing the uid alone does not make isLogin true; the token must also be non-empty.
        PreferenceManagerLite.setString("uid", uid);
    }

    public static void setUserTokenSignature(String sign) {
        // token_signature is written here but no getter in this class reads it back.
        PreferenceManagerLite.setString("token_signature", sign);
    }

    public static String getUserDisplayId() {
        return PreferenceManagerLite.getString("display_id", "");
    }

    public static String getUserDisplayIcon() {
        // The key string must match the writer's key character for character; changing it here
        // loses the stored value.
        return PreferenceManagerLite.getString("user_diaplay_icon", "");
    }

    public static String getUserNickname() {
        return PreferenceManagerLite.getString("nickname", "");
    }

    public static String getUserAvatar() {
        return PreferenceManagerLite.getString("avatar", "");
    }

    public static String getUserAvatarM() {
        return PreferenceManagerLite.getString("avatar_m", "");
    }

    public static String getUserAvatarL() {
        return PreferenceManagerLite.getString("avatar_1", "");
    }

    public static String getUserSignture() {
        return PreferenceManagerLite.getString("signature", "");
    }

    public static String getUserGender() {
        return PreferenceManagerLite.getString("gender", "");
    }

    public static String getUserLocation() {
        return PreferenceManagerLite.getString("location", "");
    }

    public static boolean getVerified() {
        // verified reads as false and verifiedtype as 0 when nothing is stored.
        return PreferenceManagerLite.getBoolean("verified", false);
    }

    public static int getVerifiedType() {
        return PreferenceManagerLite.getInt("verifiedtype", 0);
    }

    public static String getUserVerifiedName() {
        return PreferenceManagerLite.getString("realname", "");
    }

    public static String getUserVerifiedDes() {
        return PreferenceManagerLite.getString("credentials", "");
    }

    public static boolean isNewbie() {
        return PreferenceManagerLite.getBoolean("newbie", false);
    }

    public static int getUserLevel() {
        // Level defaults to 1, not 0, so a user with nothing stored reads as level 1.
        return PreferenceManagerLite.getInt("level", 1);
    }

    public static long getUserExp() {
        // Experience is stored as a long and reads as 0 when absent.
        return PreferenceManagerLite.getLong("exp", 0);
    }
}

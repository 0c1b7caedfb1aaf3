/*
 * Stores business flags in a private preferences file that is opened only when the current process
 * name equals the package name. In any other process, reads return the caller's default and writes
 * are dropped. Ints and longs are written as decimal strings and read back string-first, falling
 * back to the native type when the stored entry is not a string, so entries written either way
 * stay readable. Booleans and strings are stored natively, and every write uses commit(), which
 * blocks until the file is written.
 */
package com.bralefen.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralefen.env.AppEnvLite;

/**
 * 缓存key值区，此处的key值，是和业务相关的。比如手机绑定是否弹窗
 */
public class PreferenceCacheManagerLite {
    
    //-----开关控制相关接口开始----------
    //控制权限弹框开关
    public static final String KEY_PERMISSION_SETTING_SHOW = "key_permission_setting_show";
    //控制通知权限弹框是否显示
    public static final String KEY_NOTIFICATION_SETTING_SHOW = "key_notification_setting_show";
    //-----开关控制相关接口结束----------
    
    
    //-----debug开关相关接口开始----------
    public static final String KEY_WATCHES_DEBUG_SWITCH = "key_watches_debug_switch_506";
    //是否打开rtc日志的开关
    public static final String KEY_WATCHES_RTC_LOG_DEBUG_SWITCH = "key_watches_rtc_log_debug_switch_506";
    //rtc日志是否已写入
    public static final String KEY_WATCHES_RTC_LOG_DEBUG_WRITTEN = "key_watches_rtc_log_debug_written";
    //-----debug开关相关接口结束----------

    //手机绑定是否强制弹窗,
    public static final String KEY_BIND_MOBILE_FORCED_STATE = "key_bind_mobile_forced_state";

    public static final String KEY_GIFT_PK_TOPIC="key_gift_pk_topic";

    public static final String KEY_GIFT_PK_TOPIC_TYPE="key_gift_pk_topic_type";

    /**
     * Stores an empty value instead of removing the key, so getBindMobileForcedState gives the
     * same result as for a key that was never set.
     */
    public static void  clearBindMobileForcedState(){
        setString(KEY_BIND_MOBILE_FORCED_STATE,"");
    }

    public static String getBindMobileForcedState(){
        return getString(KEY_BIND_MOBILE_FORCED_STATE,"");
    }
    
    //清除某个缓存
    public static void clearItem(String key){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }


    //只在主进程中可用，其他进程返回null
    private static SharedPreferences getCacheSharedPreferences(Context context){
        // Main-process check: AppEnvLite.processName must equal the package name, which is why
        // every accessor null-checks the result.
        if (TextUtils.equals(AppEnvLite.getPackageName(), AppEnvLite.processName)) {
            return context.getSharedPreferences("hj_cache_preferences", Context.MODE_PRIVATE);
        }
        return null;

    }

    public static int getInt(String key, int defValue){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return defValue;
        }

        String value;
        try {
            // getString throws when the entry was stored with another type, for example by putInt.
            // That routes to the native getInt fallback, and if that also fails the default is
            // returned.
            value =sp.getString(key, null);
        } catch (Exception ex){
            try {
                return sp.getInt(key, defValue);
            } catch (Exception ex2){

            }
            return defValue;
        }
        if (value == null){
            return  defValue;
        }
        try{
            // For example, "42" gives 42, while "abc" or "99999999999" (beyond int range) throws
            // NumberFormatException and defValue is returned.
            return Integer.valueOf(value);

        } catch (NumberFormatException ex){

        }
        return defValue;
    }
    public static void setInt(String key, int value){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        try {
            // Writing a string keeps the value on getInt's string path, so setInt followed by
            // getInt round-trips; putInt is used only if putString throws.
            editor.putString(key, String.valueOf(value));
        } catch (Exception ex){
            editor.putInt(key, value);
        }
        editor.commit();

    }
    public static long getLong(String key, long defValue){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return defValue;
        }

        String value;
        try {
            // Uses the same string-first read as getInt: for example, "1234567890123" parses to
            // that long, and unparsable text logs the stack trace and returns defValue.
            value =sp.getString(key, null);
        } catch (Exception ex){
            return  sp.getLong(key, defValue);
        }
        if(value == null){
            return defValue;
        }
        try{
            return Long.valueOf(value);

        } catch (NumberFormatException ex){
            ex.printStackTrace();
        }
        return defValue;

    }

    public static void setLong(String key, long  value){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putString(key, String.valueOf(value));
        } catch (Exception ex){
            editor.putLong(key, value);
        }
        editor.commit();

    }

    public static boolean getBoolean(String key, boolean defValue){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return defValue;
        }
        // Read natively with no string fallback, so callers must use keys written by setBoolean; a
        // key holding another type makes getBoolean throw.
        return sp.getBoolean(key, defValue);
    }
    public static void setBoolean(String key, boolean value){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    public static void setDebugMode(boolean b) {
        setBoolean(KEY_WATCHES_DEBUG_SWITCH, b);
    }

    public static boolean isDebugModeOpen() {
        return getBoolean(KEY_WATCHES_DEBUG_SWITCH, false);
    }

    public static boolean isRTCLogModeOpen() {
        // True only when the stored value parses to exactly 1: an absent key, "0" and "2" all give
        // false.
        return getInt(KEY_WATCHES_RTC_LOG_DEBUG_SWITCH, 0) == 1;
    }

    public static boolean isRTCLogModeWritten() {
        return getInt(KEY_WATCHES_RTC_LOG_DEBUG_WRITTEN, 0) == 1;
    }

    public static boolean isPermissionSettingShow(){
        return getInt(KEY_PERMISSION_SETTING_SHOW,0)==1;
    }
    public static boolean isNotificationSettingShow(){
        return getInt(KEY_NOTIFICATION_SETTING_SHOW,0)==1;
    }
    public static String getString(String key, String defValue){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
           return defValue;
        }
        return sp.getString(key, defValue);
    }

    /**
     * Returns an empty string rather than null when the key is missing or the call runs outside
     * the main process.
     */
    public static String getString(String key){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
            return "";
        }
        return sp.getString(key, "");
    }

    public static void setString(String key, String value){
        SharedPreferences sp=getCacheSharedPreferences(AppEnvLite.getContext());
        if (sp == null) {
           return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    
}

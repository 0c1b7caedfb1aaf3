/*
 * Static helpers that read device and environment facts from Android system services: selected
 * Settings values, ringer mode, lock-screen security, sensors, GPS state, build time and telephony
 * identifiers. The three set builders and the list builder branch on the API level in the same
 * way. At level 26 and above they ask TelephonyManager for the slot count and read per-slot values
 * when there are two or more slots. Below 26 they read slots 0 and 1 directly through DeviceIds.
 * Every method catches its own failures and returns a default (0, -1, false, null or an empty
 * collection) instead of throwing, and no method reads or writes shared state.
 */
package com.qihoo.antispam.device2;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 系统信息util
 */

public class SystemInfoUtil {
    public static int resultCode;

    /**
     * Reads one of five accepted integer settings: screen_off_timeout and accelerometer_rotation
     * come from Settings.System, while lock_pattern_autolock, accessibility_enabled and
     * adb_enabled come from Settings.Secure. Any other key, a setting that is not found, or any
     * other exception leaves the result at 0, so a 0 cannot be told apart from a real zero value.
     * For example, getSettingInt(ctx, "wifi_on") matches no case and returns 0 without touching
     * the content resolver.
     */
    @SuppressLint("NewApi")
    public static int getSettingInt(Context context, String s) {
        int result = 0;
        try {
            switch (s) {
                case "screen_off_timeout":
                    result = Settings.System.getInt(
                            context.getContentResolver(), s);
                    break;
                case "accelerometer_rotation":
                    result = Settings.System.getInt(
                            context.getContentResolver(), s);
                    break;
                case "lock_pattern_autolock":
                    result = Settings.Secure.getInt(
                            context.getContentResolver(), s);
                    break;
                case "accessibility_enabled":
                    result = Settings.Secure.getInt(
                            context.getContentResolver(), s);
                    break;
                case "adb_enabled":
                    result = Settings.Secure.getInt(
                            context.getContentResolver(), s);
                    break;
            }

        } catch (Settings.SettingNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //手机震动 静音 实体键
    public static int getRingerMode2(Context context) {
        // Returns the AudioManager ringer mode constant (RINGER_MODE_SILENT 0, RINGER_MODE_VIBRATE
        // 1, RINGER_MODE_NORMAL 2). If the service is missing, the cast yields null and the call
        // throws; that exception is caught and turned into -1.
        try {
            AudioManager audioManager = (AudioManager) context
                    .getSystemService(Context.AUDIO_SERVICE);
            return audioManager.getRingerMode();
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 获取手机串号
     *
     * @param context
     * @return
     */
    public static Set getPhoneIdSet(Context context) {

        // A TreeSet keeps identifiers sorted and drops duplicates, so two slots that report the
        // same value give a single entry.
        Set set = new TreeSet();

        // TelephonyManager is only used for getPhoneCount on API 26 and above; the identifier
        // values themselves come from DeviceIds.
        TelephonyManager tel = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        assert tel != null;

        try {
            //8.0以下获取当前手机主卡设备id
            if (Build.VERSION.SDK_INT < 26) {
                String m = DeviceIds.getImei(context);
                if (!TextUtils.isEmpty(m)) {
                    set.add(m);
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // A slot count below 1 returns the set at once. On this branch the set is still
                // empty, because the pre-26 read was skipped, and the fallback at the end is
                // bypassed because the return happens inside the try.
                int simCount = tel.getPhoneCount();
                if (simCount < 1) {
                    return set;
                }
                // With two or more slots only slots 0 and 1 are read, so any further slot is
                // ignored. With exactly one slot, DeviceIds.getDeviceId is used instead of a
                // per-slot read.
                if (simCount > 1) {

                    String first = DeviceIds.getImeiForSlot(context, 0);
                    String second = DeviceIds.getImeiForSlot(context, 1);

                    if (!TextUtils.isEmpty(first)) {
                        set.add(first);
                    }
                    if (!TextUtils.isEmpty(second)) {
                        set.add(second);
                    }
                } else {
                    String m = DeviceIds.getDeviceId(context);
                    if (!TextUtils.isEmpty(m)) {
                        set.add(m);
                    }
                }
            } else {
                // Below API 26, any value added by the getImei read above is discarded and
                // replaced by the results of the per-slot reads for slots 0 and 1.
                if (!set.isEmpty()) {
                    set.clear();
                }

                String first = DeviceIds.getImeiForSlot(context, 0);
                String second = DeviceIds.getImeiForSlot(context, 1);
                if (!TextUtils.isEmpty(first)) {
                    set.add(first);
                }
                if (!TextUtils.isEmpty(second)) {
                    set.add(second);
                }
            }

        } catch (SecurityException e) {
            // Both kinds of failure are only logged. Values added before the exception are kept,
            // and the fallback below still runs if nothing was added.
            Logger.error(e, e.toString());
        } catch (Exception ex) {
            Logger.error(ex, ex.toString());
        }

        // Last resort: if no path produced a value, getImei is tried once more for the primary
        // slot, and the set may still come back empty.
        if (set.isEmpty()) {
            //获取当前手机主卡设备id
            String defaultId = DeviceIds.getImei(context);
            if (!TextUtils.isEmpty(defaultId)) {
                set.add(defaultId);
            }
        }
        return set;

    }

    /**
     * 获取sim的ISMI
     *
     * @param context
     * @return
     */
    public static Set getImsiSet(Context context) {

        // Uses the same structure as getPhoneIdSet, but collects subscriber identities from the
        // getImsi and getImsiForSlot helpers.
        Set set = new TreeSet();
        TelephonyManager tel = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        assert tel != null;
        try {
            //5.0及以下获取当前手机主卡IMSI
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                String first = DeviceIds.getImsi(context);
                if (!TextUtils.isEmpty(first)) {
                    set.add(first);
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                // On API 26 and above, the slot count chooses between per-slot reads (two or more
                // slots) and the single getImsi read. Zero slots returns the empty set and skips
                // the final fallback.
                int simCount = tel.getPhoneCount();
                if (simCount < 1) {
                    return set;
                }
                if (simCount > 1) {
                    String first = DeviceIds.getImsiForSlot(context, 0);
                    String second = DeviceIds.getImsiForSlot(context, 1);
                    if (!TextUtils.isEmpty(first)) {
                        set.add(first);
                    }
                    if (!TextUtils.isEmpty(second)) {
                        set.add(second);
                    }
                } else {

                    String m = DeviceIds.getImsi(context);
                    if (!TextUtils.isEmpty(m)) {
                        set.add(m);
                    }

                }
            } else {
                // Below API 26 the set is emptied first, including any value from the
                // LOLLIPOP-and-below read, and then filled from slots 0 and 1.
                if (!set.isEmpty()) {
                    set.clear();
                }
                String first = DeviceIds.getImsiForSlot(context, 0);
                String second = DeviceIds.getImsiForSlot(context, 1);
                if (!TextUtils.isEmpty(first)) {
                    set.add(first);
                }
                if (!TextUtils.isEmpty(second)) {
                    set.add(second);
                }
            }
        } catch (SecurityException e) {
            Logger.error(e, e.toString());
        } catch (Exception ex) {
            Logger.error(ex, ex.toString());
        }

        // Retries getImsi when nothing was collected, for example when both slot reads returned
        // empty strings.
        if (set.isEmpty()) {
            //获取当前手机主卡IMSI
            String defaultId = DeviceIds.getImsi(context);
            if (!TextUtils.isEmpty(defaultId)) {
                set.add(defaultId);
            }
        }
        return set;

    }

    /**
     * 获取手机meid
     *
     * @param context
     * @return
     */
    public static Set getMeidSet(Context context) {

        // Uses the same API-level branching as the other set builders, here for MEID values. It
        // has a single catch, so a SecurityException is logged the same way as any other
        // exception.
        Set set = new TreeSet();
        TelephonyManager tel = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        assert tel != null;

        try {
            //5.0及以下获取当前手机主卡meid
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                String m = DeviceIds.getMeid(context);
                if (!TextUtils.isEmpty(m)) {
                    set.add(m);
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                int simCount = tel.getPhoneCount();
                if (simCount < 1) {
                    return set;
                }

                if (simCount > 1) {
                    String first = DeviceIds.getMeidForSlot(context, 0);
                    String second = DeviceIds.getMeidForSlot(context, 1);
                    if (!TextUtils.isEmpty(first)) {
                        set.add(first);
                    }
                    if (!TextUtils.isEmpty(second)) {
                        set.add(second);
                    }
                } else {
                    String m = DeviceIds.getMeid(context);
                    if (!TextUtils.isEmpty(m)) {
                        set.add(m);
                    }
                }
            } else {
                // Below API 26, the value from the LOLLIPOP-and-below read is cleared, and only
                // the slot 0 and slot 1 values remain.
                if (!set.isEmpty()) {
                    set.clear();
                }
                String first = DeviceIds.getMeidForSlot(context, 0);
                String second = DeviceIds.getMeidForSlot(context, 1);
                if (!TextUtils.isEmpty(first)) {
                    set.add(first);
                }
                if (!TextUtils.isEmpty(second)) {
                    set.add(second);
                }
            }

        } catch (Exception ex) {
            Logger.error(ex, ex.toString());
        }

        // Falls back to the primary-slot getMeid when every earlier read produced nothing or
        // threw.
        if (set.isEmpty()) {
            //获取当前手机主卡meid
            String defaultId = DeviceIds.getMeid(context);
            if (!TextUtils.isEmpty(defaultId)) {
                set.add(defaultId);
            }
        }
        return set;
    }

    /**
     * 是否开启密码保护
     *
     * @param context
     * @return true,false
     */
    public static boolean isKeyguardSecure2(Context context) {
        // Returns true when KeyguardManager reports that the device is secured by a PIN, pattern
        // or password, or that a SIM card is currently locked. Any exception, including one caused
        // by a null service, yields false.
        try {
            KeyguardManager km = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            return km.isKeyguardSecure();
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 是否开启图案密码保护
     *
     * @param context
     * @return true,false
     */
    public static boolean isLockPatternSecure(Context context) {
        boolean isup = false;
        try {
            // Loads the internal LockPatternUtils class by name, builds an instance with the
            // application context and calls its public no-arg isSecure(). A missing class,
            // constructor or method, a failed invocation, or a null result that fails to unbox all
            // end in the catch and leave the result false.
            final Class<?> clazz = Class
                    .forName("com.android.internal.widget.LockPatternUtils");
            final Constructor<?> ctor = clazz.getConstructor(Context.class);
            final Object utils = ctor.newInstance(context
                    .getApplicationContext());
            final Method method = clazz.getMethod("isSecure");
            isup = (boolean) method.invoke(utils);
        } catch (Exception e) {

        }
        return isup;
    }

    /**
     * 获取手机sensorList
     *
     * @param context
     * @return
     */
    public static List getSensorList2(Context context) {
        // Returns every sensor (TYPE_ALL) as a raw List. On failure, such as a missing
        // SensorManager, the result is null rather than an empty list.
        try {
            SensorManager sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            return sensorManager.getSensorList(Sensor.TYPE_ALL);
        } catch (Exception e) {
            Logger.error(e, e.toString());
        }
        return null;
    }

    /**
     * 获取手机串号list，包含序列号
     *
     * @param context
     * @return
     */
    public static ArrayList getPhoneIdList(Context context) {
        // Works like getPhoneIdSet but keeps insertion order and duplicates in an ArrayList, and
        // on API 26 and above it appends DeviceIds.getSerial after the device ids. For a dual-slot
        // device with ids A and B and serial S, the result is [A, B, S]; if both slots report A,
        // it is [A, A, S]. There is no final fallback, so the list can be empty.
        ArrayList rst = new ArrayList();
        TelephonyManager tel = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        assert tel != null;

        try {
            //8.0以下获取当前手机主卡设备id
            if (Build.VERSION.SDK_INT < 26) {
                String m = DeviceIds.getImei(context);
                if (!TextUtils.isEmpty(m)) {
                    rst.add(m);
                }

            }

            if (Build.VERSION.SDK_INT >= 26) {

                int simCount = tel.getPhoneCount();
                if (simCount < 1) {
                    return rst;
                }
                // Logs the slot count at error level on every call that reaches this point.
                Logger.error(null, "simCount " + simCount);
                if (simCount > 1) {
                    //双卡
                    String first = DeviceIds.getImeiForSlot(context, 0);
                    String second = DeviceIds.getImeiForSlot(context, 1);

                    String s = DeviceIds.getSerial(context);

                    if (!TextUtils.isEmpty(first)) {
                        rst.add(first);
                    }
                    if (!TextUtils.isEmpty(second)) {
                        rst.add(second);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        rst.add(s);
                    }

                } else {

                    //单卡
                    String m = DeviceIds.getDeviceId(context);
                    String s = DeviceIds.getSerial(context);
                    if (!TextUtils.isEmpty(m)) {
                        rst.add(m);
                    }
                    if (!TextUtils.isEmpty(s)) {
                        rst.add(s);
                    }
                }
            } else {
                // Below API 26 the getImei value from above is dropped, and the list holds only
                // the values from slots 0 and 1, with no serial.
                if (!rst.isEmpty()) {
                    rst.clear();
                }

                String first = DeviceIds.getImeiForSlot(context, 0);
                String second = DeviceIds.getImeiForSlot(context, 1);
                if (!TextUtils.isEmpty(first)) {
                    rst.add(first);
                }
                if (!TextUtils.isEmpty(second)) {
                    rst.add(second);
                }
            }
        } catch (SecurityException e) {
            Logger.error(e, e.toString());
        } catch (Exception ex) {
            Logger.error(ex, ex.toString());
        }
        return rst;
    }

    /**
     * 判断Gps是否可用
     **/

    public static boolean isGpsEnabled(Context context) {
        // Reports whether the GPS location provider is switched on, not whether a position fix is
        // available. Any exception yields false.
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            return false;
        }

    }

    //获取系统编译时间

    public static String getBuildDateUtc() {
        // Returns the ro.build.date.utc system property as a string, or null if any step of the
        // reflection fails; Throwable is caught, so errors are covered as well as exceptions.
        String s = null;
        try {
            // android.os.SystemProperties is hidden from the public SDK, so it is loaded by name
            // and its static get(String) method is invoked reflectively. The class object passed
            // as the receiver is ignored because the method is static.
            Class SystemProperties = Context.class.getClassLoader()
                    .loadClass("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", String.class);
            method.setAccessible(true);
            s = (String) method.invoke(SystemProperties, "ro.build.date.utc");

        } catch (Throwable e) {
            Logger.error(e, e.toString());

        }
        return s;
    }

}

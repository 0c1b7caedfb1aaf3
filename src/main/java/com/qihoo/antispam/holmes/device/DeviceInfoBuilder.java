/*
 * Builds a JSON object of device traits for the anti-spam SDK. It covers SIM and network state,
 * boot time, the build fingerprint, battery, a hook check of the main thread's stack, hashed phone
 * and SIM ids with QHDevice ids, screen, locale, volumes, ringer mode, a gravity reading, the
 * sensor list, and the results of marker files in the app's files directory. buildDeviceInfo calls
 * the other methods and also sets config.A. Each step catches and logs its own failures through
 * Logger, so a failing step leaves its entries out while the rest still builds.
 */
package com.qihoo.antispam.holmes.device;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.qihoo.antispam.device2.CipherUtils;
import com.qihoo.antispam.device2.DeviceIds;
import com.qihoo.antispam.device2.Digest;
import com.qihoo.antispam.device2.FileUtils2;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.device2.NetworkInfo2;
import com.qihoo.antispam.device2.PermissionChecker;
import com.qihoo.antispam.device2.SystemInfoUtil;
import com.qihoo.antispam.holmes.config.DeviceConfig;
import com.qihoo.antispam.holmes.util.MappedJSONObject;
import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceInfoBuilder {

    public static final String imeiFileName = new StringBuilder().append("").append(File.separator).append("").toString();

    public static final String baseFileName = new StringBuilder().append("").append(File.separator).append("").toString();

    public static final String brandModelFileName = new StringBuilder().append("").append(
            File.separator).append("").toString();

    public static final String uuidFileName = new StringBuilder().append("").append(File.separator)
            .append("").toString();

    public static final char[] hexDigits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8',
            '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Registers a one-shot gravity listener at the fastest rate and blocks for a reading. The
     * listener unregisters itself, puts the three axis values into json and releases the
     * semaphore.
     */
    @TargetApi(3)
    public static void putGravityValues(final Context context, final JSONObject json) {
        try {
            // The semaphore starts with no permits, so tryAcquire waits until the listener
            // releases one.
            final Semaphore latch = new Semaphore(0);
            final SensorManager sensorManager = (SensorManager) context
                    .getSystemService(Context.SENSOR_SERVICE);
            SensorEventListener listener = new SensorEventListener() {

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {
                }

                @Override
                public void onSensorChanged(SensorEvent event) {
                    try {
                        // Unregistering first keeps later events from writing the values again.
                        sensorManager.unregisterListener(this);
                        float x = event.values[0];
                        float y = event.values[1];
                        float z = event.values[2];
                        json.put("", x);
                        json.put("", y);
                        json.put("", z);
                        latch.release();
                    } catch (Throwable e) {
                        Logger.logError(e, e.toString());
                    }
                }
            };

            // With no gravity sensor no reading arrives, and the wait runs for its full second.
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
            // 最多等待1秒，取不到sensor数据则直接返回
            latch.tryAcquire(1, TimeUnit.SECONDS);
            // Unregisters again in case no event came within the second; json then gets no axis
            // values.
            sensorManager.unregisterListener(listener);
        } catch (Throwable e) {
            Logger.logError(e, e.toString());
        }
    }

    /**
     * Posts a runnable to the main looper that throws and catches an exception, then scans the
     * caught stack for two class-and-method pairs decoded from Base64. Each matching frame appends
     * a 1. The method waits up to 100 ms, and an empty result becomes 0. The return is therefore 0
     * or a run of ones; for example, two matching frames give 11.
     */
    public static int checkHookFrames() {
        final StringBuilder sb = new StringBuilder();
        try {
            final Semaphore latch = new Semaphore(0);
            // 在主线程抛出异常，检查调用栈中是否存在指定的类和方法
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Throwing inside the runnable captures the main thread's call stack at
                        // that moment, including the frames that dispatch the runnable.
                        throw new Exception("test");
                    } catch (Exception e) {
                        StackTraceElement[] stackTraceElements = e.getStackTrace();
                        for (StackTraceElement stackTraceElement : stackTraceElements) {
                            String className1 = new String(Base64.decode("",
                                    Base64.NO_WRAP));
                            String methodName1 = new String(Base64.decode("",
                                    Base64.NO_WRAP));
                            String methodName2 = new String(Base64.decode("",
                                    Base64.NO_WRAP));


                            if (stackTraceElement.getClassName().equals(className1)
                                    && stackTraceElement.getMethodName().equals(methodName1)) {
                                sb.append("1");
                            }

                            if (stackTraceElement.getClassName().equals(className1)
                                    && stackTraceElement.getMethodName().equals(methodName2)) {
                                sb.append("1");
                            }
                        }
                        // Released only after the scan. If the runnable has not run within the
                        // wait, the caller goes on with whatever the builder holds.
                        latch.release();
                    }

                }
            });
            // 最多等待100ms
            latch.tryAcquire(100, TimeUnit.MILLISECONDS);
            // An empty builder, from no match or from a timeout, becomes 0 so that Integer.valueOf
            // has a digit to parse.
            if (sb.length() == 0) {
                sb.append("0");
            }
        } catch (Throwable e) {
            Logger.logError(e, e.toString());
        }
        return Integer.valueOf(sb.toString());
    }

    // 返回值：-2 无权限或无IMEI，-1 无存储权限，0 首次写入，1 一致，2 不一致
    private static int checkImeiFile(Context context, String dir, boolean sdcardNullable) {
        // Starts at -2, which is also what comes back when an exception is thrown.
        int identity = -2;
        try {
            if (!PermissionChecker.hasPermission(context, "android.permission.READ_PHONE_STATE"))
                return -2;
            String imei = DeviceIds.getImei(context);
            if (TextUtils.isEmpty(imei))
                return -2;
            // With sdcardNullable false, as buildDeviceInfo passes, the storage permission is not
            // checked and -1 is never returned.
            if (sdcardNullable) {
                if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    return -1;
            }
            String filename = dir + File.separator + imeiFileName;
            String fileImei = FileUtils2.readFile(filename);
            // An empty or missing file counts as a first run: the encrypted IMEI is written and 0
            // is returned.
            if (TextUtils.isEmpty(fileImei)) {
                fileImei = CipherUtils.encrypt(imei, "");
                FileUtils2.writeFile(filename, fileImei);
                return 0;
            }

            // The stored value is decrypted before comparing, so a phone whose IMEI changed since
            // the file was written gets 2.
            fileImei = CipherUtils.decrypt(fileImei, "");
            identity = fileImei.equals(imei) ? 1 : 2;
        } catch (Throwable e) {
            Logger.logError(e, e.toString());
        }
        return identity;

    }

    /**
     * Reads one system property through getSystemProperty. That method catches its own exceptions
     * and returns null, so the 0 here covers only Errors.
     */
    public static String getDefaultSystemProperty() {
        try {
            return getSystemProperty("");
        } catch (Throwable e) {
            Logger.logError(e, e.toString());
            return "0";
        }

    }

    public static String getSystemProperty(String name) {
        String value = null;
        try {
            // Reaches the hidden android.os.SystemProperties through reflection. Its get method is
            // static, so the receiver passed to invoke is ignored.
            Class<?> c = Context.class.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            get.setAccessible(true);
            value = (String) get.invoke(c, name);
        } catch (final Exception e) {
            Logger.logError(e, e.toString());
        }
        return value;
    }

    /**
     * Returns the UUID string kept encrypted in the marker file, creating and storing a random one
     * when the file is empty. A missing storage permission or an exception returns the Integer -1
     * instead, which is why the return type is Object.
     */
    public static Object getOrCreateUuid(Context context, String dir, boolean sdcardNullable) {
        try {

            if (sdcardNullable) {
                if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    return -1;
            }
            String filename = dir + File.separator + uuidFileName;
            String uuid = FileUtils2.readFile(filename);
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // Only the encrypted form is written to the file, while the plain UUID is
                // returned.
                FileUtils2.writeFile(filename, CipherUtils.encrypt(uuid, ""));
            } else {
                uuid = CipherUtils.decrypt(uuid, "");
            }
            return uuid;
        } catch (Exception e) {
            Logger.logError(e, e.toString());
            return -1;
        }
    }

    /**
     * Adds the maximum and current volume of the voice call, system, ring, music and alarm
     * streams, in that order, and returns the same object. A failure partway keeps the pairs
     * already put.
     */
    public static JSONObject putVolumeInfo(Context context, MappedJSONObject deviceObject) {
        try {
            AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int maxVoiceCallVolumeSize = manager
                    .getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int currentVoiceCallVolumeSize = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            deviceObject.put("", maxVoiceCallVolumeSize);
            deviceObject.put("", currentVoiceCallVolumeSize);
            int maxSystemVolumeSize = manager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            int currentSystemVolumeSize = manager.getStreamVolume(AudioManager.STREAM_SYSTEM);
            deviceObject.put("", maxSystemVolumeSize);
            deviceObject.put("", currentSystemVolumeSize);
            int maxRingVolumeSize = manager.getStreamMaxVolume(AudioManager.STREAM_RING);
            int currentRingVolumeSize = manager.getStreamVolume(AudioManager.STREAM_RING);
            deviceObject.put("", maxRingVolumeSize);
            deviceObject.put("", currentRingVolumeSize);
            int maxMusicVolumeSize = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentMusicVolumeSize = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            deviceObject.put("", maxMusicVolumeSize);
            deviceObject.put("", currentMusicVolumeSize);
            int maxAlarmVolumeSize = manager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            int currentAlarmVolumeSize = manager.getStreamVolume(AudioManager.STREAM_ALARM);
            deviceObject.put("", maxAlarmVolumeSize);
            deviceObject.put("", currentAlarmVolumeSize);
        } catch (Exception e) {
            Logger.logError(e, e.toString());
        }
        return deviceObject;
    }

    /**
     * Uses the same file scheme as checkImeiFile for the text BRAND_MODEL; for example, brand A
     * and model B give A_B. There is no phone-state permission check here. The result is 0 on the
     * first write, 1 when the value is unchanged, 2 when it differs, and -2 after an exception.
     */
    public static int checkBrandModelFile(Context context, String dir, boolean sdcardNullable) {
        int identity = -2;
        try {

            if (sdcardNullable) {
                if (!PermissionChecker.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"))
                    return -1;
            }
            String filename = dir + File.separator + brandModelFileName;
            String base = FileUtils2.readFile(filename);
            String value = Build.BRAND + "_" + Build.MODEL;
            if (TextUtils.isEmpty(base)) {
                base = CipherUtils.encrypt(value, "");
                FileUtils2.writeFile(filename, base);
                return 0;
            }
            base = CipherUtils.decrypt(base, "");
            identity = base.equals(value) ? 1 : 2;
        } catch (Exception e) {
            Logger.logError(e, e.toString());
        }
        return identity;

    }


    /**
     * 创建包含设备信息的JSON对象
     */
    public static JSONObject buildDeviceInfo(Context context, DeviceConfig config) {
        String defaultSystemProperty;

        // Every entry goes into this one object; each block below logs its own failures, so the
        // object is returned even when parts fail.
        MappedJSONObject deviceObject = new MappedJSONObject();
        String simOperatorName = "";
        String snonum = "";
        try {
            // SIM state and phone type stay 0 when they can't be read.
            int sim = 0;
            int wherePhoneTypetid = 0;
            {
                int networkType = 0;
                String imsi = "";
                try {
                    TelephonyManager tm = (TelephonyManager) context
                            .getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        sim = tm.getSimState();
                        // getSimOperator gives the operator's numeric code; an empty code is not
                        // put.
                        simOperatorName = tm.getSimOperator();
                    }
                } catch (Exception e) {
                    Logger.logError(e, e.toString());
                    simOperatorName = "";
                }
                try {
                    snonum = DeviceIds.getSimSerial(context);
                } catch (Exception e) {
                    Logger.logError(e, e.toString());
                }

                networkType = NetworkInfo2.getNetworkType(context);
                // Wall-clock time minus time since boot gives the boot moment in epoch ms. For
                // example, 1,000,000 now minus 400,000 elapsed gives 600,000.
                long boottime = System.currentTimeMillis() - SystemClock.elapsedRealtime();
                String displayversion = Build.FINGERPRINT;

                wherePhoneTypetid = DeviceIds.getPhoneType(context);
                int batteryState = 0;
                int currentlevel = -1;
                int maxlevel = -1;
                try {
                    // Reading the sticky battery broadcast with a null receiver returns the last
                    // battery intent without registering anything.
                    Intent battery = context.registerReceiver(null, new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED));
                    // 检测电池充电状态
                    int intStatus = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    // Charging or full counts as plugged in. Then USB gives 1, AC gives 2, and any
                    // other power source leaves 0.
                    boolean isCharging = intStatus == BatteryManager.BATTERY_STATUS_CHARGING
                            || intStatus == BatteryManager.BATTERY_STATUS_FULL;
                    if (isCharging) {
                        // 检测充电方式
                        int intPlugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                        boolean usbCharge = intPlugged == BatteryManager.BATTERY_PLUGGED_USB;
                        boolean acCharge = intPlugged == BatteryManager.BATTERY_PLUGGED_AC;
                        if (usbCharge)
                            batteryState = 1;
                        else if (acCharge)
                            batteryState = 2;
                    }
                    try {
                        currentlevel = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                        maxlevel = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                    } catch (Throwable e) {
                        Logger.logError(e, e.toString());
                        maxlevel = -1;
                    }
                } catch (Throwable e) {
                    Logger.logError(e, e.toString());
                }
                deviceObject.put("", sim);
                if (!TextUtils.isEmpty(simOperatorName))
                    deviceObject.put("", simOperatorName);
                deviceObject.put("", networkType);
                deviceObject.put("", boottime);
                if (!TextUtils.isEmpty(displayversion))
                    deviceObject.put("", displayversion);
                deviceObject.put("", wherePhoneTypetid);

                // Level and scale stay -1 when missing, giving -1/-1; for example, level 45 of
                // scale 100 gives 45/100.
                deviceObject.put("", currentlevel + "/" + maxlevel);
                deviceObject.put("", batteryState);
                JSONObject frameJsonObject = new JSONObject();
                frameJsonObject.put("", checkHookFrames());
                deviceObject.put("", frameJsonObject);
                ArrayList<String> imeis = SystemInfoUtil.getPhoneIdList(context);
                imsi = DeviceIds.getImsi(context);
                String qhDeviceId = "";
                // Reads the phone id list once more if the first read came back empty.
                if (imeis.isEmpty()) {
                    imeis = SystemInfoUtil.getPhoneIdList(context);
                }
                try {
                    qhDeviceId = QHDevice.getDeviceId(context, 20);
                } catch (Throwable e) {
                    Logger.logError(e, e.toString());
                }
                if (!TextUtils.isEmpty(qhDeviceId)) {
                    if (imeis.isEmpty()) {
                        imeis = SystemInfoUtil.getPhoneIdList(context);
                    }
                }
                // config.A is true only when at least one phone id and a non-empty QHDevice id
                // were both found.
                if (!imeis.isEmpty() && !TextUtils.isEmpty(qhDeviceId)) {
                    config.A = true;
                } else {
                    config.A = false;
                }
                JSONArray imeisArray = new JSONArray();
                // Without phone ids, the array holds only the QHDevice id when there is one. The
                // IMSI is put hashed, or empty when missing.
                if (imeis.isEmpty()) {
                    Logger.log(null, "", "");

                    if (!TextUtils.isEmpty(imsi)) {
                        deviceObject.put("", Digest.hash(imsi));
                    } else {
                        deviceObject.put("", "");
                    }
                    if (TextUtils.isEmpty(qhDeviceId)) {
                        Logger.log(null, "", "");
                    } else {
                        Logger.log(null, "", qhDeviceId);
                        imeisArray.put(qhDeviceId);
                    }
                    deviceObject.put("", imeisArray);
                } else {
                    try {
                        for (String imei : imeis) {
                            // Skips ids equal to a single 0 or to 14 or 15 zeros; the other ids
                            // are hashed before going into the array.
                            if (!imei.equals("0") && !imei.equals("00000000000000")
                                    && !imei.equals("000000000000000")) {
                                String hashedImei = Digest.hash(imei);
                                imeisArray.put(hashedImei);
                                Logger.log(null, "", imei);
                            }
                        }
                        if (!TextUtils.isEmpty(imsi)) {
                            deviceObject.put("", Digest.hash(imsi));
                        } else {
                            deviceObject.put("", "");
                        }
                        if (TextUtils.isEmpty(qhDeviceId)) {
                            Logger.log(null, "", "");
                        } else {
                            Logger.log(null, "", qhDeviceId);
                            // The QHDevice id goes in unhashed, after the hashed phone ids.
                            imeisArray.put(qhDeviceId);
                        }
                        deviceObject.put("", imeisArray);
                    } catch (Throwable e) {
                        Logger.logError(e, e.toString());
                    }

                }
            }

            try {
                // Builds the M2 array. Each phone id is hashed together with the IMSI and SIM
                // serial; with no phone ids there is one hash of IMSI plus serial. The QHDevice M2
                // id is added unhashed when present.
                JSONArray M2 = new JSONArray();
                String m22 = "";
                try {
                    m22 = QHDevice.getDeviceId(context, QHDevice.DataType.M2);
                } catch (Throwable e) {
                    Logger.logError(e, e.toString());
                }
                try {
                    ArrayList<String> phoneIdList = SystemInfoUtil.getPhoneIdList(context);
                    JSONArray abJsonArray = null;
                    if (phoneIdList != null && !phoneIdList.isEmpty()) {
                        abJsonArray = new JSONArray(phoneIdList);
                    }
                    if (abJsonArray == null) {
                        Logger.logError(null, "abJsonArray m2: null");
                    }
                    String imsi = DeviceIds.getImsi(context);
                    String snoNum = DeviceIds.getSimSerial(context);
                    // A serial reported as unknown, in any letter case, is left out of the hashed
                    // text.
                    if (snoNum.equalsIgnoreCase("unknown")) {
                        snoNum = "";
                    }
                    if (abJsonArray != null && abJsonArray.length() > 0) {
                        for (int i = 0; i < abJsonArray.length(); i++) {
                            String imei = abJsonArray.getString(i);
                            // For example, ids A and B give hash(A+imsi+serial) and
                            // hash(B+imsi+serial).
                            imei = Digest.hash(imei + imsi + snoNum);
                            M2.put(imei);
                        }

                    } else {
                        String imei = Digest.hash(imsi + snoNum);
                        M2.put(imei);
                    }
                    if (TextUtils.isEmpty(m22)) {
                        Log.e("holmes", "");
                    } else {
                        Logger.log(null, "", m22);
                        M2.put(m22);
                    }
                    deviceObject.put("", M2);
                } catch (Throwable e) {
                    Logger.logError(e, e.toString());
                }
            } catch (Throwable e) {
                Logger.logError(e, e.toString());
            }

            try {
                deviceObject.put("", Build.MODEL);
                deviceObject.put("", Build.BOARD);
                deviceObject.put("", Build.BRAND);
                deviceObject.put("", Build.MANUFACTURER);
                deviceObject.put("", Locale.getDefault().getLanguage());
                deviceObject.put("", Locale.getDefault().getCountry());
                deviceObject.put("", Build.VERSION.SDK_INT);
                defaultSystemProperty = getDefaultSystemProperty();
                deviceObject.put("", defaultSystemProperty);

                try {
                    final WindowManager wm = (WindowManager) context
                            .getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics metrics = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(metrics);
                    StringBuilder sb1 = new StringBuilder();
                    // Width and height are joined without a separator, so 1080 by 2400 gives
                    // 10802400.
                    sb1.append(metrics.widthPixels).append(metrics.heightPixels);
                    deviceObject.put("", sb1.toString());
                } catch (Throwable e) {
                    Logger.logError(e, e.toString());
                }

                try {
                    String imsi = DeviceIds.getImsi(context);
                    if (!TextUtils.isEmpty(imsi)) {
                        imsi = Digest.hash(imsi);
                        deviceObject.put("", imsi);
                    }
                } catch (Throwable th) {
                    Logger.logError(th, null);
                }

                // snonum was read in the first block; it is hashed and put only when non-empty.
                if (!TextUtils.isEmpty(snonum)) {
                    snonum = Digest.hash(snonum);
                    deviceObject.put("", snonum);
                }

                deviceObject.put("", 1);
                // S2 is hashed together with the current ms time, and that time is also put under
                // cc, so the hash differs on each call.
                String S2 = QHDevice.getDeviceId(context, 21);
                Logger.logError(null, "" + S2);
                // This call can block for up to one second while waiting for a gravity reading.
                putGravityValues(context, deviceObject);
                long time = System.currentTimeMillis();
                String coo_oot_coo = Digest.hash(S2 + time);
                deviceObject.put("", coo_oot_coo);
                deviceObject.put("cc", time);
                deviceObject.put("", SystemInfoUtil.getRingerMode2(context));
                putVolumeInfo(context, deviceObject);
                deviceObject.put("dd", SystemInfoUtil.getBuildDateUtc());
                deviceObject.put("", SystemInfoUtil.isKeyguardSecure2(context) ? 1 : 0);
                // The variable is reused for the app's private sdk folder, which holds the three
                // marker files. Passing false skips the storage permission checks.
                defaultSystemProperty = context.getFilesDir().getPath() + File.separator + "sdk";
                deviceObject.put("", checkImeiFile(context, defaultSystemProperty, false));
                deviceObject.put("", checkBrandModelFile(context, defaultSystemProperty, false));
                deviceObject.put("", getOrCreateUuid(context, defaultSystemProperty, false));
                try {
                    Set<String> phoneIdSet = SystemInfoUtil.getPhoneIdSet(context);
                    // Phone ids are hashed as a set; an empty or null set leaves abJsonArray null.
                    phoneIdSet = Digest.hashSet(phoneIdSet);
                    JSONArray abJsonArray = null;
                    if (phoneIdSet != null && !phoneIdSet.isEmpty()) {
                        abJsonArray = new JSONArray(phoneIdSet);
                    }
                    deviceObject.put("", abJsonArray);
                } catch (Throwable th) {
                    Logger.logError(th, null);
                }
                List<Sensor> sensorList = SystemInfoUtil.getSensorList2(context);
                if (sensorList != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (Sensor sensor : sensorList) {
                        // Each sensor is listed as its type number and vendor; for example, type 1
                        // from vendor V gives 1,V.
                        String desc = sensor.getType() + "," + sensor.getVendor();
                        jsonArray.put(desc);
                    }
                    deviceObject.put("", jsonArray);
                }

            } catch (Throwable th) {
                Logger.logError(th, null);
            }
        } catch (Throwable e) {
            Logger.logError(e, null);
        }
        Logger.log(null, "", "createAntiheroJsonObject out");
        return deviceObject;
    }
}

/*
 * Builds one JSONObject of device attributes whose keys are chosen by a remotely supplied
 * configuration string. collectDeviceInfo passes a single shared JSONObject through ten collectors
 * in a fixed order. Each collector first asks getConfiguredFields for the names switched on in its
 * own configuration group, and it returns at once when that list is empty. Enabled names are
 * matched in a switch, names it does not know are skipped, and each matched name becomes a key
 * whose value comes from platform APIs or the helper classes. Battery values go to a broadcast
 * receiver instead of being written during the call.
 */
package com.qihoo.antispam.holmes.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.qihoo.antispam.device.DeviceCollector;
import com.qihoo.antispam.device.DeviceDetails;
import com.qihoo.antispam.device2.DeviceIds;
import com.qihoo.antispam.device2.Digest;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.device2.NetworkInfo2;
import com.qihoo.antispam.device2.PackageSignatureHelper;
import com.qihoo.antispam.device2.SystemInfoUtil;
import com.qihoo.antispam.device2.SystemPropHelper;
import com.qihoo.antispam.holmes.cloud.CloudConfigManager;
import com.qihoo.antispam.holmes.device.oaid.OaidFetcher;
import com.qihoo.antispam.holmes.battery.BatteryReceiver;
import com.qihoo.sdk.qhdeviceid.QHDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoCollector {
    /**
     * Returns the object the collectors filled, even after a failure. A JSONException is caught
     * inside the collector that raised it and ends only that collector's remaining fields. Another
     * Throwable that a collector does not catch reaches the catch below and skips every collector
     * after it. Keys written before the failure stay in the result, so the contents depend on this
     * call order.
     */
    public static JSONObject collectDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            collectTelephonyInfo(context, json);
            // Registers a receiver and returns, so this call does not itself put battery keys into
            // json before it returns.
            collectBatteryInfo(context, json);
            collectBuildInfo(json);
            collectCpuInfo(json);
            collectCpuDirInfo(json);
            collectDisplayInfo(context, json);
            collectGlobalSettingsInfo(context, json);
            collectSecurityProps(json);
            collectPackageInfo(context, json);
            collectSettingsInfo(context, json);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Logger.debug(null, "%s", "collectDeviceInfo out");
        return json;
    }

    private static void collectCpuDirInfo(JSONObject json) {
        // Looks up the filescpu category by its path entry. Only nq33 is recognised here.
        List<String> sel_attr = getConfiguredFields("filescpu", "path", "/sys/devices/system/cpu/");
        // The list is empty when the group is absent, when none of its fields is flagged 1, or
        // when the configuration failed to parse; in each case nothing is written.
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq33":
                        json.put("nq33", DeviceIds.getCpuDirInfo());
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    private static void collectSecurityProps(JSONObject json) {
        // Uses the commands group whose command entry is getprop, and reads three system
        // properties from it.
        List<String> sel_attr = getConfiguredFields("commands", "command", "getprop");
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq39":
                        json.put("nq39", SystemPropHelper.getBoolean("keyguard.no_require_sim", false));
                        break;
                    case "nq40":
                        // The property counts as true only when its integer value is exactly 1; a
                        // missing property falls back to the default 0 and so gives false.
                        boolean ro_secure = SystemPropHelper.getInt("ro.secure", 0) == 1;
                        json.put("nq40", ro_secure);
                        break;
                    case "nq41":
                        boolean adb_secure = SystemPropHelper.getInt("ro.adb.secure", 0) == 1;
                        json.put("nq41", adb_secure);
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * 采集Build类中的字段（规则：云控开关）
     */
    private static void collectBuildInfo(JSONObject json) {
        List<String> sel_attr = getConfiguredFields("class_field", "class", "Build");
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq17":
                        json.put("nq17", Build.ID);
                        break;
                    case "nq18":
                        json.put("nq18", Build.DISPLAY);
                        break;
                    case "nq19":
                        json.put("nq19", Build.PRODUCT);
                        break;
                    case "nq20":
                        json.put("nq20", Build.DEVICE);
                        break;
                    case "nq25":
                        json.put("nq25", Build.TYPE);
                        break;
                    case "nq26":
                        json.put("nq26", Build.TAGS);
                        break;
                    case "nq27":
                        json.put("nq27", Build.HOST);
                        break;
                    case "nq28":
                        json.put("nq28", Build.VERSION.CODENAME);
                        break;
                    case "nq29":
                        json.put("nq29", Build.VERSION.INCREMENTAL);
                        break;
                    case "nq30":
                        // SUPPORTED_ABIS is ordered by preference, so nq30 receives the device's
                        // primary ABI.
                        json.put("nq30", Build.SUPPORTED_ABIS[0]);
                        break;
                    case "nq31":
                        // 仅支持一种ABI的设备没有第二项
                        if (Build.SUPPORTED_ABIS.length > 1) {
                            json.put("nq31", Build.SUPPORTED_ABIS[1]);
                        }
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    private static void collectDisplayInfo(Context context, JSONObject json) {
        List<String> sel_attr = getConfiguredFields("class_field", "class", "DisplayMetrics");
        if (sel_attr.size() <= 0)
            return;

        // The display metrics are fetched once, only after the configuration check, and every
        // enabled display field shares them.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq6":
                        json.put("nq6", dm.density);
                        break;
                    case "nq7":
                        json.put("nq7", dm.densityDpi);
                        break;
                    case "nq8":
                        json.put("nq8", dm.xdpi);
                        break;
                    case "nq9":
                        json.put("nq9", dm.ydpi);
                        break;
                    case "nq11":
                        json.put("nq11", dm.scaledDensity);
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    private static void collectTelephonyInfo(Context context, JSONObject json) {
        // Holds identifier, SIM, network, sensor and OAID fields. The list is logged before the
        // empty check, so an empty configuration still shows up in debug output.
        List<String> sel_attr = getConfiguredFields("class_field", "class", "TelephonyManager");
        Logger.debug(null, "collectTelephonyInfo attrs=%s", sel_attr.toString());
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "aid":
                        json.put("aid", DeviceIds.getAndroidId(context));
                        break;
                    case "sid":
                        // sid stores a digest of the serial number, while jae stores the raw
                        // serial, so enabling both records one source in two forms.
                        json.put("sid", Digest.hash(DeviceIds.getSerialNumber(context)));
                        break;
                    case "mid":
                        json.put("mid", Digest.hash(DeviceIds.getMachineId()));
                        break;
                    case "$m2":
                        // $m2 holds one digest per identifier returned by getIdentifierList, each
                        // computed over identifier + Android ID + salt in that order.
                        String aid = DeviceIds.getAndroidId(context);
                        String sid = DeviceIds.getSerialNumber(context);
                        String salt = "";
                        // The serial is used as salt unless it equals "unknown" in any letter
                        // case; then the salt stays empty.
                        if (!sid.equalsIgnoreCase("unknown")) {
                            salt = sid;
                        }

                        ArrayList<String> cellInfos = SystemInfoUtil.getIdentifierList(context);
                        JSONArray m2 = new JSONArray();
                        for (String cellInfo : cellInfos) {
                            // Example: for identifier X, Android ID A and serial S the entry is
                            // hash("XAS"); with serial "Unknown" it is hash("XA"). An empty
                            // identifier list produces an empty array.
                            m2.put(Digest.hash(cellInfo + aid + salt));
                        }
                        json.put("$m2", m2);
                        break;
                    case "nq2":
                        json.put("nq2", NetworkInfo2.getSimOperator(context));
                        break;
                    case "nq3":
                        json.put("nq3", NetworkInfo2.getSimOperatorName(context));
                        break;
                    case "nq4":
                        json.put("nq4", NetworkInfo2.getNetworkOperator(context));
                        break;
                    case "nq5":
                        json.put("nq5", NetworkInfo2.getNetworkOperatorName(context));
                        break;
                    case "nq22":
                        json.put("nq22", NetworkInfo2.getNetworkType(context));
                        break;
                    case "nq49":
                        Logger.debug(null, "%s", "oadi nq49");
                        // On API 23 and below no fetch is attempted and nq49 is set to an empty
                        // string. This break leaves the switch only, so the loop moves on to the
                        // next field.
                        if (Build.VERSION.SDK_INT <= 23) {
                            json.put("nq49", "");
                            break;
                        }
                        String m_oaid = "";
                        final OaidFetcher oaidFetcher = new OaidFetcher(context);
                        try {
                            // The fetch is given a six-second limit. Any Throwable from it is
                            // printed and leaves m_oaid as the empty string.
                            m_oaid = oaidFetcher.getOaid(6, TimeUnit.SECONDS);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        Logger.debug(null, "m_oaid =%s", m_oaid);
                        // TextUtils.isEmpty treats null and "" alike, so once nq49 is enabled the
                        // key is always written, either the OAID or an empty string.
                        if (!TextUtils.isEmpty(m_oaid)) {
                            json.put("nq49", m_oaid);
                        } else {
                            json.put("nq49", "");
                        }
                        break;
                    case "nq50":
                        // Sensor names are copied into a JSONArray in the order the collector
                        // returns them.
                        ArrayList<String> sensors = DeviceCollector.getInstance(context).getSensorCollector().getSensorNames();
                        JSONArray ginfo = new JSONArray();
                        for (int i = 0; i < sensors.size(); i++) {
                            ginfo.put(sensors.get(i));
                        }
                        json.put("nq50", ginfo);
                        break;
                    case "nq51":
                        json.put("nq51", DeviceCollector.getInstance(context).getCellCollector().getCellInfo().getValue());
                        break;
                    case "nq52":
                        json.put("nq52", DeviceCollector.getInstance(context).getRotationCollector().getRotation());
                        break;
                    case "nq55":
                        json.put("nq55", DeviceCollector.getInstance(context).getIdentifier());
                        break;
                    case "jab":
                        JSONArray imeiList = new JSONArray();
                        // The key is written even when no IMEI is found, and then holds an empty
                        // array; the same holds for jaa and nq60 below.
                        ArrayList<String> imeis = DeviceDetails.getImeiList(context);
                        if (!imeis.isEmpty()) {
                            for (String imei : imeis) {
                                imeiList.put(imei);
                            }
                        }
                        json.put("jab", imeiList);
                        break;
                    case "jda":
                        json.put("jda", DeviceDetails.getPhoneInfo(context));
                        break;
                    case "jae":
                        json.put("jae", DeviceIds.getSerialNumber(context));
                        break;
                    case "nq57":
                        json.put("nq57", DeviceDetails.getImsi(context));
                        break;
                    case "jaa":
                        JSONArray androidIds = new JSONArray();
                        Set<String> strings = SystemInfoUtil.getAndroidIds(context);
                        // A null set is treated as empty instead of failing.
                        if (strings != null && !strings.isEmpty()) {
                            for (String s : strings) {
                                androidIds.put(s);
                            }
                        }
                        json.put("jaa", androidIds);
                        break;
                    case "nq60":
                        JSONArray macList = new JSONArray();
                        Set<String> s = SystemInfoUtil.getMacAddresses(context);
                        if (s != null && !s.isEmpty()) {
                            for (String s1 : s) {
                                macList.put(s1);
                            }
                        }
                        json.put("nq60", macList);
                        break;
                    case "jap":
                        json.put("jap", DeviceDetails.getIccid(context));
                        break;
                    case "jde":
                        json.put("jde", DeviceDetails.getSimState(context));
                        break;
                    case "nq68":
                        String serialNo = "";
                        try {
                            // Each QHDevice lookup has its own catch, so a failure is logged, the
                            // field becomes an empty string, and the loop keeps going.
                            serialNo = QHDevice.getDeviceId(context, QHDevice.DataType.SerialNo);
                        } catch (Throwable t) {
                            Logger.error(t, t.toString());
                        }
                        json.put("nq68", serialNo);
                        break;
                    case "nq69":
                        String androidID = "";
                        try {
                            androidID = QHDevice.getDeviceId(context, QHDevice.DataType.AndroidID);
                        } catch (Throwable t) {
                            Logger.error(t, t.toString());
                        }
                        json.put("nq69", androidID);
                        break;
                    case "nq70":
                        String imei = "";
                        try {
                            imei = QHDevice.getDeviceId(context, QHDevice.DataType.IMEI);
                        } catch (Throwable t) {
                            Logger.error(t, t.toString());
                        }
                        json.put("nq70", imei);
                        break;
                    case "nq71":
                        String mac = "";
                        try {
                            mac = QHDevice.getDeviceId(context, QHDevice.DataType.MAC);
                        } catch (Throwable t) {
                            Logger.error(t, t.toString());
                        }
                        json.put("nq71", mac);
                        break;

                }
            }
        } catch (JSONException ignored) {
        }
    }

    private static void collectBatteryInfo(Context context, JSONObject json) {
        // Enabled battery field names and the shared json are passed to BatteryReceiver, which
        // handles the broadcasts.
        List<String> sel_attr = getConfiguredFields("class_field", "class", "BatteryManager");
        if (sel_attr.size() <= 0)
            return;

        BatteryReceiver br = new BatteryReceiver(sel_attr, json);
        IntentFilter filters = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the last battery
        // state at registration. The power-connected action only fires when a charger is attached
        // later.
        filters.addAction(Intent.ACTION_BATTERY_CHANGED);
        filters.addAction("android.intent.action.ACTION_POWER_CONNECTED");
        context.registerReceiver(br, filters);
    }

    private static void collectSettingsInfo(Context context, JSONObject json) {
        // Uses the group tagged Settings.System.getString. nq10 and nq24 store the raw integer
        // setting, while nq23 and nq47 become booleans.
        List<String> sel_attr = getConfiguredFields("class_field", "class", "Settings.System.getString");
        if (sel_attr.size() <= 0)
            return;
        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq10":
                        json.put("nq10", SystemInfoUtil.getSettingInt(context, "screen_off_timeout"));
                        break;
                    case "nq23":
                        // Auto-rotation counts as on only when the setting reads exactly 1.
                        boolean accelerometer_rotation = SystemInfoUtil.getSettingInt(context, "accelerometer_rotation") == 1;
                        json.put("nq23", accelerometer_rotation);
                        break;
                    case "nq24":
                        json.put("nq24", SystemInfoUtil.getSettingInt(context, "lock_pattern_autolock"));
                        break;
                    case "nq47":
                        boolean accessibility_enabled = SystemInfoUtil.getSettingInt(context, "accessibility_enabled") == 1;
                        json.put("nq47", accessibility_enabled);
                        break;
                    case "nq67":
                        JSONArray paths = new JSONArray();
                        // Paths are copied in list order, and an empty list still writes an empty
                        // array.
                        ArrayList<String> l = DeviceDetails.getPathList(context);
                        if (!l.isEmpty()) {
                            for (String p : l) {
                                paths.put(p);
                            }
                        }
                        json.put("nq67", paths);
                        break;
                }
            }
        } catch (JSONException ignore) {
        }
    }

    // 采集全局设置字段（云控开关）
    private static void collectGlobalSettingsInfo(Context context, JSONObject json) {
        // Uses the commands group for "settings list global". nq37 stores whatever
        // getGlobalSettings returns as one value.
        List<String> sel_attr = getConfiguredFields("commands", "command", "settings list global");
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq36":
                        // adb_enabled is read through the same getSettingInt helper as the
                        // Settings.System fields, and only the value 1 counts as true.
                        boolean adb_enabled = SystemInfoUtil.getSettingInt(context, "adb_enabled") == 1;
                        json.put("nq36", adb_enabled);
                        break;
                    case "nq37":
                        json.put("nq37", SystemInfoUtil.getGlobalSettings(context));
                        break;
                }
            }
        } catch (JSONException e) {
            Log.e("holmes", "collectGlobalSettingsInfo JSONException 异常");
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("holmes", "collectGlobalSettingsInfo 反射异常 = " + e.toString());
            e.printStackTrace();
        }
    }

    // 获取本应用签名等信息
    private static void collectPackageInfo(Context context, JSONObject json) {
        // Uses the PackageManager group, covering this application's own signing data and a list
        // of package integers.
        List<String> sel_attr = getConfiguredFields("class_field", "class", "PackageManager");
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq15":
                        // The signatures are read for the calling application's own package name.
                        Signature[] root = PackageSignatureHelper.getSignatures(context, context.getPackageName());
                        if (root != null) {
                            // Hashes the bracketed string form of the signature array. If no
                            // signatures are returned, nq15 is left out entirely instead of being
                            // written empty.
                            json.put("nq15", Digest.hash(Arrays.toString(root)));
                        }
                        break;
                    case "nq56":
                        ArrayList<Integer> selinfo = new ArrayList<>();
                        JSONArray ginfo = new JSONArray();
                        // The list from getPackageInfoList is copied into a JSONArray entry by
                        // entry, and an empty list still writes nq56 as [].
                        selinfo = DeviceDetails.getPackageInfoList(context);

                        if (!selinfo.isEmpty()) {
                            for (Integer integer : selinfo) {
                                ginfo.put(integer);
                            }
                        }
                        json.put("nq56", ginfo);
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    private static void collectCpuInfo(JSONObject json) {
        // Only nq32 is recognised in the filescpu group keyed by /proc/cpuinfo.
        List<String> sel_attr = getConfiguredFields("filescpu", "path", "/proc/cpuinfo");
        if (sel_attr.size() <= 0)
            return;

        try {
            for (String attr : sel_attr) {
                switch (attr) {
                    case "nq32":
                        json.put("nq32", DeviceIds.getCpuInfo());
                        break;
                }
            }
        } catch (JSONException ignored) {
        }
    }

    // 从云控配置中取出指定分组下开关为1的字段名
    private static List getConfiguredFields(String category, String group_key, String group_value) {
        // Returns the enabled field names in the order they appear in the configuration, and
        // returns an empty list whenever parsing throws a JSONException. Duplicate entries are
        // kept, so a collector may put the same key twice, and the later put wins.
        ArrayList<String> sel_attr = new ArrayList<>();
        try {
            // The whole configuration is reparsed on every call, so each of the ten collectors
            // parses it again.
            JSONObject jobject = new JSONObject(CloudConfigManager.devicesInfo);
            // optString turns a nested array into its JSON text, which the next line parses back.
            // A missing category yields an empty string, and parsing that throws, so the result is
            // an empty list.
            String strJobject = jobject.optString(category);
            JSONArray config_array = new JSONArray(strJobject);
            JSONArray field_array = null;
            for (int i = 0; i < config_array.length(); i++) {
                JSONObject attr_group = config_array.getJSONObject(i);
                // Only the first group whose group_key equals group_value is used; later groups
                // with the same value are ignored.
                if (attr_group.optString(group_key).equals(group_value)) {
                    field_array = attr_group.optJSONArray("fields");
                    break;
                }
            }
            if (field_array != null) {
                for (int i = 0; i < field_array.length(); i++) {
                    String field_info = field_array.getString(i);
                    // Each entry must look like name:flag, for example "nq17:1" gives name nq17
                    // and flag 1.
                    String[] ar = field_info.split(":");
                    // Only a flag of exactly "1" enables a field: from ["nq17:1","nq18:0"] the
                    // result is [nq17].
                    if (ar[1].equals("1")) {
                        sel_attr.add(ar[0]);
                    }
                }
            }
        } catch (JSONException ignore) {

        }

        // The list is returned as a raw List, and callers iterate it as strings.
        return sel_attr;
    }
}

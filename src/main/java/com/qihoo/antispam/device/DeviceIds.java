package com.qihoo.antispam.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qihoo.antispam.device2.FileUtils2;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.device2.PermissionChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;

public class DeviceIds {

    /**
     * Get system setting.
     */
    public static String getSystemSetting(Context context, String name) {
        return Settings.System.getString(context.getContentResolver(), name);
    }

    /**
     * Get wifi MAC address.
     */
    public static String getWifiMacAddress(Context context) {
        String mac = "";

        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifi_info = wm.getConnectionInfo();
            if (wifi_info != null && wifi_info.getMacAddress() != null) {
                if ("02:00:00:00:00:00".equals(wifi_info.getMacAddress().trim())) {
                    mac = "";
                } else {
                    mac = wifi_info.getMacAddress().trim();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * Get MAC address of the wlan0 interface.
     */
    public static String getWlan0MacAddress(Context context) {
        String macStr = "";

        try {
            String wifiPermission = "android.permission.ACCESS_WIFI_STATE";
            boolean isWifiPermission = PermissionChecker.hasPermission(context, wifiPermission);
            if (false == isWifiPermission) {
                return macStr;
            }

            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (false == ni.getName().equalsIgnoreCase("wlan0")) {
                    continue;
                }

                byte[] macBytes = ni.getHardwareAddress();
                if (macBytes == null) {
                    return macStr;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                macStr = res1.toString();
            }
        } catch (Throwable ex) {
        }
        return macStr;
    }

    /**
     * Get phone imeis.
     */
    public static ArrayList getPhoneImeis(Context context) {
        ArrayList imeiList = new ArrayList();
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        assert telephonyManager != null;
        String imeiS = "";

        try {
            if (Build.VERSION.SDK_INT < 26) {
                imeiS = com.qihoo.antispam.device2.DeviceIds.getDeviceId(context);
                if (!TextUtils.isEmpty(imeiS)) {
                    imeiList.add(imeiS);
                }
            }

            if (Build.VERSION.SDK_INT >= 26) {
                int telephonySimCount = telephonyManager.getPhoneCount();
                if (telephonySimCount < 1) {
                    return imeiList;
                }

                Logger.debug(null, "simCount " + telephonySimCount);
                if (telephonySimCount > 1) {
                    String imei1 = com.qihoo.antispam.device2.DeviceIds.getDeviceIdForSlot(context, 0);
                    String imei2 = com.qihoo.antispam.device2.DeviceIds.getDeviceIdForSlot(context, 1);
                    if (!TextUtils.isEmpty(imei1)) {
                        imeiList.add(imei1);
                    }
                    if (!TextUtils.isEmpty(imei2)) {
                        imeiList.add(imei2);
                    }
                } else {
                    imeiS = com.qihoo.antispam.device2.DeviceIds.getImei(context);
                    if (!TextUtils.isEmpty(imeiS)) {
                        imeiList.add(imeiS);
                    }
                }
            } else {
                if (!imeiList.isEmpty()) {
                    imeiList.clear();
                }
                String imei1 = com.qihoo.antispam.device2.DeviceIds.getDeviceIdForSlot(context, 0);
                String imei2 = com.qihoo.antispam.device2.DeviceIds.getDeviceIdForSlot(context, 1);
                if (!TextUtils.isEmpty(imei1)) {
                    imeiList.add(imei1);
                }
                if (!TextUtils.isEmpty(imei2)) {
                    imeiList.add(imei2);
                }
            }
        } catch (SecurityException ex) {
            Logger.debug(ex, ex.toString());
        } catch (Exception ex) {
            Logger.debug(ex, ex.toString());
        }

        if (imeiList.isEmpty()) {
            imeiS = com.qihoo.antispam.device2.DeviceIds.getDeviceId(context);
            if (!TextUtils.isEmpty(imeiS)) {
                imeiList.add(imeiS);
            }
        }

        return imeiList;
    }

    /**
     * get bluetooth address.
     */
    public static String getBluetoothAddress(Context context) {
        try {
            String macStr = "";

            BluetoothAdapter mBluetooth = BluetoothAdapter.getDefaultAdapter();
            if (Build.VERSION.SDK_INT >= 23) {
                try {
                    Field mServiceField = mBluetooth.getClass().getDeclaredField("mService");
                    mServiceField.setAccessible(true);
                    Object btManagerService = mServiceField.get(mBluetooth);
                    if (btManagerService != null) {
                        macStr = (String) btManagerService.getClass().getMethod("getAddress").invoke(btManagerService);
                    }
                } catch (NoSuchFieldException noSuchFieldException) {
                    noSuchFieldException.printStackTrace();
                } catch (NoSuchMethodException noSuchMethodException) {
                    noSuchMethodException.printStackTrace();
                } catch (IllegalAccessException illegalAccessException) {
                    illegalAccessException.printStackTrace();
                } catch (InvocationTargetException invocationTargetException) {
                    invocationTargetException.printStackTrace();
                }
            } else {
                macStr = mBluetooth.getAddress();
            }

            return macStr;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * get granted permission indexes.
     */
    public static ArrayList getGrantedPermissionIndexes(Context context) {
        ArrayList alPerms = new ArrayList();

        String[] permisionGroups = {
                "android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH",
                "android.permission.WRITE_CONTACTS",
                "android.permission.WRITE_SETTINGS",
                "android.permission.CHANGE_CONFIGURATION"};

        for (int i = 0; i < permisionGroups.length; i++) {
            if (PermissionChecker.isPermissionGranted(context, permisionGroups[i])) {
                alPerms.add(i);
            }
        }
        return alPerms;
    }

    /**
     * get baidu device id.
     */
    public static ArrayList getBaiduDeviceIds(Context context) {
        ArrayList arraylist = new ArrayList();
        try {
            String s = getSystemSetting(context,"bd_setting_i");
            if (TextUtils.isEmpty(s) || s.equals("0")) {
                s = getSystemSetting(context,"com.baidu.deviceid");
            }
            if (TextUtils.isEmpty(s) || s.equals("0")) {
                s = getSystemSetting(context,"com.baidu.deviceid.v2");
            }

            if (TextUtils.isEmpty(s) || s.equals("0")) {
                File file = new File(Environment.getExternalStorageDirectory(), "baidu/.cuid");
                if (file.exists()) {
                    s = FileUtils2.readFile(file);
                }
            }

            if (TextUtils.isEmpty(s) || s.equals("0")) {
                File file = new File(Environment.getExternalStorageDirectory(), "backups/.SystemConfig/.cuid");
                if (file.exists()) {
                    s = FileUtils2.readFile(file);
                }
            }

            if (TextUtils.isEmpty(s) || s.equals("0")) {
                File file = new File(Environment.getExternalStorageDirectory(), "backups/.SystemConfig/.cuid2");
                if (file.exists()) {
                    s = FileUtils2.readFile(file);
                }
            }

            if (!TextUtils.isEmpty(s)) {
                arraylist.add(s);
            }

            String s1 = getSystemSetting(context, "mqBRboGZkQPcAkyk");
            if (!TextUtils.isEmpty(s1)) {
                arraylist.add(s1);
            }

            String s2 = getSystemSetting(context,"dxCRMxhQkdGePGnp");
            if (!TextUtils.isEmpty(s2)) {
                arraylist.add(s2);
            }
            return arraylist;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arraylist;
    }

    /**
     * get boot id.
     */
    public static String getBootId(Context context) {
        String str = "";
        try {
            str = FileUtils2.readPath("/proc/sys/kernel/random/boot_id");
            if (!TextUtils.isEmpty(str)) {
                str = str.replaceAll("\r|\n", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}

package com.bralefen.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaScannerConnection;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import com.bralefen.DeviceIdProxy;
import com.bralefen.env.AppEnvLite;

import java.util.List;

public class Utils {

    /** Lets the album see a file saved on the device. */
    public static void insertMediaToPhotoAlbum(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * The device id the app's DeviceIdProxy gives ("deviceid" of the common parameters).
     */
    public static String getDeviceId() {
        return DeviceIdProxy.INSTANCE.getM2();
    }

    /** The package name of the APK at the path, or null when it can't be read. */
    public static String getPackageNameByPath(String path) {
        PackageInfo info = AppEnvLite.getContext().getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /** The MD5 of the running app's first signing certificate. */
    public static String getPackageSign() {
        try {
            return signMd5(AppEnvLite.getContext().getPackageManager()
                    .getPackageInfo(AppEnvLite.getPackageName(), PackageManager.GET_SIGNATURES));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The MD5 of the first signing certificate of the APK at the path. */
    public static String getPackageSignByPath(String path) {
        return signMd5(AppEnvLite.getContext().getPackageManager()
                .getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES));
    }

    public static boolean isListNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }

    private static String signMd5(PackageInfo info) {
        Signature[] signatures = info == null ? null : info.signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        return MD5FileUtil.getMD5String(signatures[0].toCharsString());
    }
}

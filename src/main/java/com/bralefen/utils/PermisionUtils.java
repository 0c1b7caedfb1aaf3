/*
 * Wraps Android runtime-permission checks and requests for activities and fragments, plus a
 * confirmation dialog that reports the user's choice through IPermissionRequest. The request
 * methods use isHasPermissions to filter out permissions that are already granted, and they only
 * call the platform when something is missing. The request goes to a TabActivity parent or a
 * parent fragment when one exists, so that component receives the result. Results can then be
 * checked with isResultGranted, and shouldShowRequestPermissionRationale reports whether any
 * permission still allows a rationale.
 */
package com.bralefen.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.applog.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;

public class PermisionUtils {

    /**
     * Callback for showDialog: agree runs for the positive button and refuse for the negative one.
     */
    public static interface IPermissionRequest {
        void agree();

        void refuse();
    }

    private static boolean isHasPermission(Context context, String permission) {
        // Before API 23 permissions are granted at install time, so every check passes.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission);
        }
    }

    /**
     * Every permission must be granted; an empty list returns true.
     */
    public static boolean isHasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        } else {
            for (String permission :
                    permissions) {
                if (!isHasPermission(context, permission)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Only grantResults is inspected and the permissions array is ignored; an empty result array
     * counts as granted.
     */
    public static boolean isResultGranted(String[] permissions, int[] grantResults) {
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        List<String> requests = new ArrayList<>();
        for (String permission :
                permissions) {
            // Each permission is checked on its own so that only missing ones are requested; if
            // none are missing, no request is made and no result callback follows.
            if (!isHasPermissions(activity.getApplicationContext(), permission)) {
                requests.add(permission);
            }
        }
        if (requests.size() > 0) {
            Activity target = null;
            // 在TabActivity中时由父Activity发起请求
            if (null != activity.getParent() && activity.getParent() instanceof TabActivity) {
                target = activity.getParent();
            }
            if (target == null) {
                target = activity;
            }
            ActivityCompat.requestPermissions(target, requests.toArray(new String[0]), requestCode);
        }

    }

    /**
     * 当授权为false，是否因为某一个权限拒绝授权而使当前的false，
     * 如果有任何一个授权为false，并且其可拉起授权接口，则返回true
     *
     * @param object      当前的Activity或者Fragment
     * @param permissions 当前要检测授权的参数数组
     * @return true：授权失败并点击禁止过授权，需要提示用户去设置界面授权，相反则需要拉起授权
     */
    public static boolean shouldShowRequestPermissionRationale(@NonNull Object object, String... permissions) {
        // Returns true as soon as one permission allows a rationale. The type check runs inside
        // the loop, so with no permissions the method returns false without rejecting an
        // unsupported object.
        for (String permission :
                permissions) {
            if (object instanceof Activity) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) object, permission)) {
                    return true;
                }
            } else if (object instanceof Fragment) {
                if (((Fragment) object).shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            } else {
                throw new RuntimeException("the object must be Activity or Fragment");
            }
        }
        return false;
    }

    public static void showDialog(Activity activity, String message, final IPermissionRequest listener) {
        // The dialog cannot be cancelled, so it closes only through one of its two buttons, and
        // each button calls the listener before dismissing.
        new AlertDialog.Builder(activity).setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                Tracker.c(dialog, which);
                listener.agree();
                dialog.dismiss();
            }
        }).setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@NonNull DialogInterface dialog, int which) {
                Tracker.c(dialog, which);
                listener.refuse();
                dialog.dismiss();
            }
        }).setCancelable(false).setMessage(message).show();
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        List<String> requests = new ArrayList<>();
        for (String permission :
                permissions) {
            // Uses the same filtering as the Activity overload, with the fragment's context.
            if (!isHasPermissions(fragment.getContext(), permission)) {
                requests.add(permission);
            }
        }
        if (requests.size() > 0) {
            // The request goes to the direct parent fragment when there is one, only one level up,
            // so that fragment receives the result; otherwise the fragment asks by itself.
            Object parentFragment = fragment.getParentFragment();
            if (null == parentFragment) {
                parentFragment = fragment;
            }
            ((Fragment) parentFragment).requestPermissions(requests.toArray(new String[0]), requestCode);
        }
    }
}

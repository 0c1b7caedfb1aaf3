/*
 * Wraps a RequestPermission helper to check and request Android runtime permissions, and reports
 * the outcome through a success/fail callback. The app-start flow copies the start-up permission
 * list into a queue and requests one entry at a time. Each grant, or each denial that is let
 * through, re-enters appStartPermissionRequest until the queue drains; then the application's base
 * initialization runs and onSuccess fires. The start-up flow and the settings dialogs share a
 * canShowPermissionDialog flag, which stops a new start-up sequence while one is running or a
 * dialog is open. Feature requests (audio, camera, camera plus location, camera picture) fall back
 * to factory-built or settings dialogs on denial, and dismissDialog closes the last factory
 * dialog.
 */
package com.bralefen.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bralefen.base.permission.dialog.PermissionDialogFactory;
import com.bralefen.base.permission.dialog.PermissionDialogInterface;
import com.bralefen.baseui.R;
import com.bralefen.dialog.CustomDialogNew;
import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.PreferenceCacheManagerLite;
import com.bralefen.utils.StringUtilsLite;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.NotNull;

import xchen.com.permission.PermissionCallBack;
import xchen.com.permission.RequestPermission;
import xchen.com.permission.util.PermissionValue;

public class PermissionManager {

    /**
     * Preference key recording that the fine-location prompt was already shown once during the
     * start-up sequence; it persists across launches through PreferenceCacheManagerLite.
     */
    public final static String isShowLocationPermissionRequest = "isShowLocationPermissionRequest";
    private RequestPermission mRequestPermission = new RequestPermission();
    /**
     * Pending start-up permissions. It is created lazily, refilled from the start-up list when it
     * is null or empty on entry to appStartPermissionRequest, and cleared when a denial opens the
     * settings dialog.
     */
    private Queue<String> permissionRequestQueue = null;
    /**
     * Guard for onAppStartPermissionRequest. It is false while a start-up sequence runs or a
     * settings dialog is visible, and set back to true when the sequence finishes or a dialog is
     * dismissed.
     */
    private boolean canShowPermissionDialog = true;
    /**
     * Last dialog built by PermissionDialogFactory on a denial, kept so dismissDialog can close
     * it.
     */
    private PermissionDialogInterface permissionDialogInterface;

    /**
     * Result callback. Here onFail is raised by settings-dialog dismissal or by the feature
     * request paths, not directly by every library denial.
     */
    public static abstract class PermissionRequstCallBack {
        public abstract void onSuccess();
        public abstract void onFail();
    }

    /**
     * APP第一次启动，检测权限
     * @param context
     * @return
     */
    public List<String> onAppStartPermissionCheck(Context context) {
       // check() yields the permissions from the start-up list that are not yet granted.
       return mRequestPermission.with(context).permissions(PermissionValue.Companion.getAppStartPermissions()).check();
    }

    /**
     * 检查单个权限
     * @param context
     * @param permission
     * @return false：没有权限
     */
    public boolean checkPermission(Context context, String permission) {
        List<String> result = mRequestPermission.with(context).permissions(permission).check();
        // The check returns the missing permissions, so a null or empty list means the single
        // permission is held; an empty list gives true, and a one-element list gives false.
        return (result==null || result.size()==0) ? true : false;
    }

    private CustomDialogNew Permissiondialog;
    /**
     * 请求单个权限
     * @param context
     * @param permission
     */
    public void requestSinglePermission(final Context context, String permission, final  PermissionRequstCallBack permissionRequstCallBack) {
        // Both outcomes go straight to the caller's callback with no dialog; with a null callback
        // the request still runs but nothing is reported.
        mRequestPermission.with(context).permissions(permission).callback(new PermissionCallBack() {
            @Override

            public void onGranted(@NotNull List<String> permissions) {
                if(permissionRequstCallBack != null) {
                    permissionRequstCallBack.onSuccess();
                }
            }
            @Override
            public void onDenied(@NotNull List<String> permissions) {
                if(permissionRequstCallBack != null) {
                    permissionRequstCallBack.onFail();
                }
            }
            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();
    }

    /**
     * APP开始权限请求
     * @param activity
     * @param permissionRequstCallBack
     */
    public void onAppStartPermissionRequest(final Activity activity, final PermissionRequstCallBack permissionRequstCallBack) {
        // The flag is cleared before starting, so a second call during a running sequence is
        // ignored until the sequence ends or a dialog is dismissed.
        if(canShowPermissionDialog) {
            canShowPermissionDialog = false;
            appStartPermissionRequest(activity,permissionRequstCallBack);
        }
    }

    private void appStartPermissionRequest(final Activity activity, final PermissionRequstCallBack permissionRequstCallBack) {
        // The early returns here leave canShowPermissionDialog false, so later
        // onAppStartPermissionRequest calls are ignored until something resets it.
        if(permissionRequstCallBack == null) {
            return;
        }
        if(Permissiondialog != null && Permissiondialog.isShowing()) {
            return;
        }
        if(activity == null) {
            return;
        }
        // The queue is refilled only when it is empty, so the recursive call after a grant
        // continues from the remaining entries instead of starting over.
        if(permissionRequestQueue == null || permissionRequestQueue.size() == 0) {
            permissionRequestQueue = new ArrayDeque<>();

            for (String permission : PermissionValue.Companion.getAppStartPermissions()) {
                permissionRequestQueue.add(permission);
            }

        }
        // poll returns null on an empty queue, for example an empty start-up list.
        // TextUtils.isEmpty treats that as finished: the guard is reset, base init runs and
        // onSuccess fires.
        String permission = permissionRequestQueue.poll();
        if(TextUtils.isEmpty(permission)) {
            canShowPermissionDialog = true;
            initBaseApplication(activity);
            permissionRequstCallBack.onSuccess();
            return;
        }
        // Location is requested at most once across launches. The first time, the flag is written
        // before the request. Afterwards, reaching location ends the whole sequence as a success,
        // so any entries still queued behind it are not requested.
        if(TextUtils.equals(permission,Manifest.permission.ACCESS_FINE_LOCATION)){
            boolean isShow = PreferenceCacheManagerLite.getBoolean(isShowLocationPermissionRequest,false);
            if(isShow) {
                canShowPermissionDialog = true;
                initBaseApplication(activity);
                permissionRequstCallBack.onSuccess();
                return;
            }
            PreferenceCacheManagerLite.setBoolean(isShowLocationPermissionRequest,true);
        }
        // Each request carries one permission; its callbacks either recurse for the next queue
        // entry or finish the sequence.
        mRequestPermission.with(activity).permissions(permission).callback(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if (permissionRequstCallBack != null) {
                    // An empty queue after this grant means the last permission was handled;
                    // otherwise the method recurses to poll the next one.
                    if(permissionRequestQueue ==null || permissionRequestQueue.size() == 0){
                        canShowPermissionDialog = true;
                        initBaseApplication(activity);
                        permissionRequstCallBack.onSuccess();
                    }else{
                        appStartPermissionRequest(activity, permissionRequstCallBack);
                    }
                }
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                // Storage and phone permissions are required. Denying any of them opens the
                // exit-on-cancel settings dialog and clears the queue so nothing further is asked.
                // The sequence then ends through the dialog's dismiss callback with onFail, not
                // onSuccess.
                for (String permission : permissions) {
                    if(TextUtils.equals(permission,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        showOpenPermissionDialog(activity,permissionRequstCallBack,null, StringUtilsLite.getString(R.string.baseui_need_storage_permissions_tips));
                        permissionRequestQueue.clear();
                        return;
                    }
                    if(TextUtils.equals(permission,Manifest.permission.READ_EXTERNAL_STORAGE)){
                        showOpenPermissionDialog(activity,permissionRequstCallBack,null, StringUtilsLite.getString(R.string.baseui_need_storage_permissions_tips));
                        permissionRequestQueue.clear();
                        return;
                    }
                    if(TextUtils.equals(permission,Manifest.permission.READ_PHONE_STATE)){
                        showOpenPermissionDialog(activity,permissionRequstCallBack,null,StringUtilsLite.getString(R.string.baseui_need_phone_permissions_tips));
                        permissionRequestQueue.clear();
                        return;
                    }
                    if(TextUtils.equals(permission,Manifest.permission.PROCESS_OUTGOING_CALLS)){
                        showOpenPermissionDialog(activity,permissionRequstCallBack,null,StringUtilsLite.getString(R.string.baseui_need_phone_permissions_tips));
                        permissionRequestQueue.clear();
                        return;
                    }

                }
                // Any other denied permission, such as location, is let through, and the sequence
                // continues as if it had been granted.
                if (permissionRequstCallBack != null) {
                    if(permissionRequestQueue ==null || permissionRequestQueue.size() == 0){
                        canShowPermissionDialog = true;
                        initBaseApplication(activity);
                        permissionRequstCallBack.onSuccess();
                    }else{
                        appStartPermissionRequest(activity, permissionRequstCallBack);
                    }

                }
            }

            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();


    }


    /**
     * Overload that finishes the activity when the user presses cancel.
     */
    public void showOpenPermissionDialog(Activity activity, PermissionRequstCallBack permissionRequstCallBack, String title, String content) {
        showOpenPermissionDialog(activity, true, permissionRequstCallBack, title, content);
    }

    /**
     * Explains why a permission is needed. OK opens the app's system settings page; Cancel
     * finishes the activity when isExit is true; dismissal restores canShowPermissionDialog and
     * reports onFail.
     */
    public void showOpenPermissionDialog(final Activity activity, final boolean isExit, final PermissionRequstCallBack permissionRequstCallBack, String title, String content) {
        // Blocks a new start-up sequence while this dialog is visible.
        canShowPermissionDialog = false;
        CustomDialogNew dialog = new CustomDialogNew(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setBackOnTouchOutside(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSureText(StringUtilsLite.getString(R.string.baseui_permission_open));
        dialog.setCancelText(StringUtilsLite.getString(R.string.baseui_permission_cancel));
        dialog.SetDismissListener(new CustomDialogNew.DismissListener() {

            @Override
            public void Trigger(Object object) {
                // Dismissal is where the guard is released, so a new start-up request becomes
                // possible only after the dialog closes.
                canShowPermissionDialog = true;
                if (permissionRequstCallBack != null) {
                    permissionRequstCallBack.onFail();
                }
            }

            @Override
            public void onCLickOk() {
                goToSet(activity);
            }

            @Override
            public void onClickCancel() {
                // With isExit false the dialog just closes and the activity stays.
                if(isExit) {
                    activity.finish();
                }
            }
        });
        dialog.show();
    }


    /**
     * 展示权限请求窗（隐藏“取消”按钮，不退出页面）
     * @param activity
     * @param permissionRequstCallBack
     * @param title
     * @param content
     */
    private void showOpenPermissionDialogWithoutNotFinish(final Activity activity, final PermissionRequstCallBack permissionRequstCallBack, String title, String content) {
        // Same dialog as showOpenPermissionDialog, but with the cancel button hidden and an empty
        // cancel handler, so the activity is never finished from here.
        canShowPermissionDialog = false;
        CustomDialogNew dialog = new CustomDialogNew(activity);
        dialog.setTitle(title);
        dialog.setContent(content);
        dialog.setBackOnTouchOutside(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setSureText(StringUtilsLite.getString(R.string.baseui_permission_open));
        dialog.setCancelBtnVisible(false);
        dialog.setCancelText(StringUtilsLite.getString(R.string.baseui_permission_cancel));
        dialog.SetDismissListener(new CustomDialogNew.DismissListener() {

            @Override
            public void Trigger(Object object) {
                canShowPermissionDialog = true;
                if (permissionRequstCallBack != null) {
                    permissionRequstCallBack.onFail();
                }
            }

            @Override
            public void onCLickOk() {
                goToSet(activity);
            }

            @Override
            public void onClickCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Opens the system application-details screen for this app's package. FLAG_ACTIVITY_NEW_TASK
     * allows a non-activity Context to start it.
     */
    public static void goToSet(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The package URI selects which app's details page opens; it uses AppEnvLite's package
        // name rather than the passed context's.
        Uri uri = Uri.fromParts("package", AppEnvLite.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 在获取权限后初始化 BaseApplication
     * @param activity
     */
    private void initBaseApplication(Activity activity) {
        // Only an Application implementing BaseApplicationI is initialized; others are skipped. It
        // is called right before onSuccess when the start-up sequence completes, so initialization
        // waits for the permission flow.
        Application app = activity.getApplication();
        if(app != null && app instanceof BaseApplicationI) {
            ((BaseApplicationI) app).initBaseApplication();
        }
    }


    /**
     * 麦克风权限
     * @param activity
     */
    public void onAppAudioPermissionRequest(final Activity activity,final  PermissionRequstCallBack permissionRequstCallBack) {
        // A grant goes to onSuccess. A denial builds a "VoicePermissionDialog" through the factory
        // and hands it the caller's callback, so the failure path is left to that dialog.
        mRequestPermission.with(activity).permissions(PermissionValue.AUDIO).callback(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if(permissionRequstCallBack!=null){
                    permissionRequstCallBack.onSuccess();
                }
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                // Overwrites any earlier factory dialog reference; only the newest one can be
                // closed by dismissDialog.
                permissionDialogInterface = PermissionDialogFactory.create("VoicePermissionDialog", activity,permissionRequstCallBack);
                permissionDialogInterface.show();

            }

            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();
    }

    /**
     * 相机权限
     * @param activity
     */
    public void onAppCameraPermissionRequest(final Activity activity, final  PermissionRequstCallBack permissionRequstCallBack) {
        // Same pattern as the audio request, using the "CameraPermissionDialog" variant for the
        // CAMERA permission set.
        mRequestPermission.with(activity).permissions(PermissionValue.CAMERA).callback(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if(permissionRequstCallBack!=null){
                    permissionRequstCallBack.onSuccess();
                }
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                permissionDialogInterface = PermissionDialogFactory.create("CameraPermissionDialog", activity,permissionRequstCallBack);
                permissionDialogInterface.show();
            }

            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();
    }


    /**
     * 相机和定位权限
     * @param activity
     */
    public void onAppCameraLocationPermissionRequest(final Activity activity, final PermissionRequstCallBack permissionRequstCallBack) {
        // Camera and location are requested together in one call through withPermissions.
        mRequestPermission.withPermissions(activity, PermissionValue.CAMERA_LOCATION ).callback(new PermissionCallBack() {

            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if (permissionRequstCallBack != null) {
                    permissionRequstCallBack.onSuccess();
                }
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                // At most one dialog is shown per denial. The loop stops at the first camera or
                // fine-location entry in the denied list. If neither is present, nothing is
                // reported to the callback.
                for (String permission : permissions) {
                    if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                        // The dialog variant without a cancel button keeps the activity open after
                        // a denial.
                        showOpenPermissionDialogWithoutNotFinish(activity, permissionRequstCallBack, null, "\"星光\"想要使用摄像头\n开启摄像头就可以探测红包啦");
                        break;
                    }
                    if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showOpenPermissionDialogWithoutNotFinish(activity, permissionRequstCallBack, null, "\"星光\"想要访问您的位置\n打开定位就可以探测红包啦");
                        break;
                    }
                }
            }

            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();

    }

    /**
     * 相机拍照权限
     * @param activity
     */
    public void onAppCameraPicPermissionRequest(final Activity activity, final PermissionRequstCallBack permissionRequstCallBack) {
        // Reuses the camera dialog of onAppCameraPermissionRequest for the CAMERA_PIC permission
        // set.
        mRequestPermission.with(activity).permissions(PermissionValue.CAMERA_PIC).callback(new PermissionCallBack() {
            @Override
            public void onGranted(@NotNull List<String> permissions) {
                if(permissionRequstCallBack!=null){
                    permissionRequstCallBack.onSuccess();
                }
            }

            @Override
            public void onDenied(@NotNull List<String> permissions) {
                permissionDialogInterface = PermissionDialogFactory.create("CameraPermissionDialog", activity,permissionRequstCallBack);
                permissionDialogInterface.show();
            }

            @Override
            public boolean onRationaleIntercept(@NotNull List<String> permissions) {
                return false;
            }
        }).request();
    }

    /**
     * Closes only the most recent factory-built dialog. Settings dialogs from
     * showOpenPermissionDialog are not tracked and are not closed here.
     */
    public void dismissDialog(){
        if(permissionDialogInterface!=null){
            permissionDialogInterface.dismiss();
        }
    }

}

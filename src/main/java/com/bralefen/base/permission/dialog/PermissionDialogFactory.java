/*
 * Maps a type string to a new permission dialog bound to the given activity and callback,
 * returning it through the shared PermissionDialogInterface.
 */
package com.bralefen.base.permission.dialog;

import android.app.Activity;

import com.bralefen.base.permission.PermissionManager;

public class PermissionDialogFactory {

    /**
     * Each constant's value equals the name of the dialog class it selects.
     */
    public interface PermissionDialogTYPE {
        public static final String CameraPermissionDialog = "CameraPermissionDialog";
        public static final String VoicePermissionDialog = "VoicePermissionDialog";
    }

    public static PermissionDialogInterface create(String type, Activity activity, PermissionManager.PermissionRequstCallBack callBack) {
        // A null type makes this String switch throw a NullPointerException; an unknown string
        // falls through to null, so callers must check the result.
        switch (type) {
            case PermissionDialogTYPE.CameraPermissionDialog:
                return new CameraPermissionDialog(activity, callBack);
            case PermissionDialogTYPE.VoicePermissionDialog:
                return new VoicePermissionDialog(activity, callBack);
        }
        return null;
    }
}

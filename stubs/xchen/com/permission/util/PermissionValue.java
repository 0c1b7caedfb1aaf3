/* Stand-in for the xchen permission library (not on Maven Central): the permission groups asked for. */
package xchen.com.permission.util;

import android.Manifest;

public final class PermissionValue {
    public static final String[] AUDIO = {Manifest.permission.RECORD_AUDIO};
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_PIC = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] CAMERA_LOCATION = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /** What the app asks for at its start: storage and phone state. */
        public String[] getAppStartPermissions() {
            return new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        }
    }
}

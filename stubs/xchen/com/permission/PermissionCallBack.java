/* Stand-in for the xchen permission library (not on Maven Central): told how a request ended. */
package xchen.com.permission;

import java.util.List;

public abstract class PermissionCallBack {
    public abstract void onGranted(List<String> permissions);

    public abstract void onDenied(List<String> permissions);

    /** Refused but may be asked again: true when the caller handles it, else onDenied follows. */
    public boolean onRationaleIntercept(List<String> permissions) {
        return false;
    }
}

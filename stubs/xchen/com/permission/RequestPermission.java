/*
 * Stand-in for the xchen permission library (not on Maven Central): checks runtime permissions and
 * asks the system for the missing ones through the app's LivePermissions (an activity is needed to
 * ask; from any other context the missing ones are refused).
 */
package xchen.com.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import com.elnoro.baselibrary.utils.livepermissions.LivePermissions;
import com.elnoro.baselibrary.utils.livepermissions.PermissionResult;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestPermission {
    private Context context;
    private String[] permissions = new String[0];
    private PermissionCallBack callback;

    public RequestPermission with(Context context) {
        this.context = context;
        return this;
    }

    public RequestPermission withPermissions(Activity activity, String... permissions) {
        return with(activity).permissions(permissions);
    }

    public RequestPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public RequestPermission callback(PermissionCallBack callback) {
        this.callback = callback;
        return this;
    }

    /** The permissions not granted yet. */
    public List<String> check() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public void request() {
        PermissionCallBack answer = callback;
        List<String> asked = Arrays.asList(permissions);
        List<String> missing = check();
        if (missing.isEmpty()) {
            answer.onGranted(asked);
        } else if (context instanceof FragmentActivity) {
            new LivePermissions((FragmentActivity) context).request(missing.toArray(new String[0]))
                    .observeForever(result -> {
                        if (result instanceof PermissionResult.Grant) {
                            answer.onGranted(asked);
                        } else if (!(result instanceof PermissionResult.Rationale) || !answer.onRationaleIntercept(missing)) {
                            answer.onDenied(missing);
                        }
                    });
        } else {
            answer.onDenied(missing);
        }
    }
}

/*
 * Runs a task's doWork and catches any Throwable it throws, logging it with the SDK version,
 * device model and OS version so the exception does not escape run. run discards the int that
 * doWork returns.
 */
package com.qihoo.antispam.holmes.cloud;

import android.content.pm.PackageManager;

import com.qihoo.antispam.device2.DeviceIds;
import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.holmes.config.ConfigConstants;
import com.qihoo.antispam.holmes.http.CloudException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public abstract class SafeRunnable implements Runnable {
    /**
     * Builds the same key format as the error report in updateConfigOnce but only writes it to the
     * log.
     */
    public void reportError(Throwable t) {
        Logger.error(t, "execute runnable error.");

        String sdkversion = ConfigConstants.sdkVersion;
        String error = t.toString();
        String deviceModel = DeviceIds.getDeviceModel();
        String osVersion = DeviceIds.getOsVersion();
        String key = "SafeRunnableerror:sdkver:" + sdkversion + ":Devicemodel:" + deviceModel + ":OsVersion:" + osVersion + ":error:" + error;

        Logger.error(null, "SafeRunnableerror：%s", key);

    }

    @Override
    public void run() {
        try {
            this.doWork();
        } catch (Throwable t) {
            reportError(t);
        }
    }

    public abstract int doWork() throws PackageManager.NameNotFoundException, CloudException, IOException, InterruptedException, NoSuchAlgorithmException, ExecutionException, TimeoutException, JSONException;

}

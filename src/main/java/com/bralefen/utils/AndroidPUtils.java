/*
 * On API levels above 27 (Android P and later), uses reflection to set the current
 * ActivityThread's mHiddenApiWarningShown flag to true; on older versions it does nothing. Each
 * reflective step has its own try block, so a failure in one is printed and swallowed without
 * stopping the other.
 */
package com.bralefen.utils;

import android.os.Build;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AndroidPUtils {

    public static void disableShowAPIWarnDialogOverAndoirdP() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        if (currentApiVersion > Build.VERSION_CODES.O_MR1) {
            try {
                // Only looks up the PackageParser$Package(String) constructor and makes it
                // accessible; no instance is created with it.
                Class clazz = Class.forName("android.content.pm.PackageParser$Package");
                Constructor ctor = clazz.getDeclaredConstructor(String.class);
                ctor.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Class vmRuntimeClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = vmRuntimeClass.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                // currentActivityThread is static, hence the null receiver; the flag is then set
                // on the instance it returns.
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = vmRuntimeClass.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

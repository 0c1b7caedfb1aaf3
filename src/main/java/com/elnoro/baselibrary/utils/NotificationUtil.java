/*
 * Reports whether the app may post notifications, calling hidden platform methods through
 * reflection. From API 26 it asks the internal service behind NotificationManager via
 * areNotificationsEnabledForPackage with the package name and uid; below 26 it asks
 * AppOpsManager.checkOpNoThrow about the OP_POST_NOTIFICATION operation. A reflection failure
 * gives true on API 26 and above but false below it.
 */
package com.elnoro.baselibrary.utils;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description:通知是否打开的判断工具类
 */
public class NotificationUtil {

	/**
	 * 检查通知是否开启
	 */
	public static boolean areNotificationsEnabled(Context context) {
		if (Build.VERSION.SDK_INT >= 26) {
			boolean isOpen = true;
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			try {
				NotificationManager service = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Class appOpsClass = service.getClass();
				Method method = appOpsClass.getDeclaredMethod("getService");
				method.setAccessible(true);

				Object object = method.invoke(service);
				Class IExcuteService = object.getClass();
				method = IExcuteService.getDeclaredMethod("areNotificationsEnabledForPackage",String.class,int.class);
				method.setAccessible(true);
				isOpen = (boolean) method.invoke(object,pkg,uid);
			} catch (Exception e) {
			}
			return isOpen;
		} else {
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;

			try {
				Class appOpsClass = Class.forName(AppOpsManager.class.getName());

				Method m = appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class});

				Field http = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
				// The field is static, so the object passed to get is ignored and the constant is
				// read directly.
				int OP_POST_NOTIFICATION = (Integer) http.get(Integer.class);

				// Only MODE_ALLOWED counts as enabled; every other mode returns false.
				return ((int) m.invoke(appOps, OP_POST_NOTIFICATION, uid, pkg) == AppOpsManager.MODE_ALLOWED);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
	}
}

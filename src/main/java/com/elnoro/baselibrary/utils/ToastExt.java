/*
 * Shows short centered toasts through one shared Toast, so a new message cancels the previous one;
 * showToast, toast and showCustomToast all just call show.
 */
package com.elnoro.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.elnoro.KtxApp;

public class ToastExt {

	public static Toast toast;

	/** Shows text in the middle of the screen, replacing the toast still shown; empty text shows nothing. */
	public static void show(String text) {
		if (TextUtils.isEmpty(text)) return;
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Calls from other threads are reposted to the main looper and re-enter show there.
			new Handler(Looper.getMainLooper()).post(() -> show(text));
			return;
		}
		synchronized (ToastExt.class) {
			if (toast != null) toast.cancel();
			toast = Toast.makeText(KtxApp.Companion.getToastContext(), text, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	public static void showToast(String text) {
		show(text);
	}

	public static void toast(String text) {
		show(text);
	}

	public static void showCustomToast(String text) {
		show(text);
	}

}

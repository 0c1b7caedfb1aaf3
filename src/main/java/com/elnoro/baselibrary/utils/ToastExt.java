package com.elnoro.baselibrary.utils;

import android.widget.Toast;

public class ToastExt {

	/**
	 * One static slot shared by every caller. Assigning a new Toast replaces the reference without
	 * cancelling the previous one.
	 */
	public static Toast toast;

}

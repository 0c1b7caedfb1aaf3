/*
 * Shows toasts from any thread: showToast posts the text to a Handler bound to the application's
 * main looper, which calls ToastUtils on the UI thread.
 */
package com.bralefen.imchat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bralefen.env.AppEnvLite;
import com.bralefen.utils.ToastUtils;

public class ImHandler {
	private static ImHandler sInstance;
	private Context mContext;
	private final int what_show_toast = 1101;
	private InnerHandler innerHandler;

	private ImHandler(){
		mContext = AppEnvLite.getContext();
		// The main looper makes handleMessage run on the UI thread whatever thread called
		// showToast.
		innerHandler = new InnerHandler(mContext.getMainLooper());
	}

	public static ImHandler getInstance(){
		synchronized (ImHandler.class) {
			if (sInstance == null) {
				sInstance = new ImHandler();
			}
		}
		return sInstance;
	}
	public void showToast(String str){
		innerHandler.obtainMessage(what_show_toast,str).sendToTarget();
	}

	public class InnerHandler extends Handler {

		public InnerHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case what_show_toast:
					ToastUtils.showToast(mContext, (String) msg.obj);
					break;
			}
		}
	}
}

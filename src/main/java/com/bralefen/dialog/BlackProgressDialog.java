/*
 * Shows a cancelable loading dialog over an activity, built as a CustomDialog from a fixed style
 * and the black_bg_loading_view_bingbing layout. Each show call first dismisses any dialog from
 * this holder that is still showing, so only the newest one stays visible.
 */
package com.bralefen.dialog;

import android.app.Activity;

import com.bralefen.baseui.R;

public class BlackProgressDialog {
	private CustomDialog progressDialog = null;
	private Activity activity = null;
	
	public BlackProgressDialog(Activity activity){
		this.activity = activity;
	}
	
	public void hideProgressBar(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	public void showProgressBar() {
		hideProgressBar();
			progressDialog = new CustomDialog(activity,
					R.style.CustomDialog, R.layout.black_bg_loading_view_bingbing);
			progressDialog.show();
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Does nothing if the activity is null or finishing. The text is stored before show, and
	 * CustomDialog applies it to the view during onCreate.
	 */
	public void showProgressBar(String content) {
		if (activity != null && !activity.isFinishing()) {
			hideProgressBar();
			progressDialog = new CustomDialog(activity,
					R.style.CustomDialog, R.layout.black_bg_loading_view_bingbing);
			progressDialog.setContent(content);
			progressDialog.show();
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
		}
	}
	
}

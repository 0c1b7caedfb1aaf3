/*
 * Offers report categories as buttons in a dialog and passes the chosen category label to a
 * ReportListener. The dialog sits at the bottom of the screen in portrait and at the right edge in
 * landscape. The listener constructor reads the orientation to pick both style and layout, wires
 * every button and the root layout to onClick, and sizes the window to the screen width. onClick
 * always dismisses, then calls the listener only when a user id was found at construction time.
 */
package com.bralefen.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.FileUtilsLite;

/**
 * 举报弹窗
 *
 */

public class ReportDialog extends Dialog implements View.OnClickListener {

	//举报
	private TextView report1,report2,report3,report4,report5,reportCancel;

	private  String relateid;
	private String dynamicId;
	private LinearLayout reportLayout;

	/**
	 * Read once in the listener constructor; a null or empty id stops onClick from calling the
	 * listener.
	 */
	public String uid;

	private Activity activity;

	private ReportListener mListener;

	/**
	 * Receives the fixed label of the picked category, or an empty string for a click from a view
	 * that is neither a category nor cancel.
	 */
	public interface ReportListener {
		 void ReportListener(String tag);
	}

	public void setDynamicId(String dynamicId) {
		this.dynamicId = dynamicId;
	}

	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}

	private String from;

	public void setType(String type) {
		this.from = type;
	}
	private void showDialog() {
	}



	public ReportDialog(Context context, String content, boolean isTakeBitmap) {
		super(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT?R.style.ReportDialog:R.style.LandDialog);
	}

	public ReportDialog(Context context, ReportListener listener) {
		super(context, context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT?R.style.ReportDialog:R.style.LandDialog);
		uid = UserUtilsLite.getUserId();
		mListener = listener;

		// Orientation is read only at construction, so a dialog built in portrait keeps the
		// portrait layout and bottom gravity.
		setContentView(   context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ?R.layout.reprot_dialog:R.layout.reprot_dialog_land  );
		report1 = findViewById(R.id.report_1);
		report1.setOnClickListener(this);
		report2 = findViewById(R.id.report_2);
		report2.setOnClickListener(this);
		report3 = findViewById(R.id.report_3);
		report3.setOnClickListener(this);
		report4 = findViewById(R.id.report_4);
		report4.setOnClickListener(this);
		report5 = findViewById(R.id.report_5);
		report5.setOnClickListener(this);
		reportCancel = findViewById(R.id.report_cancel);
		reportCancel.setOnClickListener(this);
		// A tap on the root layout counts as cancel in onClick.
		findViewById(R.id.report_root_layout).setOnClickListener(this);

		setCanceledOnTouchOutside(true);

		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full screen width with wrapped height; the gravity set below decides whether the dialog
		// hugs the bottom or the right edge.
		lp.width = (DisplayUtils.getWidth());
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		if(     context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			lp.gravity = Gravity.BOTTOM;
		}
		else {
			lp.gravity = Gravity.RIGHT;
		}

		dialogWindow.setAttributes(lp);
	}

	private void uploadReportPic(String path){
		FileUtilsLite.getReportFilePath(getContext(), path);
	}



	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		String item;
		if (id == R.id.report_1) {
			item = "广告欺诈";
		} else if (id == R.id.report_2) {
			item = "淫秽色情";
		} else if (id == R.id.report_3) {
			item = "骚扰谩骂";
		} else if (id == R.id.report_4) {
			item = "反动政治";
		} else if (id == R.id.report_5) {
			item = "其他内容";
		} else {
			// Cancel and the root background dismiss without reporting anything.
			if (id == R.id.report_cancel || id == R.id.report_root_layout) {
				dismiss();
				return;
			}
			item = "";
		}
		dismiss();

		// The dialog is already dismissed at this point; without a user id the pick is dropped.
		if (TextUtils.isEmpty(uid)) {
			return;
		}

		mListener.ReportListener(item);
	}

	public void setActivity(Activity activity){
		this.activity = activity;
	}

}

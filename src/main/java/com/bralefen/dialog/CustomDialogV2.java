/*
 * A two-button confirm dialog on the dialog_common_v2 layout, which it sets in the constructor so
 * that every setter can run before show. Setters store text and update views: title and content
 * hide when empty, and button labels ignore empty input. A sure or cancel click calls the
 * listener's matching callback and then dismisses, and each dismiss calls Trigger with null.
 * Button backgrounds and text colors can be overridden per side. Back presses do nothing unless
 * setBackOnTouchOutside(true) is set, and then they only notify the listener.
 */
package com.bralefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.basecomponent.R;

public class CustomDialogV2 extends Dialog implements android.view.View.OnClickListener {
	private DismissListener m_ls = null;
	private Context context;

	/**
	 * Only onBackPressed has a default body, which is empty, so listeners that never enable back
	 * handling can ignore it.
	 */
	public static abstract class DismissListener {

		public abstract void Trigger(Object Value);

		public abstract void onCLickOk();

		public abstract void onClickCancel();

		public void onBackPressed() {
		}
	}

	private String title;
	private String content;
	public TextView mTitleTv;
	public TextView mContentTv;
	public TextView mLeftTv;
	public TextView mRightTv;
	private boolean forceBingStyle;
	private View mid_line;
	private boolean backEnable = false;

	private String confirm;
	private String cancel;

	public CustomDialogV2(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		resetStyle();
	}

	public CustomDialogV2(Context context, boolean forceBingStyle) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.forceBingStyle = forceBingStyle;
		resetStyle();
	}

	public void SetDismissListener(DismissListener ls) {
		m_ls = ls;
	}

	public void dismiss() {
		if (m_ls != null) {
			m_ls.Trigger(null);
		}
		super.dismiss();
	}

	/**
	 * The sure and cancel views are used without null checks, so the layout must define tv_sure
	 * and tv_cancel. Re-applying the stored strings keeps earlier text when resetStyle runs again;
	 * the first time, all of them are null, which hides the title and content and keeps the
	 * layout's default labels.
	 */
	public void initViews() {
		mRightTv = findViewById(R.id.tv_sure);
		mLeftTv = findViewById(R.id.tv_cancel);
		mTitleTv = findViewById(R.id.tv_title);
		mContentTv = findViewById(R.id.tv_content);

		mRightTv.setOnClickListener(this);
		mLeftTv.setOnClickListener(this);

        mid_line = findViewById(R.id.mid_line);

		if(forceBingStyle){
			int textColor = getContext().getResources().getColor(R.color.text_pink_bingbing);
			mLeftTv.setTextColor(textColor);
			mRightTv.setTextColor(textColor);
		}

		setTitle(title);
		setContent(content);
		setSureText(confirm);
		setCancelText(cancel);
	}

	/**
	 * The back key is ignored unless backEnable is set. When it is set, the listener is told but
	 * the base handler is not called, so the dialog stays open until the listener dismisses it.
	 */
	@Override
	public void onBackPressed() {
		if (!backEnable) {
			return;
		}
		if (m_ls != null) {
			m_ls.onBackPressed();
		}
	}

	/**
	 * The click is reported to Tracker first. Then the OK or cancel callback runs, and then
	 * dismiss, which fires Trigger; other ids are ignored.
	 */
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		if (id == R.id.tv_sure) {
			if (m_ls != null)
				m_ls.onCLickOk();
			this.dismiss();
		} else if (id == R.id.tv_cancel) {
			if (m_ls != null)
				m_ls.onClickCancel();
			this.dismiss();
		}
	}
	public void resetStyle() {
		setContentView(R.layout.dialog_common_v2);
		initViews();
	}





	public void setBackOnTouchOutside(boolean b) {
		backEnable = b;
	}

	/**
	 * Both arguments are drawable resource ids used as backgrounds, and each side is skipped if
	 * its view is missing.
	 */
	public void setBtnColor(int leftDraw, int rightDraw) {
		if (mLeftTv != null) {
			mLeftTv.setBackgroundResource(leftDraw);
		}
		if (mRightTv != null) {
			mRightTv.setBackgroundResource(rightDraw);
		}
	}

	/**
	 * Both arguments are color values passed to setTextColor, not color resource ids.
	 */
	public void setBtnTextColor(int leftColor, int rightColor) {
		if (mLeftTv != null) {
			mLeftTv.setTextColor(leftColor);
		}
		if (mRightTv != null) {
			mRightTv.setTextColor(rightColor);
		}
	}

    /**
     * The cancel button and the divider share one visibility. The sure button's background becomes
     * the middle-button drawable either way.
     */
    public void setCancelBtnVisible(boolean visible){
        mLeftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRightTv.setBackgroundResource(R.drawable.custom_dialog_new_middle_btn);
        mid_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

	/**
	 * Null or empty text is ignored, so the previous label and stored value stay.
	 */
	public void setCancelText(String cancelText) {
		if (!TextUtils.isEmpty(cancelText)) {
			this.cancel = cancelText;
			mLeftTv.setText(cancelText);
		}
	}

	public void setCanceledOnTouchOutside(boolean isCancel) {
		super.setCanceledOnTouchOutside(isCancel);
	}

	/**
	 * Returns early when the layout has no tv_content; otherwise empty text hides the view.
	 */
	public void setContent(String content) {
		if (mContentTv == null) {
			return;
		}
		this.content = content;
		mContentTv.setText(content);
		mContentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
	}
	
	/**
	 * The size is taken in sp.
	 */
	public void setContentSize(float size){
		if(mContentTv != null){
			mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}
	public void setSureText(String confirmText) {
		if (!TextUtils.isEmpty(confirmText) ) {
			this.confirm = confirmText;
			mRightTv.setText(confirmText);
		}
	}

	public void setTitle(String title) {
		if (mTitleTv == null) {
			return;
		}
		this.title = title;
		mTitleTv.setText(title);
		mTitleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
	}

	/**
	 * Exceptions from the base show are caught and dropped, so the caller cannot tell the dialog
	 * failed to appear. onlyShowBingBing calls show without the catch.
	 */
	public void show() {
		try {
			super.show();
		} catch (Exception e) {
		};
	}

	public void onlyShowBingBing() {
		super.show();
	}

}

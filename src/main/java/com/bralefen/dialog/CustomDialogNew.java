/*
 * A two-button confirm dialog that sets its fixed layout in the constructor, so its views exist
 * before show and its setters work right away. Title and content views hide themselves when given
 * empty text, while button labels change only for non-empty text. Sure and cancel clicks call the
 * listener's matching callback and then dismiss, and every dismiss also calls Trigger with null.
 * Back presses are swallowed unless setBackOnTouchOutside(true) was called, and even then they
 * only notify the listener without closing the dialog.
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

public class CustomDialogNew extends Dialog implements android.view.View.OnClickListener {
	private DismissListener m_ls = null;
	private Context context;
	/** 按钮之间的直线 */
	private View mid_line;

	/**
	 * An abstract class rather than an interface, so that onBackPressed can have a no-op default
	 * and listeners override it only when back handling is enabled.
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

	private boolean backEnable = false;
	private String confirm;
	private String cancel;

	public CustomDialogNew(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		resetStyle();
	}

	public CustomDialogNew(Context context, boolean forceBingStyle) {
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
	 * Stored title, content and labels are re-applied, so calling resetStyle again rebuilds the
	 * layout without losing text set earlier. From the constructor all four are still null: title
	 * and content get hidden, and the labels keep the layout's defaults. With forceBingStyle, both
	 * buttons use the text_pink_bingbing color.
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

	@Override
	public void onBackPressed() {
		// Although the flag is named for touch outside, it gates only the back key. The base back
		// handling is never called, so back never closes this dialog.
		if (!backEnable) {
			return;
		}
		if (m_ls != null) {
			m_ls.onBackPressed();
		}
	}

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

	/**
	 * Restores the fixed default labels, overwriting any custom text stored earlier.
	 */
	public void resetBtnText() {
		setCancelText("取消");
		setSureText("确定");
	}

	public void resetStyle() {
		setContentView(R.layout.dialog_common);
		initViews();
	}

	public void setBackOnTouchOutside(boolean b) {
		backEnable = b;
	}

    /**
     * Hiding the cancel button also hides the divider line. The sure button gets the middle-button
     * background whether visible is true or false.
     */
    public void setCancelBtnVisible(boolean visible){
        mLeftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRightTv.setBackgroundResource(R.drawable.custom_dialog_new_middle_btn);
        mid_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

	/**
	 * Null or empty text leaves both the label and the stored value unchanged; for example,
	 * setCancelText("") keeps the previous label.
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
	 * Empty content hides the view, so a dialog with only a title shows no blank gap.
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
	 * The size is read as sp units.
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
	 * Any exception from the base show is swallowed, so a failed show just leaves the dialog
	 * hidden. onlyShowBingBing shows the dialog without this catch.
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

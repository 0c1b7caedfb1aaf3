/*
 * A confirm dialog with a checkbox whose checked state is passed to every OK, cancel and back
 * callback. It sets the dialog_common_with_not_show_again layout in its constructor, so views
 * exist immediately and setters work before show. Title and content hide when empty, and labels
 * and checkbox text change only for non-empty input. Button clicks call the listener and then
 * dismiss, and each dismiss calls Trigger with null. Unlike the other confirm dialogs, back runs
 * the base handling first and then reports to the listener.
 */
package com.bralefen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.im.R;
import com.bralefen.utils.DisplayUtils;

public class CustomDialogWithNotShowAgain extends Dialog implements android.view.View.OnClickListener {
	private DismissListener m_ls = null;
	private Context context;

	/**
	 * Each click callback receives the checkbox state read at the moment of the click or back
	 * press.
	 */
	public static abstract class DismissListener {

		public abstract void Trigger(Object Value);

		public abstract void onCLickOk(boolean checked);

		public abstract void onClickCancel(boolean checked);

		public void onBackPressed(boolean checked) {
		}
	}

	private String title;
	private String content;
	public TextView mTitleTv;
	public TextView mContentTv;
	public TextView mLeftTv;
	public TextView mRightTv;
	public CheckBox mCheckbox;
	private boolean forceBingStyle;

	private String confirm;
	private String cancel;

	public CustomDialogWithNotShowAgain(Context context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		resetStyle();
	}

	public CustomDialogWithNotShowAgain(Context context, boolean forceBingStyle) {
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
	 * mCheckbox is used without null checks by the click and back handlers, so the layout must
	 * contain the checkbox id. Stored strings are re-applied so a second resetStyle keeps them.
	 */
	public void initViews() {
		mRightTv = findViewById(R.id.tv_sure);
		mLeftTv = findViewById(R.id.tv_cancel);
		mTitleTv = findViewById(R.id.tv_title);
		mContentTv = findViewById(R.id.tv_content);
		mCheckbox = findViewById(R.id.checkbox);

		mRightTv.setOnClickListener(this);
		mLeftTv.setOnClickListener(this);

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
	 * The base handler cancels the dialog when it is cancelable, which goes through dismiss. In
	 * that case Trigger runs before onBackPressed(checked) gets the checkbox state.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (m_ls != null) {
			m_ls.onBackPressed(mCheckbox.isChecked());
		}
	}

	/**
	 * The checkbox state is read before dismiss. For example, clicking OK while it is ticked calls
	 * onCLickOk(true) and then Trigger(null).
	 */
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		if (id == R.id.tv_sure) {
			if (m_ls != null)
				m_ls.onCLickOk(mCheckbox.isChecked());
			this.dismiss();
		} else if (id == R.id.tv_cancel) {
			if (m_ls != null)
				m_ls.onClickCancel(mCheckbox.isChecked());
			this.dismiss();
		}
	}

	/**
	 * Overwrites both stored labels with the fixed defaults.
	 */
	public void resetBtnText() {
		setCancelText("取消");
		setSureText("确定");
	}

	public void resetStyle() {
		setContentView(R.layout.dialog_common_with_not_show_again);
		initViews();
	}

	/**
	 * Only the cancel button is toggled here; no divider or background changes.
	 */
	public void setCancelBtnVisible(boolean visible){
        mLeftTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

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
	 * The argument sets only the gravity of the checkbox text. Its position in the layout is
	 * always left-aligned with a 22 dp left margin converted by DisplayUtils.dip2px. The cast
	 * needs the checkbox's parent to be a LinearLayout.
	 */
	public void setCheckBoxGravity(int gravity){
		if (mCheckbox != null) {
			mCheckbox.setGravity(gravity);
		}
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCheckbox.getLayoutParams();
		layoutParams.gravity = Gravity.LEFT;
		layoutParams.leftMargin = DisplayUtils.dip2px(22.0F);
		mCheckbox.setLayoutParams(layoutParams);

	}

	/**
	 * Takes a View visibility constant such as View.GONE, not a boolean.
	 */
	public void setCheckBoxVisiable(int visible){
		mCheckbox.setVisibility(visible);
	}

	/**
	 * Empty text keeps the current checkbox label.
	 */
	public void setCheckText(String checkText) {
		if (!TextUtils.isEmpty(checkText)) {
			if (mCheckbox != null) {
				mCheckbox.setText(checkText);
			}
		}
	}

	public void setChecked(boolean checked) {
		if (mCheckbox != null) {
			mCheckbox.setChecked(checked);
		}
	}

	public void setContent(String content) {
		if (mContentTv == null) {
			return;
		}
		this.content = content;
		mContentTv.setText(content);
		mContentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
	}
	
	public void setContentSize(float size){
		if(mContentTv != null){
			mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}
	/**
	 * Sets the gravity of the content text, not of the dialog.
	 */
	public void setContextGravity(int gravity){
		if (mContentTv != null) {
			mContentTv.setGravity(gravity);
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
	 * Exceptions from the base show are caught and discarded. onlyShowBingBing shows without the
	 * catch.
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

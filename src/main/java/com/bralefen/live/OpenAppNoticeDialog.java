/*
 * Shows a two-button notice dialog and forwards its outcomes to an optional
 * CustomDialogNew.DismissListener. Both constructors inflate the layout and bind the buttons at
 * once through resetStyle. Every path that closes the dialog goes through the overridden dismiss,
 * which fires Trigger(null) before closing; the confirm button also calls onCLickOk before that.
 */
package com.bralefen.live;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.dialog.CustomDialogNew;
import com.bralefen.im.R;

public class OpenAppNoticeDialog extends Dialog implements View.OnClickListener {

    private TextView mRight;
    private TextView textCanacle;
    private Context context;
    private CustomDialogNew.DismissListener mDismissListener = null;


    public OpenAppNoticeDialog(Context context, boolean mustOpenApp) {
        super(context, R.style.CustomDialog);
        this.context = context;
        resetStyle();
    }

    public OpenAppNoticeDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        resetStyle();
    }


    /**
     * Same effect as setmDismissListener: each replaces the single stored listener, so the last
     * call wins.
     */
    public void SetDismissListener(CustomDialogNew.DismissListener dialog) {
        mDismissListener = dialog;
    }

    public void setmDismissListener(CustomDialogNew.DismissListener mDismissListener) {
        this.mDismissListener = mDismissListener;
    }

    @Override
    public void dismiss() {
        if (mDismissListener != null) {
            mDismissListener.Trigger(null);
        }
        super.dismiss();
    }

    /**
     * Needs the content view already set, as resetStyle does first, or findViewById finds no views
     * to bind.
     */
    public void initViews() {
        mRight = findViewById(R.id.tv_sure);
        mRight.setOnClickListener(this);
        textCanacle = findViewById(R.id.text_cancel);
        textCanacle.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // On a cancelable dialog the base call cancels and so runs the overridden dismiss, which
        // fires Trigger before the listener's onBackPressed.
        super.onBackPressed();
        if (mDismissListener != null) {
            mDismissListener.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_sure) {
            if (mDismissListener != null) {
                mDismissListener.onCLickOk();
            }
            dismiss();
        } else if (id == R.id.text_cancel) {
            dismiss();
        }
    }

    public void resetStyle() {
        setContentView(R.layout.dialog_openappnotifi);
        initViews();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void show() {
        // An exception from the base show is swallowed, so a failed show leaves the dialog hidden
        // and the caller is not told.
        try {
            super.show();
        } catch (Exception e) {

        }
    }


}

/*
 * Shows a permission dialog built from the dialog_voice layout and reports its outcome to the
 * caller. Dismissing the dialog sends onFail to the PermissionRequstCallBack, and the OK button
 * calls PermissionManager.goToSet. dismiss only has an effect after show has built a dialog. When
 * the activity requests landscape orientation, show enlarges the top view, widens the OK button
 * and sets margins once the dialog is on screen.
 */
package com.bralefen.base.permission.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.bralefen.base.permission.PermissionManager;
import com.bralefen.base.viewcontroller.ActivityConfigurationChangedListener;
import com.bralefen.baseui.R;
import com.bralefen.dialog.CustomDialog;
import com.bralefen.utils.DeviceUtils;

public class VoicePermissionDialog implements PermissionDialogInterface {

    private final PermissionManager.PermissionRequstCallBack permissionRequstCallBack;
    private final Activity activity;
    /**
     * Null until show runs; every successful show overwrites it, so only the latest dialog can be
     * closed through dismiss.
     */
    private CustomDialog mDialogOpenFailed;

    public VoicePermissionDialog(Activity activity, PermissionManager.PermissionRequstCallBack permissionRequstCallBack) {
        this.activity = activity;
        this.permissionRequstCallBack = permissionRequstCallBack;
    }

    @Override
    public void dismiss() {
        // Calling this before show, or after the dialog has already closed, has no effect.
        if (mDialogOpenFailed != null && mDialogOpenFailed.isShowing()) {
            mDialogOpenFailed.dismiss();
        }
    }

    @Override
    public void show() {
        // A dialog cannot be shown on a finishing or destroyed activity, so the method returns
        // without creating one and leaves the field unchanged.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mDialogOpenFailed = new CustomDialog(activity, R.style.CustomDialog, R.layout.dialog_voice);
        // This reads the requested orientation rather than the current configuration; only an
        // exact SCREEN_ORIENTATION_LANDSCAPE match leads to the layout changes.
        int orientationSrc = activity.getRequestedOrientation();
        ActivityConfigurationChangedListener configurationChangedListener = new ActivityConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (mDialogOpenFailed != null && mDialogOpenFailed.isShowing()) {
                    mDialogOpenFailed.dismiss();
                }

            }
        };
        mDialogOpenFailed.SetDismissListener(new CustomDialog.DismissListener() {
            @Override
            public void Trigger(Object object) {
                // Every dismissal reaches this method and reports failure; the call is skipped
                // when no callback was supplied.
                if (permissionRequstCallBack != null) {
                    permissionRequstCallBack.onFail();
                }
            }

            @Override
            public void onCLickOk() {
                if (activity != null) {
                    PermissionManager.goToSet(activity);

                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        mDialogOpenFailed.show();
        // The views are looked up after show() under the dialog's root view; the casts assume
        // FrameLayout and RelativeLayout parents and throw a ClassCastException otherwise.
        if (orientationSrc == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            View topView = mDialogOpenFailed.getmRootView().findViewById(R.id.layout_topview);
            FrameLayout.LayoutParams layoutTopView = (FrameLayout.LayoutParams) topView.getLayoutParams();
            // The top view gets a height of 260 and a bottom margin of 7, both converted through
            // DeviceUtils.dip2px with the activity.
            layoutTopView.height = DeviceUtils.dip2px(activity, 260);
            layoutTopView.bottomMargin = DeviceUtils.dip2px(activity, 7);
            topView.setLayoutParams(layoutTopView);

            View button = mDialogOpenFailed.getmRootView().findViewById(R.id.dlg_ok);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
            // The button fills the parent's width, with margins of 7 on the top and sides and 0
            // below.
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            lp.bottomMargin = DeviceUtils.dip2px(activity, 0);
            lp.topMargin = DeviceUtils.dip2px(activity, 7);
            lp.leftMargin = DeviceUtils.dip2px(activity, 7);
            lp.rightMargin = DeviceUtils.dip2px(activity, 7);
            button.setLayoutParams(lp);

            ScrollView scrollView = (ScrollView) mDialogOpenFailed.getmRootView().findViewById(R.id.layout_view);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.bottomMargin = DeviceUtils.dip2px(activity, 7);
            scrollView.setLayoutParams(layoutParams);
        }

    }
}

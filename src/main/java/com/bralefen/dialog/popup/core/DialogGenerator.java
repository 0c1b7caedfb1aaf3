/*
 * Backs a popup with an Android Dialog built from the root view and options held by Generator.
 * create must run before show, because show does nothing while no dialog exists. hide dismisses
 * the dialog, then drops both the dialog and the context, so the next create builds a new Dialog
 * from the context given to the constructor. On dismissal the host activity window gets a white
 * background, the background alpha is reset to 1 and any dismiss listener is called.
 */
package com.bralefen.dialog.popup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bralefen.R;

public class DialogGenerator extends Generator {


    private Dialog dialog;

    /**
     * Kept so create can restore context after hide has cleared it.
     */
    private final Context initialContext;

    public DialogGenerator(@NonNull Context mContext, @NonNull View rootView, @NonNull PopupOptions popupOptions) {
        super(mContext, rootView, popupOptions);
        initialContext = mContext;
    }

    @Override
    public void create() {
        // An existing dialog is reused; its content, cancel flags, animation and dismiss handler
        // are applied again on each call.
        if(dialog == null){
            if(context == null){
                context = initialContext;
            }
            dialog = new Dialog(context, popupOptions.getDialogStyle());
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(popupOptions.isCancelable());
        dialog.setCancelable(popupOptions.isCancelable());
        if(Preconditions.assertNotNull(popupOptions.getAnimStyle()) && Preconditions.assertNotNull(dialog.getWindow())){
            dialog.getWindow().setWindowAnimations(popupOptions.getAnimStyle());
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // With a null context the handler returns before touching the activity window, the
                // alpha or the dismiss listener.
                if(context == null){
                    return;
                }
                ((Activity)context).getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.white)));
                setBackgroundAlpha(1f);
                if(dismissListener != null){
                    dismissListener.dismiss();
                }
            }
        });
    }

    @Override
    public void hide() {
        if (Preconditions.assertNotNull(dialog) && dialog.isShowing()) {
            // The dialog's context is unwrapped to reach the activity, so a finishing or destroyed
            // activity gets no dismiss call; in every case the dialog and context references are
            // cleared.
            Context realContext = ((ContextWrapper) dialog.getContext()).getBaseContext();
            if (realContext instanceof Activity) {
                Activity activity = (Activity) realContext;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
            } else {
                dialog.dismiss();
            }
            dialog = null;
            context = null;
        }
    }

    @Override
    public boolean isShowing() {
        return Preconditions.assertNotNull(dialog) && dialog.isShowing();
    }

    @Override
    public void show(View anchorView, int gravity, int offsetX, int offsetY) {
        if(Preconditions.assertNotNull(dialog)){
            // A custom size is applied only when both sizes are non-zero. For example, width 600
            // with height 0 keeps the window's current layout.
            if(popupOptions.getWindowWith() != 0 && popupOptions.getWindowHeight() != 0){
                dialog.getWindow().setLayout((int) popupOptions.getWindowWith(), (int) popupOptions.getWindowHeight());
            }
            dialog.show();
        }
    }

    @Override
    public void show(@NonNull View anchorView, int gravity, int offsetX, int offsetY, OnPopupDismissListener dismissListener) {
        // Stored before showing so the dismiss handler set in create can call it.
        this.dismissListener = dismissListener;
        show(anchorView, gravity, offsetX, offsetY);
    }

    public Dialog getDialog() {
        return dialog;
    }



}

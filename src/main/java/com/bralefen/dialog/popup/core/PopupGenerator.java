/*
 * Backs a popup with a PopupWindow sized from the options and placed relative to an anchor view.
 * create builds a new window each time it is called, and show works only after that. Showing dims
 * the background to half alpha. Dismissal restores a white activity background and full alpha,
 * then calls any dismiss listener.
 */
package com.bralefen.dialog.popup.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bralefen.R;

public class PopupGenerator extends Generator {

    private PopupWindow popupWindow;

    public PopupGenerator(@NonNull Context mContext, @NonNull View rootView, @NonNull PopupOptions popupOptions) {
        super(mContext, rootView, popupOptions);
    }

    @Override
    public void create() {
        // Width and height are cast from the option values. The window takes focus and dismisses
        // on an outside touch.
        popupWindow = new PopupWindow(rootView, (int) popupOptions.getWindowWith(), (int)popupOptions.getWindowHeight(), false);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        if(Preconditions.assertNotNull(popupOptions.getBackgroundDrawable())){
            popupWindow.setBackgroundDrawable(popupOptions.getBackgroundDrawable());
        }
        if(Preconditions.assertNotNull(popupOptions.getAnimStyle())){
            popupWindow.setAnimationStyle(popupOptions.getAnimStyle());
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
        if(Preconditions.assertNotNull(popupWindow) && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isShowing() {
        return Preconditions.assertNotNull(popupWindow) && popupWindow.isShowing();
    }

    @Override
    public void show(View anchorView, int gravity, int offsetX, int offsetY) {
        if (Preconditions.assertNotNull(popupWindow)){
            // Dims before showing; the dismiss handler set in create restores alpha 1.
            setBackgroundAlpha(0.5f);
            popupWindow.showAtLocation(anchorView, gravity, offsetX, offsetY);
        }
    }


    @Override
    public void show(@NonNull View anchorView, int gravity, int offsetX, int offsetY, OnPopupDismissListener dismissListener) {
        // Stored before showing so the dismiss handler set in create can call it.
        this.dismissListener = dismissListener;
        show(anchorView, gravity, offsetX, offsetY);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }



}

package com.bralefen.dialog.popup.core;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * How a popup is shown: its arguments and data, as a dialog (with its style) or a popup window
 * (with its size, background and animation), and whether a tap outside closes it.
 */
public class PopupOptions {
    private Bundle bundle;
    private Object data;
    private boolean asDialog;
    private int dialogStyle;
    private Integer animStyle;
    private Drawable backgroundDrawable;
    private float windowWith;
    private float windowHeight;
    private boolean cancelable = true;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isAsDialog() {
        return asDialog;
    }

    public void setAsDialog(boolean asDialog) {
        this.asDialog = asDialog;
    }

    public int getDialogStyle() {
        return dialogStyle;
    }

    public Integer getAnimStyle() {
        return animStyle;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    public float getWindowWith() {
        return windowWith;
    }

    public float getWindowHeight() {
        return windowHeight;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}

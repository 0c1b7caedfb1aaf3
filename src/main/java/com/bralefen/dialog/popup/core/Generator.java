/*
 * Base for the objects that put a popup's root view on screen. Subclasses implement create, show,
 * hide and isShowing, and one form of show takes a listener. Each one holds the context, the view
 * and the PopupOptions it was built with.
 */
package com.bralefen.dialog.popup.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * Puts a popup's view on screen, as a dialog or a popup window.
 */
public abstract class Generator {
    protected Context context;
    protected final View rootView;
    protected final PopupOptions popupOptions;
    protected OnPopupDismissListener dismissListener;

    public Generator(@NonNull Context context, @NonNull View rootView, @NonNull PopupOptions popupOptions) {
        this.context = context;
        this.rootView = rootView;
        this.popupOptions = popupOptions;
    }

    public abstract void create();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void show(View anchorView, int gravity, int offsetX, int offsetY);

    public abstract void show(@NonNull View anchorView, int gravity, int offsetX, int offsetY, OnPopupDismissListener dismissListener);

    /** Dims the activity's window behind the popup (1 is not dimmed). */
    protected void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to change; with any other context the call does
        // nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // Sets the whole window's alpha attribute, e.g. 0.5f for half transparent, then writes
            // the attributes back so the window applies it.
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}

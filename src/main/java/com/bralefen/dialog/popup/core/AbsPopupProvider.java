package com.bralefen.dialog.popup.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The content of a popup: it makes its view for the popup's activity and options, sets it up
 * and shows the popup's data in it.
 */
public abstract class AbsPopupProvider<T> implements PopupOperation.PopupView<T> {
    protected Activity activity;
    protected PopupOptions popupOptions;
    private Generator generator;

    void attach(Activity activity, PopupOptions popupOptions) {
        this.activity = activity;
        this.popupOptions = popupOptions;
    }

    void setGenerator(Generator generator) {
        this.generator = generator;
    }

    /** Closes the popup this provider fills. */
    public void hidePopupView() {
        if (generator != null) {
            generator.hide();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public PopupOptions getPopupOptions() {
        return popupOptions;
    }

    public abstract void initOperation();

    public abstract View onCreateView();

    public abstract void initView(View rootView);

    /** The popup's view, laid out for the frame the popup puts it in. */
    protected View inflate(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }
}

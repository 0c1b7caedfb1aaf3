/*
 * Holds the notice bar's open and close buttons, found by id under a view that is already
 * inflated, since only bind is offered. The root is cast to LinearLayout and serves as both
 * rootView and noticeLayout, so those two fields are the same object.
 */
package com.elnoro.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.R;

/**
 * The bar over the message tab that asks to turn notifications on.
 */
public final class MessageNoticeBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final TextView openButton;

    @NonNull
    public final TextView closeButton;

    public MessageNoticeBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noticeLayout, @NonNull TextView openButton, @NonNull TextView closeButton) {
        this.rootView = rootView;
        this.noticeLayout = noticeLayout;
        this.openButton = openButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MessageNoticeBarBinding bind(@NonNull View rootView) {
        // The id of the current lookup stays in id, so a failed lookup breaks out and the
        // exception below names that child's resource.
        int id;
        missingId:
        {
            id = R.id.open_button;
            TextView openButton = ViewBindings.findChildViewById(rootView, id);
            if (openButton == null) {
                break missingId;
            }
            id = R.id.close_button;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // noticeLayout is not looked up by id, because findChildViewById searches only below
            // the root. The root itself fills that field, and a root that is not a LinearLayout
            // throws ClassCastException here.
            LinearLayout noticeLayout = (LinearLayout) rootView;
            return new MessageNoticeBarBinding(noticeLayout, noticeLayout, openButton, closeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

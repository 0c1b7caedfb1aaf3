/*
 * Inflates the dialog_message_live layout and verifies three children, content_container,
 * dialog_fragment and out_view, before wrapping the ConstraintLayout root. There is no separate
 * bind method: the lookups happen inside inflate, so a view tree built elsewhere cannot be checked
 * through this class. outView is exposed as a field next to the root.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class DialogMessageLiveBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up as a plain View, so any widget class carrying out_view is accepted.
     */
    @NonNull
    public final View outView;

    public DialogMessageLiveBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentContainer, @NonNull FrameLayout dialogFragment, @NonNull View outView) {
        this.rootView = rootView;
        this.outView = outView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogMessageLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params. attachToRoot false returns the inflated root, and
        // attaching is done below if requested.
        View root = inflater.inflate(R.layout.dialog_message_live, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }

        int id;
        missingId:
        {
            // Ids are checked in the order below. With both dialog_fragment and out_view absent,
            // the exception names dialog_fragment.
            id = R.id.content_container;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(root, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.dialog_fragment;
            FrameLayout dialogFragment = ViewBindings.findChildViewById(root, id);
            if (dialogFragment == null) {
                break missingId;
            }

            id = R.id.out_view;
            View outView = ViewBindings.findChildViewById(root, id);
            if (outView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three lookups succeed.
            return new DialogMessageLiveBinding((ConstraintLayout) root, contentContainer, dialogFragment, outView);
        }
        // getResourceName throws Resources.NotFoundException when the held id matches no resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

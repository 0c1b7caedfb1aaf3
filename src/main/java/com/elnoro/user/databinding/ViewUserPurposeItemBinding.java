/*
 * Inflates a purpose item with a ConstraintLayout root and requires one child, an image view with
 * id label_text, before wrapping the root; if it is absent, inflation stops with a
 * NullPointerException naming that id.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ViewUserPurposeItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ViewUserPurposeItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView labelText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserPurposeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUserPurposeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets layout params be resolved without attaching; attaching follows only
        // when asked.
        View root = inflater.inflate(R.layout.view_user_purpose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            id = R.id.label_text;
            // The view with id label_text is read as an ImageView, so that element in the layout
            // must be an ImageView or a subclass, else the assignment throws ClassCastException.
            ImageView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText == null) {
                break missingId;
            }

            return new ViewUserPurposeItemBinding((ConstraintLayout) root, labelText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

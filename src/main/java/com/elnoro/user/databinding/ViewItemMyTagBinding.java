/*
 * Inflates a tag item with a ConstraintLayout root and requires a nested ConstraintLayout, an
 * image and a text view beneath it by id. Only the root is held as a field; a missing id, checked
 * in the order label_bg, label_icon, label_text, ends inflation with a NullPointerException naming
 * it.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ViewItemMyTagBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * When called from inflate, all three child views have already been found non-null.
     */
    public ViewItemMyTagBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout labelBg, @NonNull ImageView labelIcon,
            @NonNull TextView labelText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemMyTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemMyTagBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the result is the tag view itself, then added to parent
        // only when attachToParent is true, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.view_item_my_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            id = R.id.label_bg;
            ConstraintLayout labelBg = ViewBindings.findChildViewById(root, id);
            if (labelBg == null) {
                break missingId;
            }

            id = R.id.label_icon;
            ImageView labelIcon = ViewBindings.findChildViewById(root, id);
            if (labelIcon == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(root, id);
            if (labelText == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; label_bg is a separate
            // nested one.
            return new ViewItemMyTagBinding((ConstraintLayout) root, labelBg, labelIcon,
                    labelText);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

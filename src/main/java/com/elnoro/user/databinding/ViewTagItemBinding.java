/*
 * Inflates or binds a tag item whose ConstraintLayout root holds a background container, an icon
 * and a label, and exposes all three with the root. inflate makes the view and passes it to bind,
 * which looks up each id in turn and builds the binding, so bind can also wrap an already inflated
 * tag view.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ViewTagItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as LinearLayoutCompat, while ViewItemMyTagBinding reads the same id label_bg as a
     * ConstraintLayout; each binding needs its own layout's element type.
     */
    @NonNull
    public final LinearLayoutCompat labelBg;

    @NonNull
    public final ImageView labelIcon;

    @NonNull
    public final TextView labelText;

    public ViewTagItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat labelBg, @NonNull ImageView labelIcon,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.labelBg = labelBg;
        this.labelIcon = labelIcon;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTagItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTagItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tag_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All id checks live in bind, so inflate adds none of its own.
        return bind(root);
    }

    @NonNull
    public static ViewTagItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.label_bg;
            LinearLayoutCompat labelBg = ViewBindings.findChildViewById(rootView, id);
            if (labelBg == null) {
                break missingId;
            }

            id = R.id.label_icon;
            ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
            if (labelIcon == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new ViewTagItemBinding((ConstraintLayout) rootView, labelBg, labelIcon,
                    labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

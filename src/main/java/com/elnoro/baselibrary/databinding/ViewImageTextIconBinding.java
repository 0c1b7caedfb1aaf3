/*
 * Exposes the icon and the text of the view_image_text_icon layout as fields after one lookup
 * each. inflate attaches the layout to the given parent and binds that parent as root. bind needs
 * both IDs and throws on the first one missing.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds the icon and the text ImageTextView inflates into itself.
 */
public final class ViewImageTextIconBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvText;

    private ViewImageTextIconBinding(@NonNull View rootView, @NonNull ImageView ivIcon, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewImageTextIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The views go into the parent itself, so binding the parent is what finds them.
        inflater.inflate(R.layout.view_image_text_icon, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewImageTextIconBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor and leaves id set to the view that was
        // not found.
        missingId:
        {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }
            return new ViewImageTextIconBinding(rootView, ivIcon, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the resource name, such as one ending in id/tv_text, so it reports
        // which view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

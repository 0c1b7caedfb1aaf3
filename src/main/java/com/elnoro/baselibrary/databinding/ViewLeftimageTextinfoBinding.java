/*
 * Exposes the five children of the view_leftimage_textinfo row: left icon and text, right text and
 * icon, and the arrow. inflate attaches the layout to the given parent and binds the parent as
 * root. bind looks the IDs up from left to right and throws on the first one missing, so a layout
 * lacking several views reports only the earliest.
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
 * Binds the row LeftRightImageTextView inflates: left icon and label, right text and icon, arrow.
 */
public final class ViewLeftimageTextinfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final TextView tvLeft;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView arrowView;

    private ViewLeftimageTextinfoBinding(@NonNull View rootView, @NonNull ImageView ivLeft, @NonNull TextView tvLeft, @NonNull TextView tvRight, @NonNull ImageView ivRight, @NonNull ImageView arrowView) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
        this.ivRight = ivRight;
        this.arrowView = arrowView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLeftimageTextinfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a parent given, inflate adds the views to it rather than returning a separate tree,
        // so the parent is bound.
        inflater.inflate(R.layout.view_leftimage_textinfo, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLeftimageTextinfoBinding bind(@NonNull View rootView) {
        // id tracks the ID being looked up, so the error after the block can name whichever view
        // was missing.
        int id;
        missingId:
        {
            id = R.id.iv_left;
            // Each lookup searches the descendants of rootView; rootView itself is not matched.
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }
            id = R.id.tv_left;
            TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvLeft == null) {
                break missingId;
            }
            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.arrow_view;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }
            // Reached only when all five views were found, so every field is non-null.
            return new ViewLeftimageTextinfoBinding(rootView, ivLeft, tvLeft, tvRight, ivRight, arrowView);
        }
        // For example, a missing arrow leaves id at R.id.arrow_view, so the message ends in
        // id/arrow_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

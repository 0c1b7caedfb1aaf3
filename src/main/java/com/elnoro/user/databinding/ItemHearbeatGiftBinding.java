/*
 * Inflates a gift item layout with a ConstraintLayout root and requires three child views, found
 * by id under that root, before wrapping it. Any missing id stops inflation at once with a
 * NullPointerException that names it, so a layout edit that drops one of those ids fails here
 * rather than later in a caller.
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
import com.elnoro.baselibrary.view.MyTextView;

public final class ItemHearbeatGiftBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ItemHearbeatGiftBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
            @NonNull MyTextView textView2, @NonNull ImageView imageIcon) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHearbeatGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHearbeatGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand keeps root as the inflated
        // view, since inflate returns the parent instead when asked to attach.
        View root = inflater.inflate(2131558809, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Each lookup sets id first, so a break leaves id on the view not found: with textView
        // present and textView2 absent, the message names textView2.
        int id;
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.textView2;
            MyTextView textView2 = ViewBindings.findChildViewById(root, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(root, id);
            if (imageIcon == null) {
                break missingId;
            }

            return new ItemHearbeatGiftBinding((ConstraintLayout) root, textView, textView2,
                    imageIcon);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

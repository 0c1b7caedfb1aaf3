/*
 * Inflates a chat item layout identified by a raw resource number and checks three child views
 * inside inflate itself, with no separate bind method. The object exposes only the root
 * ConstraintLayout.
 */
package com.elnoro.uichat.databinding;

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

public final class ChatMessageItemWechatBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ChatMessageItemWechatBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivIcon, @NonNull ImageView imageView, @NonNull TextView textView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageItemWechatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageItemWechatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent supplies layout params only. addView runs when attachToRoot is set, and then
        // needs a non-null parent.
        View root = inflater.inflate(2131558515, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        // The ids are tried as iv_icon, iv_icon2, then a numeric id. The first null lookup leaves
        // the block with id still set to that id, and getResourceName turns it into the text of
        // the NullPointerException.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(root, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_icon2;
            ImageView imageView = ViewBindings.findChildViewById(root, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363664;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
            return new ChatMessageItemWechatBinding((ConstraintLayout) root, ivIcon, imageView,
                    textView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

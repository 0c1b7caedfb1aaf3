/*
 * Binds the ul_view_badge layout. inflate builds the view tree, checks that the img_badge image
 * and the perch text children exist, and wraps the LinearLayoutCompat root. Only the root is kept,
 * and getRoot returns it. If a child is missing, inflation stops with a NullPointerException that
 * names its id.
 */
package com.elnoro.app.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class UlViewBadgeBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public UlViewBadgeBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView imgBadge,
            @NonNull TextView perch) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UlViewBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UlViewBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ul_view_badge, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or addView throws
            // NullPointerException; the one-argument inflate passes null and false.
            parent.addView(root);
        }
        int id;
        missingId: {
            // Each step stores its id before searching, so a break leaves id on the first missing
            // child; e.g. if img_badge is found but perch is absent, the message names perch.
            id = R.id.img_badge;
            ImageView imgBadge = ViewBindings.findChildViewById(root, id);
            if (imgBadge == null) {
                break missingId;
            }
            id = R.id.perch;
            TextView perch = ViewBindings.findChildViewById(root, id);
            if (perch == null) {
                break missingId;
            }

            return new UlViewBadgeBinding((LinearLayoutCompat) root, imgBadge, perch);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

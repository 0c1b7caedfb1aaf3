/*
 * Binds the fans nameplate views. inflate puts the layout's children straight into parent and then
 * binds parent itself, so parent becomes the root and must be a ConstraintLayout. bind looks up
 * the background, icon, level and text children in a fixed order and throws at the first one
 * missing, naming its resource.
 */
package com.elnoro.app.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

/**
 * Binding for view_fansgroup, merged into FansGroupView: the fans nameplate's background, icon, level and text.
 */
public final class ViewFansgroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFansBg;

    @NonNull
    public final ImageView ivFansIcon;

    @NonNull
    public final TextView tvFansLevel;

    @NonNull
    public final TextView tvFansText;

    private ViewFansgroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivFansBg,
            @NonNull ImageView ivFansIcon,
            @NonNull TextView tvFansLevel,
            @NonNull TextView tvFansText) {
        this.rootView = rootView;
        this.ivFansBg = ivFansBg;
        this.ivFansIcon = ivFansIcon;
        this.tvFansLevel = tvFansLevel;
        this.tvFansText = tvFansText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFansgroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate with a non-null parent attaches the children and returns
        // parent, which is why parent is what gets bound.
        inflater.inflate(R.layout.view_fansgroup, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewFansgroupBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so the failure message names the view that was missing.
        // Views found earlier are dropped unless all four are found.
        missingId: {
            id = R.id.iv_fans_bg;
            ImageView ivFansBg = ViewBindings.findChildViewById(rootView, id);
            if (ivFansBg == null) {
                break missingId;
            }

            id = R.id.iv_fans_icon;
            ImageView ivFansIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivFansIcon == null) {
                break missingId;
            }

            id = R.id.tv_fans_level;
            TextView tvFansLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvFansLevel == null) {
                break missingId;
            }

            id = R.id.tv_fans_text;
            TextView tvFansText = ViewBindings.findChildViewById(rootView, id);
            if (tvFansText == null) {
                break missingId;
            }

            // Casting to ConstraintLayout means that binding a parent of any other type throws
            // ClassCastException.
            return new ViewFansgroupBinding((ConstraintLayout) rootView, ivFansBg, ivFansIcon, tvFansLevel, tvFansText);
        }
        // Only reached through break, so a complete set never gets here. The id becomes its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

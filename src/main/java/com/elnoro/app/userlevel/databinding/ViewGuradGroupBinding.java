/*
 * Binds the guard nameplate views. inflate adds the layout's children to parent and binds parent
 * as the root, which therefore must be a ConstraintLayout. bind checks the background, icon and
 * name children in turn and throws at the first one absent.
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
 * Binding for view_gurad_group, merged into GuardGroupView: the guard nameplate's background, icon and name.
 */
public final class ViewGuradGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivGuardBg;

    @NonNull
    public final ImageView ivGuardIcon;

    @NonNull
    public final TextView tvGuardName;

    private ViewGuradGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivGuardBg,
            @NonNull ImageView ivGuardIcon,
            @NonNull TextView tvGuardName) {
        this.rootView = rootView;
        this.ivGuardBg = ivGuardBg;
        this.ivGuardIcon = ivGuardIcon;
        this.tvGuardName = tvGuardName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGuradGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a parent given and no attachToRoot argument, the children are attached to parent,
        // and parent is then bound.
        inflater.inflate(R.layout.view_gurad_group, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewGuradGroupBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before looking it up, so the exception names exactly the child
        // that was missing.
        missingId: {
            id = R.id.iv_guard_bg;
            ImageView ivGuardBg = ViewBindings.findChildViewById(rootView, id);
            if (ivGuardBg == null) {
                break missingId;
            }

            id = R.id.iv_guard_icon;
            ImageView ivGuardIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGuardIcon == null) {
                break missingId;
            }

            id = R.id.tv_guard_name;
            TextView tvGuardName = ViewBindings.findChildViewById(rootView, id);
            if (tvGuardName == null) {
                break missingId;
            }

            // A parent that is not a ConstraintLayout fails here with ClassCastException, after
            // all three children were found.
            return new ViewGuradGroupBinding((ConstraintLayout) rootView, ivGuardBg, ivGuardIcon, tvGuardName);
        }
        // Only break reaches this line, and it turns the id into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

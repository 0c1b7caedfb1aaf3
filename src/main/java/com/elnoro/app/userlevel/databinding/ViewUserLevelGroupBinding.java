/*
 * Binds the view_user_level_group layout, which must have a ConstraintLayout root holding an
 * ImageView user_img and a MyTextView user_level_tv. inflate builds the tree and hands it to bind,
 * which can also wrap a tree inflated elsewhere. Both children stay reachable through public
 * fields, not just the root.
 */
package com.elnoro.app.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class ViewUserLevelGroupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Set once by the constructor to the found views, so they point into the same tree as
     * rootView.
     */
    @NonNull
    public final ImageView userImg;

    @NonNull
    public final MyTextView userLevelTv;

    public ViewUserLevelGroupBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView userImg, @NonNull MyTextView userLevelTv) {
        this.rootView = rootView;
        this.userImg = userImg;
        this.userLevelTv = userLevelTv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUserLevelGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUserLevelGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_user_level_group, parent, false);
        if (attachToParent) {
            // parent may be null only while attachToParent is false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUserLevelGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.user_img;
            ImageView userImg = ViewBindings.findChildViewById(rootView, id);
            if (userImg == null) {
                break missingId;
            }

            id = R.id.user_level_tv;
            MyTextView userLevelTv = ViewBindings.findChildViewById(rootView, id);
            if (userLevelTv == null) {
                break missingId;
            }

            return new ViewUserLevelGroupBinding((ConstraintLayout) rootView, userImg, userLevelTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

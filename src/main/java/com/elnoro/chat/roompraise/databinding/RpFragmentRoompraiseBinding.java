/*
 * Binds the room's like layer layout to typed fields for its FrameLayout container and the
 * KsgLikeView. inflate builds the tree and passes it to bind. bind finds the container and then
 * the like view under the root and builds the binding only when both exist. Otherwise it throws
 * with the resource name of the first missing id.
 */
package com.elnoro.chat.roompraise.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.KsgLikeView;
import com.elnoro.chat.R;

/**
 * The room's like layer (rp_fragment_roompraise): the double-tap likes' container and the flying likes.
 */
public final class RpFragmentRoompraiseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final KsgLikeView likeView;

    private RpFragmentRoompraiseBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container, @NonNull KsgLikeView likeView) {
        this.rootView = rootView;
        this.container = container;
        this.likeView = likeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RpFragmentRoompraiseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false lets the parent supply layout params without attaching. The view is added just
        // below when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.rp_fragment_roompraise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RpFragmentRoompraiseBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // container is looked up before likeView, so with both missing, the error names the
            // container id.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.like_view;
            KsgLikeView likeView = ViewBindings.findChildViewById(rootView, id);
            if (likeView == null) {
                break missingId;
            }
            // Reached only with both views found. The cast requires the layout's root to be a
            // ConstraintLayout.
            return new RpFragmentRoompraiseBinding((ConstraintLayout) rootView, container, likeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

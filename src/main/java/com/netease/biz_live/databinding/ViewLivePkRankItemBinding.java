/*
 * Binds view_live_pk_rank_item differently from the other bindings here: its views are inflated
 * straight into a caller's parent, and that parent becomes the binding's root. There is no
 * one-argument inflate because a parent is always required. bind then looks up the avatar and
 * foreground ImageViews among the parent's descendants.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewLivePkRankItemBinding implements ViewBinding {
    /**
     * Typed as View because it holds whatever parent was passed in, not a view created from the
     * layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView foreground;

    private ViewLivePkRankItemBinding(@NonNull View rootView, @NonNull ImageView avatar,
            @NonNull ImageView foreground) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.foreground = foreground;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLivePkRankItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked up front, since a null parent would leave the inflated views detached with
        // nothing to bind.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null root, so the layout's views are added
        // into parent, and parent rather than the inflated view is passed to bind.
        inflater.inflate(R.layout.view_live_pk_rank_item, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLivePkRankItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.foreground;
            ImageView foreground = ViewBindings.findChildViewById(rootView, id);
            if (foreground == null) {
                break missingId;
            }

            // No cast is applied to rootView, so any parent type is accepted as the root.
            return new ViewLivePkRankItemBinding(rootView, avatar, foreground);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

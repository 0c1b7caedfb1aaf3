/*
 * Gives typed access to the view_item_dialog_bottom_more layout, a ConstraintLayout root with an
 * icon ImageView and a name TextView. Control always ends in bind. The inflate overloads create
 * the root, and the three-argument one can also attach it. bind resolves the icon first, then the
 * name, and stops at the first that is missing. The resulting binding holds the root plus both
 * children.
 */
package com.netease.biz_live.databinding;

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

import com.netease.biz_live.R;

public final class ViewItemDialogBottomMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * icon
     */
    @NonNull
    public final ImageView ivItemIcon;

    /**
     * 名称
     */
    @NonNull
    public final TextView tvItemName;

    /**
     * Receives views that bind has already confirmed non-null; no other code path constructs the
     * binding.
     */
    private ViewItemDialogBottomMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivItemIcon, @NonNull TextView tvItemName) {
        this.rootView = rootView;
        this.ivItemIcon = ivItemIcon;
        this.tvItemName = tvItemName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDialogBottomMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the returned view is the layout's own root; when attachToParent is
        // true the parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.view_item_dialog_bottom_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDialogBottomMoreBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // If the icon is missing, id still holds R.id.iv_item_icon at the break, so the error
        // names the icon even when tv_item_name is absent too.
        missingId: {
            id = R.id.iv_item_icon;
            ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemIcon == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
            return new ViewItemDialogBottomMoreBinding((ConstraintLayout) rootView, ivItemIcon,
                    tvItemName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view_item_dialog_gift layout: a RelativeLayout root containing an icon, a nested
 * RelativeLayout border, and name and value texts. inflate builds the root, optionally adds it to
 * a parent, and hands it to bind. bind looks up the four children in a fixed order and constructs
 * the binding only when every lookup succeeds. Otherwise it throws NullPointerException naming the
 * first id not found, so a live binding has no null fields.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemDialogGiftBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 图标
     */
    @NonNull
    public final ImageView ivItemGiftIcon;

    /**
     * 边框
     */
    @NonNull
    public final RelativeLayout rlItemBorder;

    /**
     * 礼物名称
     */
    @NonNull
    public final TextView tvItemGiftName;

    /**
     * The fourth and last view that bind looks up; like the others it is required.
     */
    @NonNull
    public final TextView tvItemGiftValue;

    /**
     * Private so that bind, after its null checks, is the only way to build an instance.
     */
    private ViewItemDialogGiftBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivItemGiftIcon, @NonNull RelativeLayout rlItemBorder,
            @NonNull TextView tvItemGiftName, @NonNull TextView tvItemGiftValue) {
        this.rootView = rootView;
        this.ivItemGiftIcon = ivItemGiftIcon;
        this.rlItemBorder = rlItemBorder;
        this.tvItemGiftName = tvItemGiftName;
        this.tvItemGiftValue = tvItemGiftValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDialogGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDialogGiftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root rather than the parent.
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_item_dialog_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDialogGiftBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookups run icon, border, name, value; if both the border and the value are absent, the
        // loop stops at the border and the exception names rl_item_border.
        missingId: {
            id = R.id.iv_item_gift_icon;
            ImageView ivItemGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivItemGiftIcon == null) {
                break missingId;
            }

            id = R.id.rl_item_border;
            // The lookup result is typed by the variable it is assigned to, so a view with this id
            // that is not a RelativeLayout fails with ClassCastException here.
            RelativeLayout rlItemBorder = ViewBindings.findChildViewById(rootView, id);
            if (rlItemBorder == null) {
                break missingId;
            }

            id = R.id.tv_item_gift_name;
            TextView tvItemGiftName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemGiftName == null) {
                break missingId;
            }

            id = R.id.tv_item_gift_value;
            TextView tvItemGiftValue = ViewBindings.findChildViewById(rootView, id);
            if (tvItemGiftValue == null) {
                break missingId;
            }

            // The root is also cast, which requires the layout's top element to be a
            // RelativeLayout.
            return new ViewItemDialogGiftBinding((RelativeLayout) rootView, ivItemGiftIcon,
                    rlItemBorder, tvItemGiftName, tvItemGiftValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds view_item_dialog_option_button, a LinearLayout root with one ImageView and one TextView.
 * inflate creates the view detached, optionally adds it to a parent, and passes it to bind. bind
 * resolves both children by id, the image first, and either returns a complete binding or throws
 * NullPointerException with the resource name of the first missing id.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemDialogOptionButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 图标
     */
    @NonNull
    public final ImageView iv;

    /**
     * 文本
     */
    @NonNull
    public final TextView tv;

    /**
     * Only bind calls this, with views it has already verified, so both fields are non-null.
     */
    private ViewItemDialogOptionButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
            @NonNull TextView tv) {
        this.rootView = rootView;
        this.iv = iv;
        this.tv = tv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemDialogOptionButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemDialogOptionButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root itself, which bind needs; when
        // attachToParent is true, parent must be non-null since addView is called on it.
        View root = inflater.inflate(R.layout.view_item_dialog_option_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemDialogOptionButtonBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Both ids are searched among the root's descendants. When iv is missing the break leaves
        // id at R.id.iv, and tv is never looked up.
        missingId: {
            id = R.id.iv;
            ImageView iv = ViewBindings.findChildViewById(rootView, id);
            if (iv == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = ViewBindings.findChildViewById(rootView, id);
            if (tv == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ViewItemDialogOptionButtonBinding((LinearLayout) rootView, iv, tv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

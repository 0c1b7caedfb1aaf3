/*
 * Binds view_item_msg_content_layout, whose root is itself the message TextView, so the binding's
 * root and tvMsgContent are the same object. inflate creates the view without attaching,
 * optionally adds it to parent, and calls bind. bind wraps the root with no child lookup.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;

public final class ViewItemMsgContentLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView tvMsgContent;

    private ViewItemMsgContentLayoutBinding(@NonNull TextView rootView,
            @NonNull TextView tvMsgContent) {
        this.rootView = rootView;
        this.tvMsgContent = tvMsgContent;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemMsgContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemMsgContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, because addView is called on it.
        View root = inflater.inflate(R.layout.view_item_msg_content_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemMsgContentLayoutBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException whose message is
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no id lookup because the root is the text view; the cast throws
        // ClassCastException if the root is some other view type.
        TextView tvMsgContent = (TextView) rootView;

        return new ViewItemMsgContentLayoutBinding((TextView) rootView, tvMsgContent);
    }
}

/*
 * Binds the view_item_audience_tab layout, a LinearLayout root holding one tab-name TextView.
 * inflate creates the view, optionally adds it to a parent, and passes it to bind. bind looks the
 * TextView up by id and throws NullPointerException naming the id when it is absent.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemAudienceTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * 标签名称
     */
    @NonNull
    public final TextView tvTabName;

    private ViewItemAudienceTabBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTabName) {
        this.rootView = rootView;
        this.tvTabName = tvTabName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemAudienceTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemAudienceTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout root, not the parent. Attachment happens below
        // with addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.view_item_audience_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemAudienceTabBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.tv_tab_name;
            // The search covers the root's descendants, so the text view may sit at any depth
            // inside the LinearLayout.
            TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
            if (tvTabName == null) {
                break missingId;
            }

            return new ViewItemAudienceTabBinding((LinearLayout) rootView, tvTabName);
        }
        // Reached only after the lookup failed; getResourceName turns the numeric id into its
        // package:type/entry name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds view_item_pk_ranking_audience, a RelativeLayout root holding a portrait ImageView and an
 * order TextView. The three-argument inflate creates the root detached, adds it to parent when
 * asked, and then calls bind. bind resolves the portrait first and the order text second. It
 * returns a binding only when both exist and otherwise throws NullPointerException naming the
 * missing id.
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

public final class ViewItemPkRankingAudienceBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 头像
     */
    @NonNull
    public final ImageView ivItemAudiencePortrait;

    /**
     * 排名
     */
    @NonNull
    public final TextView tvItemAudienceOrder;

    /**
     * Private; bind is its only caller and passes views it has confirmed non-null.
     */
    private ViewItemPkRankingAudienceBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivItemAudiencePortrait, @NonNull TextView tvItemAudienceOrder) {
        this.rootView = rootView;
        this.ivItemAudiencePortrait = ivItemAudiencePortrait;
        this.tvItemAudienceOrder = tvItemAudienceOrder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemPkRankingAudienceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemPkRankingAudienceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false hands bind the layout root, not the parent, while parent still
        // supplies layout params. With attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_item_pk_ranking_audience, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemPkRankingAudienceBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // If the portrait view is absent, id is still R.id.iv_item_audience_portrait at the break,
        // so that name appears in the exception and tv_item_audience_order is never checked.
        missingId: {
            id = R.id.iv_item_audience_portrait;
            ImageView ivItemAudiencePortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivItemAudiencePortrait == null) {
                break missingId;
            }

            id = R.id.tv_item_audience_order;
            TextView tvItemAudienceOrder = ViewBindings.findChildViewById(rootView, id);
            if (tvItemAudienceOrder == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new ViewItemPkRankingAudienceBinding((RelativeLayout) rootView,
                    ivItemAudiencePortrait, tvItemAudienceOrder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

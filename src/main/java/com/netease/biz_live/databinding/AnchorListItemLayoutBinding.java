/*
 * Binds anchor_list_item_layout, a ConstraintLayout root with an image view and three text views.
 * A caller inflates it, optionally attaching it to a parent, and bind resolves the four children
 * in declaration order. It returns a binding only when all four are present; the first absent id
 * stops the search and becomes the message of a NullPointerException.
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

/**
 * Holds direct references to the views so callers avoid repeated id searches. All fields are final
 * and set once in the private constructor, which only bind calls.
 */
public final class AnchorListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAnchor;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvAudienceNum;

  @NonNull
  public final TextView tvStartPk;

  private AnchorListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAnchor, @NonNull TextView tvAnchorName, @NonNull TextView tvAudienceNum,
      @NonNull TextView tvStartPk) {
    this.rootView = rootView;
    this.ivAnchor = ivAnchor;
    this.tvAnchorName = tvAnchorName;
    this.tvAudienceNum = tvAudienceNum;
    this.tvStartPk = tvStartPk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so in that case the inflater has no parent
    // from which to derive layout params for the root.
    View root = inflater.inflate(R.layout.anchor_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorListItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    missingId: {
      id = R.id.iv_anchor;
      ImageView ivAnchor = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchor == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      // Example: if tv_audience_num is missing, id already holds R.id.tv_audience_num when the
      // break runs. ivAnchor and tvAnchorName are dropped, the exception names tv_audience_num,
      // and tv_start_pk is never searched.
      id = R.id.tv_audience_num;
      TextView tvAudienceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceNum == null) {
        break missingId;
      }

      id = R.id.tv_start_pk;
      TextView tvStartPk = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPk == null) {
        break missingId;
      }

      return new AnchorListItemLayoutBinding((ConstraintLayout) rootView, ivAnchor, tvAnchorName,
          tvAudienceNum, tvStartPk);
    }
    // getResourceName gives the full package:type/entry name for the id, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

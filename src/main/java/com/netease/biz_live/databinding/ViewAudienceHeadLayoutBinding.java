/*
 * Gives typed access to an avatar image and two text views inside a LinearLayout layout. Both
 * inflate overloads end in bind, which resolves each child by id in declaration order. bind either
 * returns a holder with every field set or throws a NullPointerException naming the first id it
 * could not resolve.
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

public final class ViewAudienceHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAudienceAvatar;

  @NonNull
  public final TextView tvAudienceNickname;

  @NonNull
  public final TextView tvAudienceNo;

  private ViewAudienceHeadLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAudienceAvatar, @NonNull TextView tvAudienceNickname,
      @NonNull TextView tvAudienceNo) {
    this.rootView = rootView;
    this.ivAudienceAvatar = ivAudienceAvatar;
    this.tvAudienceNickname = tvAudienceNickname;
    this.tvAudienceNo = tvAudienceNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudienceHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudienceHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards lets the parent supply
    // layout params; parent must not be null when attachToParent is true, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.view_audience_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudienceHeadLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, nickname, then number, and each sets id first. For example, if the
    // avatar and nickname views exist but tv_audience_no does not, the block exits with id equal
    // to R.id.tv_audience_no and the error names it. If several are missing, only the first in
    // this order is reported.
    missingId: {
      id = R.id.iv_audience_avatar;
      ImageView ivAudienceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAudienceAvatar == null) {
        break missingId;
      }

      id = R.id.tv_audience_nickname;
      TextView tvAudienceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceNickname == null) {
        break missingId;
      }

      id = R.id.tv_audience_no;
      TextView tvAudienceNo = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceNo == null) {
        break missingId;
      }

      // Only reached when all three views were found; the cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new ViewAudienceHeadLayoutBinding((LinearLayout) rootView, ivAudienceAvatar,
          tvAudienceNickname, tvAudienceNo);
    }
    // Builds the error text from the resource name of whichever id was being looked up when the
    // block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

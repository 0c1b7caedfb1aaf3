/*
 * Maps R.layout.live_item_layout, whose root must be a ConstraintLayout, onto five typed child
 * references. Both inflate overloads end in bind, which looks up the five ids in order. It then
 * either builds the object or throws a NullPointerException naming the first id not found.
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

public final class LiveItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPkTag;

  @NonNull
  public final ImageView ivRoomPic;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvAudienceNum;

  @NonNull
  public final TextView tvRoomName;

  private LiveItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPkTag,
      @NonNull ImageView ivRoomPic, @NonNull TextView tvAnchorName,
      @NonNull TextView tvAudienceNum, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivPkTag = ivPkTag;
    this.ivRoomPic = ivRoomPic;
    this.tvAnchorName = tvAnchorName;
    this.tvAudienceNum = tvAudienceNum;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout params; addView then
    // attaches on request. When attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.live_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view. For example,
    // with tv_anchor_name absent, the last two ids are skipped and tv_anchor_name is reported.
    missingId: {
      id = R.id.iv_pk_tag;
      ImageView ivPkTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPkTag == null) {
        break missingId;
      }

      id = R.id.iv_room_pic;
      ImageView ivRoomPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomPic == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_audience_num;
      TextView tvAudienceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceNum == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LiveItemLayoutBinding((ConstraintLayout) rootView, ivPkTag, ivRoomPic,
          tvAnchorName, tvAudienceNum, tvRoomName);
    }
    // Converts the numeric id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

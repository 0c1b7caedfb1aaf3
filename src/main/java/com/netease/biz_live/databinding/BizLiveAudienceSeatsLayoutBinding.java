/*
 * Gives typed access to the views of one audience seat: a FrameLayout mask, three ImageViews and a
 * nickname TextView. inflate creates the layout and hands its root to bind, which finds each of
 * the five views by id and passes them to the private constructor. bind throws a
 * NullPointerException naming the first id it fails to find, so a constructed binding holds no
 * null fields.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

@SuppressWarnings("CanBeFinal")
public final class BizLiveAudienceSeatsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMask;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final TextView tvNickname;

  private BizLiveAudienceSeatsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flMask, @NonNull ImageView ivClose, @NonNull ImageView ivHeader,
      @NonNull ImageView ivMicrophone, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.flMask = flMask;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivMicrophone = ivMicrophone;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLiveAudienceSeatsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLiveAudienceSeatsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned. If attachToParent is true, the
    // parent must be non-null because it is dereferenced next.
    View root = inflater.inflate(R.layout.biz_live_audience_seats_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLiveAudienceSeatsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in field order, with id set before each lookup. A break therefore leaves the id
    // of the first missing view, for example iv_close when fl_mask is present but iv_close is not.
    missingId: {
      id = R.id.fl_mask;
      FrameLayout flMask = ViewBindings.findChildViewById(rootView, id);
      if (flMask == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_microphone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Only a FrameLayout root is accepted; any other type fails this cast with
      // ClassCastException.
      return new BizLiveAudienceSeatsLayoutBinding((FrameLayout) rootView, flMask, ivClose,
          ivHeader, ivMicrophone, tvNickname);
    }
    // Turns the id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_item_audience_common layout, whose RelativeLayout root holds one required text
 * view, tvInvite; inflate creates the layout and bind resolves that child or throws.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemAudienceCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvInvite;

  private ViewItemAudienceCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemAudienceCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemAudienceCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. When attachToParent is true it must be
    // non-null, because the root is added to it afterwards.
    View root = inflater.inflate(R.layout.view_item_audience_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAudienceCommonBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block: the lookup result is checked directly, and a
    // null result throws with the resource name of tv_invite.
    int id = R.id.tv_invite;
    TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
    if (tvInvite == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView must be a RelativeLayout, or this cast throws ClassCastException.
    return new ViewItemAudienceCommonBinding((RelativeLayout) rootView, tvInvite);
  }
}

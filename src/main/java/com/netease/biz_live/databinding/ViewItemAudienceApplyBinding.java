/*
 * Binds the view_item_audience_apply layout: a RelativeLayout root with two required text views,
 * tvAccept and tvReject. inflate builds the layout and passes it to bind, which finds both
 * children by ID or throws naming the first one it cannot find.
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

public final class ViewItemAudienceApplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvReject;

  private ViewItemAudienceApplyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvAccept,
      @NonNull TextView tvReject) {
    this.rootView = rootView;
    this.tvAccept = tvAccept;
    this.tvReject = tvReject;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemAudienceApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemAudienceApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root while parent still
    // supplies its layout params. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_item_audience_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAudienceApplyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the view that was just missing. If
    // tv_accept is absent, tv_reject is never searched.
    missingId: {
      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = ViewBindings.findChildViewById(rootView, id);
      if (tvReject == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new ViewItemAudienceApplyBinding((RelativeLayout) rootView, tvAccept, tvReject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

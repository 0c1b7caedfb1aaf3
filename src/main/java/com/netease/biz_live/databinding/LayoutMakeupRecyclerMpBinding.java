/*
 * Binds a ConstraintLayout item holding an indicator image and a title text. inflate creates the
 * tree and forwards it to bind, which resolves iv_mp_indicator first and tv_mp_title second. The
 * first one absent stops the lookup and is reported in a NullPointerException. Otherwise both are
 * stored in a final holder whose getRoot returns the item itself.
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

public final class LayoutMakeupRecyclerMpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMpIndicator;

  @NonNull
  public final TextView tvMpTitle;

  private LayoutMakeupRecyclerMpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMpIndicator, @NonNull TextView tvMpTitle) {
    this.rootView = rootView;
    this.ivMpIndicator = ivMpIndicator;
    this.tvMpTitle = tvMpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMakeupRecyclerMpBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: layout params are not derived from any container, and the caller
    // attaches the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMakeupRecyclerMpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToParent true adds the root through addView
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_makeup_recycler_mp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMakeupRecyclerMpBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.iv_mp_indicator;
      ImageView ivMpIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivMpIndicator == null) {
        break missingId;
      }

      // Reached only when the indicator was found, so if both views are absent the message names
      // iv_mp_indicator.
      id = R.id.tv_mp_title;
      TextView tvMpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMpTitle == null) {
        break missingId;
      }

      return new LayoutMakeupRecyclerMpBinding((ConstraintLayout) rootView, ivMpIndicator,
          tvMpTitle);
    }
    // Converts the int id to a name like package:id/tv_mp_title so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

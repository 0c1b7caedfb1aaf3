/*
 * Binds the PK view layout to six typed child views under a LinearLayout root: a ConstraintLayout,
 * an ImageView, a LinearLayout and three TextViews. The usual path is inflate, which builds the
 * view tree from the layout resource and hands the root to bind. bind resolves each child in a
 * fixed order and either returns the binding or throws a NullPointerException naming the first id
 * it could not resolve. Fields are final and public, so callers read the views straight from the
 * binding after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LivePkViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clyPkScore;

  @NonNull
  public final ImageView ivStar;

  /**
   * Typed as LinearLayout, so the view with this id must be a LinearLayout or its assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llyVideoViewContainer;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvSelf;

  @NonNull
  public final TextView tvTime;

  private LivePkViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clyPkScore, @NonNull ImageView ivStar,
      @NonNull LinearLayout llyVideoViewContainer, @NonNull TextView tvOther,
      @NonNull TextView tvSelf, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clyPkScore = clyPkScore;
    this.ivStar = ivStar;
    this.llyVideoViewContainer = llyVideoViewContainer;
    this.tvOther = tvOther;
    this.tvSelf = tvSelf;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePkViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the returned root has no parent, and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePkViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_pk_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePkViewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Suppose cly_pk_score resolves but tv_self does not: id holds tv_self's id at the break, so
      // the message names it. Views after the first missing one are never looked up.
      id = R.id.cly_pk_score;
      ConstraintLayout clyPkScore = ViewBindings.findChildViewById(rootView, id);
      if (clyPkScore == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.lly_video_view_container;
      LinearLayout llyVideoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llyVideoViewContainer == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_self;
      TextView tvSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, so every view passed here is non-null, as its
      // annotation states.
      return new LivePkViewLayoutBinding((LinearLayout) rootView, clyPkScore, ivStar,
          llyVideoViewContainer, tvOther, tvSelf, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_deliverysuccess layout so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, which finds seven views by id
 * under the root and builds the binding through the private constructor. bind is also the entry
 * point for a view that is already inflated. Any missing view makes bind throw instead of
 * returning a partial binding.
 */
package com.elnoro.blindmatchnew.databinding;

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

import com.bralefen.R;

/**
 * Binding for fragment_deliverysuccess. The delivered box: its picture, video, length or text, type icon and expiry
 */
public final class FragmentDeliverysuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvPaint;

  @NonNull
  public final TextView tvExpire;

  private FragmentDeliverysuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg, @NonNull ImageView ivVideoBg, @NonNull ImageView ivPlay, @NonNull ImageView ivType, @NonNull TextView tvTime, @NonNull TextView tvPaint, @NonNull TextView tvExpire) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.ivVideoBg = ivVideoBg;
    this.ivPlay = ivPlay;
    this.ivType = ivType;
    this.tvTime = tvTime;
    this.tvPaint = tvPaint;
    this.tvExpire = tvExpire;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliverysuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliverysuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. Passing
    // parent still lets the layout's root params be built for it. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_deliverysuccess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliverysuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to one error path. id holds the id being
    // looked up, so the message names the first missing view. For example, if iv_play is absent,
    // the search stops there and tv_time onward are never looked up.
    missingId: {
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_video_bg;
      ImageView ivVideoBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_type;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_paint;
      TextView tvPaint = ViewBindings.findChildViewById(rootView, id);
      if (tvPaint == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = ViewBindings.findChildViewById(rootView, id);
      if (tvExpire == null) {
        break missingId;
      }

      // All seven views were found, but rootView must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FragmentDeliverysuccessBinding((ConstraintLayout) rootView, ivImg, ivVideoBg, ivPlay, ivType, tvTime, tvPaint, tvExpire);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

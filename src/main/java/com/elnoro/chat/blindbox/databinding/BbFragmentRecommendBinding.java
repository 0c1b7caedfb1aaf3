/*
 * Inflates the recommend fragment layout, checks that its gift image and list wrapper are present,
 * and wraps them with the root in a binding object. The one-argument inflate delegates to the full
 * one with no parent and no attachment.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper;
import com.netease.biz_live.R;

public final class BbFragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final RecyclerListViewWrapper rlw;

  public BbFragmentRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
      @NonNull RecyclerListViewWrapper rlw) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.rlw = rlw;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbFragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation means the returned root is the inflated view, not the
    // parent.
    View root = inflater.inflate(R.layout.bb_fragment_recommend, parent, false);
    // If attachToParent is true and parent is null, this fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The lookups run in order; the first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(root, id);
      if (ivGift == null) {
        break missingId;
      }

      id = com.bralefen.R.id.rlw;
      RecyclerListViewWrapper rlw = ViewBindings.findChildViewById(root, id);
      if (rlw == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new BbFragmentRecommendBinding((ConstraintLayout) root, ivGift, rlw);
    }
    // Builds the exception text from the failed id's resource name, for example one ending in
    // id/rlw when the list wrapper is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

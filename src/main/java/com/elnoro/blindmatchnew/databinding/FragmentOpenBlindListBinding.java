/*
 * Holds typed references to the two views of fragment_open_blind_list, an image and a RecyclerView
 * inside a FrameLayout root. Only the three-argument inflate is offered. It inflates the layout
 * and hands the root to bind, which also serves views inflated elsewhere.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding for fragment_open_blind_list. The opened cards' list over the waiting animation.
 */
public final class FragmentOpenBlindListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView animationImage;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentOpenBlindListBinding(@NonNull FrameLayout rootView, @NonNull ImageView animationImage,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.animationImage = animationImage;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenBlindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the optional addView below decides attachment. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_open_blind_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBlindListBinding bind(@NonNull View rootView) {
    int id;
    // Both views are required. A null from either lookup leaves the block with id set to that
    // view's id, and the code after the block throws.
    missingId: {
      id = R.id.animation_image;
      ImageView animationImage = ViewBindings.findChildViewById(rootView, id);
      if (animationImage == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so bind fails with ClassCastException for any other root
      // type.
      return new FragmentOpenBlindListBinding((FrameLayout) rootView, animationImage, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

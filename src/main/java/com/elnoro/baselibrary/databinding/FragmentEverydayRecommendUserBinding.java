/*
 * Wraps the fragment_everyday_recommend_user layout as a typed binding. It exposes the button, the
 * close image and the recycler view as fields, alongside the root. inflate builds the tree and
 * optionally attaches it under the given parent. It then confirms five required children before
 * constructing the binding, so a successful return means none of the exposed fields is null.
 * getRoot returns the ConstraintLayout that a fragment would return as its view.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class FragmentEverydayRecommendUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from R.id.btn in the layout.
   */
  @NonNull
  public final Button button;

  /**
   * Bound from a close ID declared in a different R class than this layout's.
   */
  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * layout and text are required to exist but are not kept. Only button, closeView and
   * recyclerView are stored next to the root.
   */
  public FragmentEverydayRecommendUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ImageView closeView, @NonNull ConstraintLayout layout,
      @NonNull RecyclerView recyclerView, @NonNull ImageView text) {
    this.rootView = rootView;
    this.button = button;
    this.closeView = closeView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEverydayRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEverydayRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, the root is added by
    // hand next, and a null parent then fails.
    View root = inflater.inflate(R.layout.fragment_everyday_recommend_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn;
      Button button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      // The order of these checks sets which ID is reported. If both close and recycler_view were
      // absent, close would be named.
      id = com.netease.biz_live.R.id.close;
      ImageView closeView = ViewBindings.findChildViewById(root, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a ConstraintLayout.
      return new FragmentEverydayRecommendUserBinding((ConstraintLayout) root, button,
          closeView, layout, recyclerView, text);
    }
    // id is left at the first missing child's ID when the block is broken out of, and its resource
    // name goes into the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_addmusic layout, whose root must be a ConstraintLayout, and exposes the
 * single MyRecyclerView it finds by id. The three-argument inflate does the work, and the
 * one-argument form delegates to it with no parent. A missing recycler_view makes inflation throw
 * a NullPointerException naming that id.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyRecyclerView;

public final class FragmentAddmusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyRecyclerView recyclerView;

  public FragmentAddmusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddmusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddmusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached here. It is added to parent below only when attachToParent is set,
    // which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_addmusic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    // With one required view, this block either returns the binding or breaks to the throw with id
    // set to recycler_view.
    missingId: {
      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top-level element is not a ConstraintLayout.
      return new FragmentAddmusicBinding((ConstraintLayout) root, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps fragment_contribute_list's FrameLayout root and MyRecyclerView. Both inflate methods end
 * in bind, which can also wrap a view tree inflated elsewhere. bind finds the recycler view below
 * the root and returns the binding, or throws naming recycler_view.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binds fragment_contribute_list: the anchor's givers over one span of days.
 */
public final class FragmentContributeListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyRecyclerView recyclerView;

  public FragmentContributeListBinding(@NonNull FrameLayout rootView, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  /**
   * Overrides getRoot with a FrameLayout return type, so callers get the root typed without a
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contribute_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be this layout's root. A missing recycler_view gives a
   * NullPointerException, and a root that is not a FrameLayout makes the cast fail with
   * ClassCastException.
   */
  @NonNull
  public static FragmentContributeListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new FragmentContributeListBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

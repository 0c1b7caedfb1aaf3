/*
 * Binds the list screen layout to its action bar and recycler view. Unlike bindings with a
 * separate bind method, the one-argument inflate delegates to the three-argument one. That
 * overload inflates the layout, optionally attaches it and looks up both children itself, throwing
 * on the first ID not found.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binding of the friends, follows and fans list: its action bar and the list of users.
 */
public final class FragmentViewpageListBinding implements ViewBinding {
  /**
   * Holds the same object as rootLayout; both are the layout root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final MyRecyclerView recyclerView;

  private FragmentViewpageListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout,
      @NonNull ActionBarView actionBarView, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.actionBarView = actionBarView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With a null parent the returned root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static FragmentViewpageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewpageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the call return the layout root rather than the parent; addView below
    // attaches when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_viewpage_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // action_bar_view is checked first, so if both views are missing the message names it.
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(root, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root fills both rootView and rootLayout, since findChildViewById only searches below
      // the root and cannot return the root itself. Both casts need the layout's root to be a
      // LinearLayout.
      return new FragmentViewpageListBinding((LinearLayout) root, (LinearLayout) root, actionBarView, recyclerView);
    }
    // Example: if recycler_view is absent, id still holds R.id.recycler_view here, and its
    // resource name becomes the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

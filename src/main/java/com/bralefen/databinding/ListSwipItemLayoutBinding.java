/*
 * Binds the action container and delete text of list_swip_item_layout, whose root is a
 * FrameLayout, to typed fields. inflate builds a fresh root and hands it to bind. bind can also
 * wrap an existing view, and it returns a binding only once both children are found.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ListSwipItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout viewListRepoActionContainer;

  @NonNull
  public final TextView viewListRepoActionDelete;

  private ListSwipItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout viewListRepoActionContainer,
      @NonNull TextView viewListRepoActionDelete) {
    this.rootView = rootView;
    this.viewListRepoActionContainer = viewListRepoActionContainer;
    this.viewListRepoActionDelete = viewListRepoActionDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSwipItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSwipItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the root is added by addView
    // after inflation; the parent, if any, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.list_swip_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSwipItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      // The container is checked first, so when both ids are missing the error names
      // view_list_repo_action_container.
      id = R.id.view_list_repo_action_container;
      LinearLayout viewListRepoActionContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewListRepoActionContainer == null) {
        break missingId;
      }

      id = R.id.view_list_repo_action_delete;
      TextView viewListRepoActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (viewListRepoActionDelete == null) {
        break missingId;
      }

      // The cast ties bind to FrameLayout roots; a root of another type throws ClassCastException
      // after both lookups succeed.
      return new ListSwipItemLayoutBinding((FrameLayout) rootView, viewListRepoActionContainer,
          viewListRepoActionDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

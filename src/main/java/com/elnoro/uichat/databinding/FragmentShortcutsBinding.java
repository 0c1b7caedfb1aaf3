/*
 * Binds the shortcuts fragment layout to typed fields for its loading view, title text and list.
 * The inflate overloads look up the three children by id in order. They return a binding when all
 * three exist and otherwise throw an exception naming the first missing id.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.LoadingView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentShortcutsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The loading parameter is stored as loadingView.
   */
  public FragmentShortcutsBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loading,
      @NonNull MyTextView titleText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadingView = loading;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only provides layout params; attachment happens below, so root
    // stays the inflated layout itself.
    View root = inflater.inflate(R.layout.fragment_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // For example, if loading is found but title_text is not, the block exits with id equal to
      // title_text and the exception names it.
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title_text;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentShortcutsBinding((ConstraintLayout) root, loading, titleText,
          recyclerView);
    }
    // Converts the id of the missing view into its resource name so the message is readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

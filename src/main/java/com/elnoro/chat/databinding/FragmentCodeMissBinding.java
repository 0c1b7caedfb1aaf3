/*
 * Wraps the inflated code-miss layout, exposing its LinearLayout root and its ActionBarView.
 * inflate checks for the action bar and throws a NullPointerException carrying its resource name
 * when it is absent.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.elnoro.baselibrary.view.ActionBarView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding of the "code not received" help page.
 */
public final class FragmentCodeMissBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  public FragmentCodeMissBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static FragmentCodeMissBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeMissBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_code_miss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.action_bar_view;
      ActionBarView actionBarView = ViewBindings.findChildViewById(root, id);
      if (actionBarView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout, and it runs only after the
      // action bar is found.
      return new FragmentCodeMissBinding((LinearLayout) root, actionBarView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

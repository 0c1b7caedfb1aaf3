/*
 * Inflates a layout rooted in a ConstraintLayout and exposes only that root. Inflation still
 * requires three child views to exist, and fails naming the first one absent.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.baselibrary.view.WaveView;
import com.netease.biz_live.R;

public final class PopMessageLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PopMessageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView name,
      @NonNull ImageView popBut, @NonNull WaveView waveMicView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and attached by hand only when asked. A true attachToParent
    // with a null parent throws a NullPointerException.
    View root = inflater.inflate(2131559123, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // These three lookups act only as presence checks. For example, a layout without the wave view
    // fails inflation with that view's resource name, even though the binding never exposes it.
    missingId: {
      id = R.id.name;
      MyTextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }

      id = 2131364323;
      ImageView popBut = ViewBindings.findChildViewById(root, id);
      if (popBut == null) {
        break missingId;
      }

      id = 2131364337;
      WaveView waveMicView = ViewBindings.findChildViewById(root, id);
      if (waveMicView == null) {
        break missingId;
      }

      // The root is cast only after every check passes. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new PopMessageLayoutBinding((ConstraintLayout) root, name, popBut, waveMicView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

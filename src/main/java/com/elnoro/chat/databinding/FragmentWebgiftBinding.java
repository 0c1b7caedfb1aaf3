/*
 * Binds the fragment_webgift layout. inflate builds the tree from a ConstraintLayout root, bind
 * requires one FrameLayout with ID frame_layout1 beneath it, and the binding exposes the root and
 * that FrameLayout. If the FrameLayout is absent, bind throws a NullPointerException naming the
 * frame_layout1 resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentWebgiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  public FragmentWebgiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout1) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebgiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebgiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the ConstraintLayout as the returned view. A null parent
    // with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_webgift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentWebgiftBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // Even with a single lookup, the labelled block sends a failure to the shared error report
    // below instead of throwing inline.
    missingId: {
      id = R.id.frame_layout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentWebgiftBinding((ConstraintLayout) rootView, frameLayout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps fragment_openredpacket, whose FrameLayout root holds a close image and two included
 * sub-layouts. bind first resolves the close button, then each included view. It wraps each
 * included view in its own binding class through that class's bind, so the nested bindings share
 * this binding's view tree instead of inflating their own. The first absent id ends binding with a
 * NullPointerException that names it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of the red packet opening page: the packet, unopened or gone, and the close button.
 */
public final class FragmentOpenredpacketBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Built from the view found under view_redopen, not inflated separately.
   */
  @NonNull
  public final ViewRedopenBinding viewRedopen;

  /**
   * Built the same way from the view under view_redoverdue.
   */
  @NonNull
  public final ViewRedoverdueBinding viewRedoverdue;

  private FragmentOpenredpacketBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose, @NonNull ViewRedopenBinding viewRedopen, @NonNull ViewRedoverdueBinding viewRedoverdue) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.viewRedopen = viewRedopen;
    this.viewRedoverdue = viewRedoverdue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenredpacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenredpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_openredpacket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups, including the nested bindings, happen in bind, so a tree inflated elsewhere can
    // be wrapped the same way.
    return bind(root);
  }

  @NonNull
  public static FragmentOpenredpacketBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(root, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.view_redopen;
      // Fetched as a plain View because only its presence is checked here; reading its contents is
      // left to the nested binding.
      View viewRedopenView = ViewBindings.findChildViewById(root, id);
      if (viewRedopenView == null) {
        break missingId;
      }
      // Hands the included subtree to its binding before view_redoverdue is looked up, so this
      // step runs even when the later lookup fails.
      ViewRedopenBinding viewRedopen = ViewRedopenBinding.bind(viewRedopenView);

      id = R.id.view_redoverdue;
      View viewRedoverdueView = ViewBindings.findChildViewById(root, id);
      if (viewRedoverdueView == null) {
        break missingId;
      }
      ViewRedoverdueBinding viewRedoverdue = ViewRedoverdueBinding.bind(viewRedoverdueView);

      // Assembled only once all three lookups and both nested binds have succeeded.
      return new FragmentOpenredpacketBinding((FrameLayout) root, btnClose, viewRedopen, viewRedoverdue);
    }
    // id still holds the last lookup attempted. For example, a missing view_redoverdue yields a
    // message ending in "id/view_redoverdue".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

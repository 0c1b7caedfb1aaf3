/*
 * Binds the prepare stub layout, whose ConstraintLayout root is exposed twice: privately as the
 * root and publicly as livePrepareContainer. inflate builds the tree and passes it to bind. bind
 * looks up the loading image and the loading background by id and throws a NullPointerException
 * naming the first one missing.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LivePrepareStubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout livePrepareContainer;

  @NonNull
  public final ImageView loadingAnim;

  /**
   * Typed as plain View, so any view type under loading_bg is accepted.
   */
  @NonNull
  public final View loadingBg;

  private LivePrepareStubBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout livePrepareContainer, @NonNull ImageView loadingAnim,
      @NonNull View loadingBg) {
    this.rootView = rootView;
    this.livePrepareContainer = livePrepareContainer;
    this.loadingAnim = loadingAnim;
    this.loadingBg = loadingBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivePrepareStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LivePrepareStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_prepare_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivePrepareStubBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Taken from the root by a cast rather than by id, so it never causes a break. This cast
      // runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException first.
      ConstraintLayout livePrepareContainer = (ConstraintLayout) rootView;

      id = R.id.loading_anim;
      ImageView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.loading_bg;
      View loadingBg = ViewBindings.findChildViewById(rootView, id);
      if (loadingBg == null) {
        break missingId;
      }

      // rootView and livePrepareContainer are the same object here.
      return new LivePrepareStubBinding((ConstraintLayout) rootView, livePrepareContainer,
          loadingAnim, loadingBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps an inflated or existing dialog_guard_renew_list_tip view in a holder for its root
 * LinearLayout and two required children, and stops with an exception if either child is missing.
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

/**
 * Binds dialog_guard_renew_list_tip: the guard renewal choice's "no auto renewal" option and its mark.
 */
public final class DialogGuardRenewListTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View renewOption;

  @NonNull
  public final View renewSelectedMark;

  /**
   * Public, so a caller can build an instance directly without going through the lookups in bind;
   * in that case nothing checks that the views belong together.
   */
  public DialogGuardRenewListTipBinding(@NonNull LinearLayout rootView, @NonNull View renewOption, @NonNull View renewSelectedMark) {
    this.rootView = rootView;
    this.renewOption = renewOption;
    this.renewSelectedMark = renewSelectedMark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGuardRenewListTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGuardRenewListTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added afterwards only if asked; passing parent still
    // lets it supply layout params.
    View root = inflater.inflate(R.layout.dialog_guard_renew_list_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, provided its root is a LinearLayout with both ids
   * among its descendants.
   */
  @NonNull
  public static DialogGuardRenewListTipBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so the failure path can name whichever view was missing;
    // renew_option is checked first.
    missingId: {
      id = R.id.renew_option;
      View renewOption = ViewBindings.findChildViewById(rootView, id);
      if (renewOption == null) {
        break missingId;
      }
      id = R.id.renew_selected_mark;
      View renewSelectedMark = ViewBindings.findChildViewById(rootView, id);
      if (renewSelectedMark == null) {
        break missingId;
      }
      return new DialogGuardRenewListTipBinding((LinearLayout) rootView, renewOption, renewSelectedMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

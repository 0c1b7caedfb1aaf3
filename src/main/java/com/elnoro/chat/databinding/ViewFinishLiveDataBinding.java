/*
 * Offers only bind, since a merge layout has no root of its own. The caller passes the parent the
 * layout was inflated into, and bind finds the description and value texts under that parent.
 */
package com.elnoro.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binds view_finish_live_data, a merge layout of one figure of the end-of-live page: its value
 * above its description.
 */
public final class ViewFinishLiveDataBinding implements ViewBinding {
  /**
   * The parent passed to bind, kept uncast, so any ViewGroup can hold the merged children.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvValue;

  private ViewFinishLiveDataBinding(@NonNull View rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFinishLiveDataBinding bind(@NonNull View rootView) {
    // Lookups run description first, then value. The id in progress stays in id, so the exception
    // names whichever child is absent first.
    int id;
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewFinishLiveDataBinding(rootView, tvDesc, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

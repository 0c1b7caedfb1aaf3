/*
 * Binds the refresh footer layout, a LinearLayout root with one required TextView, tvFooterText.
 * inflate builds the tree from the layout resource and passes the root to bind. bind finds
 * tv_footer_text by id and returns the binding, or throws a NullPointerException carrying the id's
 * resource name when the view is absent.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class RefreshFooterLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public and final, so it is the same TextView for the lifetime of the binding.
   */
  @NonNull
  public final TextView tvFooterText;

  private RefreshFooterLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFooterText) {
    this.rootView = rootView;
    this.tvFooterText = tvFooterText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached with addView below rather than by the inflater. That way the view
    // returned here is always the layout root, not the parent, even when attaching.
    View root = inflater.inflate(R.layout.refresh_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshFooterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_footer_text;
      TextView tvFooterText = ViewBindings.findChildViewById(rootView, id);
      if (tvFooterText == null) {
        break missingId;
      }

      return new RefreshFooterLayoutBinding((LinearLayout) rootView, tvFooterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to three text views under a LinearLayout root. The inflate overloads inflate
 * the layout and delegate to bind. bind resolves tv_black, tv_color and tv_comment in that order
 * and fails on the first one absent, so the holder exists only when all three were found.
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

public final class ViewAnchorAcitonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBlack;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvComment;

  private ViewAnchorAcitonBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBlack,
      @NonNull TextView tvColor, @NonNull TextView tvComment) {
    this.rootView = rootView;
    this.tvBlack = tvBlack;
    this.tvColor = tvColor;
    this.tvComment = tvComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnchorAcitonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach: the root is inflated without parent layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnchorAcitonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation; addView below does it, and it throws a
    // NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.view_anchor_aciton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnchorAcitonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all three lookups one failure exit. Because id is updated just
    // before each lookup, a layout with tv_black and tv_color but no tv_comment leaves the block
    // with id equal to R.id.tv_comment, and that name goes into the exception.
    missingId: {
      id = R.id.tv_black;
      TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvBlack == null) {
        break missingId;
      }

      id = R.id.tv_color;
      TextView tvColor = ViewBindings.findChildViewById(rootView, id);
      if (tvColor == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewAnchorAcitonBinding((LinearLayout) rootView, tvBlack, tvColor, tvComment);
    }
    // Converts the failing id into its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root view is itself a ColorfulCircleView. The inflate overloads inflate
 * that layout and pass its root to bind, which builds the holder with no child lookups.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.makeup.ColorfulCircleView;

public final class RvItemColorfulCircleBinding implements ViewBinding {
  @NonNull
  private final ColorfulCircleView rootView;

  @NonNull
  public final ColorfulCircleView vColorful;

  private RvItemColorfulCircleBinding(@NonNull ColorfulCircleView rootView,
      @NonNull ColorfulCircleView vColorful) {
    this.rootView = rootView;
    this.vColorful = vColorful;
  }

  @Override
  @NonNull
  public ColorfulCircleView getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemColorfulCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemColorfulCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params are still applied, then attaches by hand; a
    // true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.rv_item_colorful_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemColorfulCircleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ColorfulCircleView.
    ColorfulCircleView vColorful = (ColorfulCircleView) rootView;

    return new RvItemColorfulCircleBinding((ColorfulCircleView) rootView, vColorful);
  }
}

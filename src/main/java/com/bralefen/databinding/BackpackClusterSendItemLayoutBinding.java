/*
 * View binding for the backpack_cluster_send_item_layout layout: a GoodsCtrBtn, count and name
 * text views and an icon under a ConstraintLayout root. inflate builds the layout and passes its
 * root to bind, which requires all four children and throws a NullPointerException naming the
 * first missing id. The public root field refers to the same ConstraintLayout that getRoot
 * returns.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.yuewan.view.GoodsCtrBtn;

public final class BackpackClusterSendItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GoodsCtrBtn itemBtn;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final SimpleDraweeView itemIcon;

  @NonNull
  public final TextView itemName;

  /**
   * Same object as rootView, exposed under the layout root's own id.
   */
  @NonNull
  public final ConstraintLayout root;

  private BackpackClusterSendItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GoodsCtrBtn itemBtn, @NonNull TextView itemCount,
      @NonNull SimpleDraweeView itemIcon, @NonNull TextView itemName,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.itemBtn = itemBtn;
    this.itemCount = itemCount;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackClusterSendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackClusterSendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by addView after inflating, so bind always gets the layout root rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.backpack_cluster_send_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackClusterSendItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left at the missing child, which the code after the
    // block reports.
    missingId: {
      id = R.id.item_btn;
      GoodsCtrBtn itemBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemBtn == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_icon;
      SimpleDraweeView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Cast rather than looked up, so it cannot be missing; a root of another type throws
      // ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new BackpackClusterSendItemLayoutBinding((ConstraintLayout) rootView, itemBtn,
          itemCount, itemIcon, itemName, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates an item layout and checks that its three child views gift_name, gift_price and
 * image_icon are present, throwing a NullPointerException that names the first missing id. The
 * binding keeps only the root, cast to ConstraintLayout, so item code reaches the children through
 * getRoot.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ItemGiftWallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored; the child views are used by inflate to prove the layout is complete,
   * then reached through the root.
   */
  public ItemGiftWallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView giftName,
      @NonNull MyTextView giftPrice, @NonNull ImageView imageIcon) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftWallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against a container and the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by a numeric resource id instead of an R.layout field, and the inflater
    // is told not to attach.
    View root = inflater.inflate(2131558805, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks here with id naming the missing view, and success returns inside
    // the block.
    missingId: {
      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(root, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_price;
      MyTextView giftPrice = ViewBindings.findChildViewById(root, id);
      if (giftPrice == null) {
        break missingId;
      }

      id = R.id.image_icon;
      ImageView imageIcon = ViewBindings.findChildViewById(root, id);
      if (imageIcon == null) {
        break missingId;
      }

      // Reached only after all three lookups found views.
      return new ItemGiftWallBinding((ConstraintLayout) root, giftName, giftPrice, imageIcon);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

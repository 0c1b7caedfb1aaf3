/*
 * Binds an item layout rooted in a ConstraintLayout. bind requires three ImageViews and one
 * MyTextView, looked up in that order, and the constructor keeps only the root as a field. A
 * missing view ends bind with a NullPointerException naming the first absent resource, so a
 * returned binding guarantees all four children exist.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ItemEverydayRecommendUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemEverydayRecommendUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarView, @NonNull ImageView selected, @NonNull ImageView badgeView,
      @NonNull MyTextView usersNickname) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEverydayRecommendUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEverydayRecommendUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ConstraintLayout root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(2131558798, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ItemEverydayRecommendUserBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // If the first two ImageViews are found but the third is not, id holds the third lookup's
    // value when the block exits, and that resource name is reported.
    missingId: {
      id = 2131363020;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = 2131364665;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.fourth_info_item;
      // usersNickname is read from the fourth_info_item ID.
      MyTextView usersNickname = ViewBindings.findChildViewById(rootView, id);
      if (usersNickname == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ItemEverydayRecommendUserBinding((ConstraintLayout) rootView, avatarView, selected,
          badgeView, usersNickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the backpack_cd_item_view layout. inflate builds the layout and hands its root
 * to bind, which looks up seven required children by id and wraps them with the RelativeLayout
 * root. The ids are checked in declaration order, and the first one that is missing raises a
 * NullPointerException naming that id's resource. No binding is ever returned with a null field,
 * and each reference is final for the binding's lifetime.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.views.BackpackSurplusTextView;
import com.bralefen.detail.view.BackpackProgressBar;

public final class BackpackCdItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backpackItemDescription;

  @NonNull
  public final SimpleDraweeView backpackItemIcon;

  @NonNull
  public final BackpackSurplusTextView backpackItemSurplus;

  @NonNull
  public final FrameLayout backpackItemSurplusContainer;

  @NonNull
  public final SimpleDraweeView backpackItemTag;

  @NonNull
  public final BackpackProgressBar backpackProgressRoundBar;

  /**
   * Typed as plain View, so any view class under this id binds.
   */
  @NonNull
  public final View coverBg;

  private BackpackCdItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backpackItemDescription, @NonNull SimpleDraweeView backpackItemIcon,
      @NonNull BackpackSurplusTextView backpackItemSurplus,
      @NonNull FrameLayout backpackItemSurplusContainer, @NonNull SimpleDraweeView backpackItemTag,
      @NonNull BackpackProgressBar backpackProgressRoundBar, @NonNull View coverBg) {
    this.rootView = rootView;
    this.backpackItemDescription = backpackItemDescription;
    this.backpackItemIcon = backpackItemIcon;
    this.backpackItemSurplus = backpackItemSurplus;
    this.backpackItemSurplusContainer = backpackItemSurplusContainer;
    this.backpackItemTag = backpackItemTag;
    this.backpackProgressRoundBar = backpackProgressRoundBar;
    this.coverBg = coverBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes from the XML are not turned into LayoutParams.
   */
  @NonNull
  public static BackpackCdItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackCdItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the parent is used only for LayoutParams, and the view is
    // added by hand afterwards, so bind always gets the layout's own root. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.backpack_cd_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackCdItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found, which the code after the block reports.
    missingId: {
      id = R.id.backpack_item_description;
      TextView backpackItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemDescription == null) {
        break missingId;
      }

      id = R.id.backpack_item_icon;
      SimpleDraweeView backpackItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemIcon == null) {
        break missingId;
      }

      id = R.id.backpack_item_surplus;
      BackpackSurplusTextView backpackItemSurplus = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemSurplus == null) {
        break missingId;
      }

      id = R.id.backpack_item_surplus_container;
      FrameLayout backpackItemSurplusContainer = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemSurplusContainer == null) {
        break missingId;
      }

      id = R.id.backpack_item_tag;
      SimpleDraweeView backpackItemTag = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemTag == null) {
        break missingId;
      }

      id = R.id.backpack_progress_round_bar;
      BackpackProgressBar backpackProgressRoundBar = ViewBindings.findChildViewById(rootView, id);
      if (backpackProgressRoundBar == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      View coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; otherwise a ClassCastException
      // is thrown.
      return new BackpackCdItemViewBinding((RelativeLayout) rootView, backpackItemDescription,
          backpackItemIcon, backpackItemSurplus, backpackItemSurplusContainer, backpackItemTag,
          backpackProgressRoundBar, coverBg);
    }
    // getResourceName gives the full "package:type/entry" name, so the message identifies the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

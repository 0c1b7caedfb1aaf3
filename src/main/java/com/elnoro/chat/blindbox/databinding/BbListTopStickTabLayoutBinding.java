/*
 * Binds the sticky tab strip layout, either by inflating it or by wrapping a given root with bind;
 * the home tab binding uses bind on its include of this layout. bind looks up four views in a
 * fixed order and throws on the first one missing. The field names differ from the ids, so the
 * constructor maps icon, tab_layout, tv_title and view_bg onto them.
 */
package com.elnoro.chat.blindbox.databinding;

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

import com.google.android.material.tabs.TabLayout;
import com.bralefen.R;

public final class BbListTopStickTabLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id icon.
   */
  @NonNull
  public final ImageView voiceAction;

  /**
   * Set from the view with id tab_layout.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Set from the view with id tv_title.
   */
  @NonNull
  public final TextView tvFilter;

  /**
   * Set from the view with id view_bg.
   */
  @NonNull
  public final View freeTag;

  public BbListTopStickTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TabLayout tabLayout, @NonNull TextView tvTitle,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.voiceAction = icon;
    this.tabLayout = tabLayout;
    this.tvFilter = tvTitle;
    this.freeTag = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbListTopStickTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbListTopStickTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bb_list_top_stick_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All presence checks live in bind, so inflate and bind fail the same way.
    return bind(root);
  }

  @NonNull
  public static BbListTopStickTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      return new BbListTopStickTabLayoutBinding((ConstraintLayout) rootView, icon, tabLayout,
          tvTitle, viewBg);
    }
    // The message names whichever of the four ids failed first, for example one ending in
    // id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the blind-box fragment layout and exposes its views as final fields, so callers avoid
 * repeated lookups. Both inflate overloads end in the three-argument one. That method inflates the
 * layout, optionally adds it to the parent, then resolves each required id in a fixed order inside
 * a labeled block. Four of the found views are included layouts, each wrapped in its own binding
 * class through bind(), so their inner views are reached through topLayout, topStickLayout,
 * listTop and bottomLayout. The first id that is not found ends the block and becomes a
 * NullPointerException naming that id, so a returned binding has every field set.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralefen.R;
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper;

public final class BbTuodanFragmentBlindBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ImageView animImage;

  @NonNull
  public final BbListTopLayoutBinding topLayout;

  @NonNull
  public final BbListTopStickLayoutBinding topStickLayout;

  @NonNull
  public final RecyclerListViewWrapper rlw;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout topContainer;

  @NonNull
  public final View topBackground;

  @NonNull
  public final BbTuodanListTopBinding listTop;

  @NonNull
  public final BbTuodanBottomLayoutBinding bottomLayout;

  public BbTuodanFragmentBlindBoxBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull View placeholderView,
      @NonNull ImageView animImage, @NonNull BbListTopLayoutBinding topLayout,
      @NonNull BbListTopStickLayoutBinding topStickLayout,
      @NonNull RecyclerListViewWrapper rlw, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout topContainer, @NonNull View topBackground,
      @NonNull BbTuodanListTopBinding listTop, @NonNull BbTuodanBottomLayoutBinding bottomLayout) {
    this.rootView = rootView;
    this.container = container;
    this.placeholderView = placeholderView;
    this.animImage = animImage;
    this.topLayout = topLayout;
    this.topStickLayout = topStickLayout;
    this.rlw = rlw;
    this.appBar = appBar;
    this.topContainer = topContainer;
    this.topBackground = topBackground;
    this.listTop = listTop;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbTuodanFragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no LayoutParams from a parent and is not attached; the
    // caller must place it in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbTuodanFragmentBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout's own root is returned rather than the parent; a
    // non-null parent still supplies LayoutParams of the matching type.
    View rootView = inflater.inflate(R.layout.bb_tuodan_fragment_blind_box, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(rootView);
    }
    // id is set before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.container;
      // The cast assumes the view with this id is a CoordinatorLayout; a view of another type
      // fails with ClassCastException rather than the missing-view error below.
      CoordinatorLayout container = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // This id comes from the com.netease.biz_live R class, not com.bralefen.R.
      id = com.netease.biz_live.R.id.iv_gift;
      ImageView animImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (animImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // The found view is an included layout, so it is handed to its binding class and its
      // children are reached through that binding instead of through this class.
      BbListTopLayoutBinding binding_topLayout = BbListTopLayoutBinding.bind(topLayout);

      id = R.id.top_stick_layout;
      View topStickLayout = ViewBindings.findChildViewById(rootView, id);
      if (topStickLayout == null) {
        break missingId;
      }
      BbListTopStickLayoutBinding binding_topStickLayout = BbListTopStickLayoutBinding.bind(topStickLayout);

      id = R.id.rlw;
      RecyclerListViewWrapper rlw = (RecyclerListViewWrapper) ViewBindings.findChildViewById(rootView, id);
      if (rlw == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_background;
      View topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.list_top;
      View listTop = ViewBindings.findChildViewById(rootView, id);
      if (listTop == null) {
        break missingId;
      }
      BbTuodanListTopBinding binding_listTop = BbTuodanListTopBinding.bind(listTop);

      id = R.id.bottom_layout;
      View bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }
      BbTuodanBottomLayoutBinding binding_bottomLayout = BbTuodanBottomLayoutBinding.bind(bottomLayout);

      // This line is reached only when every lookup succeeded; casting the root requires the
      // layout's root element to be a FrameLayout.
      return new BbTuodanFragmentBlindBoxBinding((FrameLayout) rootView, container, placeholderView,
          animImage, binding_topLayout, binding_topStickLayout, rlw, appBar, topContainer,
          topBackground, binding_listTop, binding_bottomLayout);
    }
    // This line runs only after a break. getResourceName gives the package:type/entry form, so a
    // missing R.id.appbar produces a message ending in ":id/appbar", and the lookups after it are
    // never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

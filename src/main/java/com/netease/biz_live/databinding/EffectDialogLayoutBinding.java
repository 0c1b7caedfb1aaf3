/*
 * Gives typed access to the effect dialog layout: a ViewPager2, a RecyclerView, a reset ImageView
 * and a Material TabLayout inside a ConstraintLayout root. inflate creates the layout and hands
 * its root to bind, which looks up the four views by id and passes them to the private
 * constructor. bind throws a NullPointerException naming the first id it cannot find, so a built
 * instance has every field set. Any pairing of the tabs with the pager is left to the code that
 * uses this binding.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.netease.biz_live.R;

@SuppressWarnings("CanBeFinal")
public final class EffectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The pager view itself; its adapter and pages are not set here.
   */
  @NonNull
  public final ViewPager2 effectVp;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView resetBtn;

  /**
   * Material Components TabLayout, found by id like the androidx views.
   */
  @NonNull
  public final TabLayout tabLayout;

  private EffectDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 effectVp, @NonNull RecyclerView recyclerView,
      @NonNull ImageView resetBtn, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.effectVp = effectVp;
    this.recyclerView = recyclerView;
    this.resetBtn = resetBtn;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned. When attachToParent is true the
    // parent is dereferenced, so it must be non-null.
    View root = inflater.inflate(R.layout.effect_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is assigned before each lookup, so a break leaves the id of the first missing view in the
    // order pager, list, reset button, tabs.
    missingId: {
      id = R.id.effect_vp;
      ViewPager2 effectVp = ViewBindings.findChildViewById(rootView, id);
      if (effectVp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset_btn;
      ImageView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException here.
      return new EffectDialogLayoutBinding((ConstraintLayout) rootView, effectVp, recyclerView,
          resetBtn, tabLayout);
    }
    // Resolves the id to its resource name so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

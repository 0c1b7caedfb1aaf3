/*
 * Gives typed access to the views of the beauty dialog layout: three TextView tabs with matching
 * FragmentContainerViews and plain tip Views, a ConstraintLayout tab bar, and three sub-layouts.
 * Each sub-layout is wrapped in its own binding rather than held as a raw view. Both inflate
 * overloads end in bind, which finds each view by id, builds the nested bindings from their
 * container views and passes everything to the private constructor. A missing view makes bind
 * throw a NullPointerException naming the id, so every field of a built instance is set.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

@SuppressWarnings("CanBeFinal")
public final class BeautyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beautyFace;

  @NonNull
  public final FragmentContainerView beautyFaceFragmentContainer;

  /**
   * Held as a plain View, so only the base View API is available through it. The same applies to
   * the filter and musk tips.
   */
  @NonNull
  public final View beautyFaceTip;

  @NonNull
  public final TextView beautyFilter;

  /**
   * A binding object, not a view. Its root is the view found under beauty_filter_container, and
   * inner views are reached through its own fields.
   */
  @NonNull
  public final LayoutBeautyFilterBinding beautyFilterContainer;

  @NonNull
  public final FragmentContainerView beautyFilterFragmentContainer;

  @NonNull
  public final View beautyFilterTip;

  @NonNull
  public final TextView beautyMusk;

  @NonNull
  public final LayoutBeautyMuskBinding beautyMuskContainer;

  @NonNull
  public final FragmentContainerView beautyMuskFragmentContainer;

  @NonNull
  public final View beautyMuskTip;

  /**
   * Nested binding for the shape sub-layout. It has no TextView tab, fragment container or tip
   * field, unlike the other three groups.
   */
  @NonNull
  public final LayoutBeautyShapeBinding beautyShapeContainer;

  @NonNull
  public final ConstraintLayout tabContainer;

  private BeautyDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView beautyFace,
      @NonNull FragmentContainerView beautyFaceFragmentContainer, @NonNull View beautyFaceTip,
      @NonNull TextView beautyFilter, @NonNull LayoutBeautyFilterBinding beautyFilterContainer,
      @NonNull FragmentContainerView beautyFilterFragmentContainer, @NonNull View beautyFilterTip,
      @NonNull TextView beautyMusk, @NonNull LayoutBeautyMuskBinding beautyMuskContainer,
      @NonNull FragmentContainerView beautyMuskFragmentContainer, @NonNull View beautyMuskTip,
      @NonNull LayoutBeautyShapeBinding beautyShapeContainer,
      @NonNull ConstraintLayout tabContainer) {
    this.rootView = rootView;
    this.beautyFace = beautyFace;
    this.beautyFaceFragmentContainer = beautyFaceFragmentContainer;
    this.beautyFaceTip = beautyFaceTip;
    this.beautyFilter = beautyFilter;
    this.beautyFilterContainer = beautyFilterContainer;
    this.beautyFilterFragmentContainer = beautyFilterFragmentContainer;
    this.beautyFilterTip = beautyFilterTip;
    this.beautyMusk = beautyMusk;
    this.beautyMuskContainer = beautyMuskContainer;
    this.beautyMuskFragmentContainer = beautyMuskFragmentContainer;
    this.beautyMuskTip = beautyMuskTip;
    this.beautyShapeContainer = beautyShapeContainer;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeautyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeautyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflated root comes back instead of the parent,
    // while a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.beauty_dialog_layout, parent, false);
    // When attachToParent is true the parent is dereferenced, so it must be non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeautyDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so breaking out leaves the id of the first view not found in
    // this order. A successful pass returns inside the block, and the throw after it is reached
    // only on a miss.
    missingId: {
      id = R.id.beauty_face;
      TextView beautyFace = ViewBindings.findChildViewById(rootView, id);
      if (beautyFace == null) {
        break missingId;
      }

      id = R.id.beauty_face_fragment_container;
      FragmentContainerView beautyFaceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyFaceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.beauty_face_tip;
      View beautyFaceTip = ViewBindings.findChildViewById(rootView, id);
      if (beautyFaceTip == null) {
        break missingId;
      }

      id = R.id.beauty_filter;
      TextView beautyFilter = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilter == null) {
        break missingId;
      }

      id = R.id.beauty_filter_container;
      View beautyFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilterContainer == null) {
        break missingId;
      }
      // Wraps the container only after confirming it exists. If LayoutBeautyFilterBinding.bind
      // throws, the exception propagates from here and the later lookups never run.
      LayoutBeautyFilterBinding binding_beautyFilterContainer = LayoutBeautyFilterBinding.bind(beautyFilterContainer);

      id = R.id.beauty_filter_fragment_container;
      FragmentContainerView beautyFilterFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilterFragmentContainer == null) {
        break missingId;
      }

      id = R.id.beauty_filter_tip;
      View beautyFilterTip = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilterTip == null) {
        break missingId;
      }

      id = R.id.beauty_musk;
      TextView beautyMusk = ViewBindings.findChildViewById(rootView, id);
      if (beautyMusk == null) {
        break missingId;
      }

      id = R.id.beauty_musk_container;
      View beautyMuskContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyMuskContainer == null) {
        break missingId;
      }
      // Same pattern as the filter container: a null check first, then the nested bind on the
      // found view.
      LayoutBeautyMuskBinding binding_beautyMuskContainer = LayoutBeautyMuskBinding.bind(beautyMuskContainer);

      id = R.id.beauty_musk_fragment_container;
      FragmentContainerView beautyMuskFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyMuskFragmentContainer == null) {
        break missingId;
      }

      id = R.id.beauty_musk_tip;
      View beautyMuskTip = ViewBindings.findChildViewById(rootView, id);
      if (beautyMuskTip == null) {
        break missingId;
      }

      id = R.id.beauty_shape_container;
      View beautyShapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (beautyShapeContainer == null) {
        break missingId;
      }
      // The third nested binding. tab_container is still looked up afterwards, so a missing tab
      // bar is reported only if this nested bind returned normally.
      LayoutBeautyShapeBinding binding_beautyShapeContainer = LayoutBeautyShapeBinding.bind(beautyShapeContainer);

      id = R.id.tab_container;
      ConstraintLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // instead of the missing-view error.
      return new BeautyDialogLayoutBinding((LinearLayout) rootView, beautyFace,
          beautyFaceFragmentContainer, beautyFaceTip, beautyFilter, binding_beautyFilterContainer,
          beautyFilterFragmentContainer, beautyFilterTip, beautyMusk, binding_beautyMuskContainer,
          beautyMuskFragmentContainer, beautyMuskTip, binding_beautyShapeContainer, tabContainer);
    }
    // Converts the numeric id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root of fragment_messageinfo and its twelve child views: an
 * ActionBarView, a content ConstraintLayout, two ImageViews, a MyTextView and seven TextInfoView
 * items. An instance comes only from inflate, which inflates the layout and optionally attaches it
 * to a parent. It then finds each child in a fixed order and passes them to the constructor, which
 * stores them in final fields. If any lookup returns null, inflate throws a NullPointerException
 * naming that id instead of returning a binding.
 */
package com.elnoro.uichat.databinding;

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
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.baselibrary.view.TextInfoView;

/**
 * Typed references to the views of fragment_messageinfo, resolved once in inflate. Field names do
 * not follow view classes: titleText is a MyTextView and the tvMsg fields are TextInfoView. Go
 * by the declared types.
 */
public final class FragmentMessageinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Filled from the view with id fifth_layout, so the layout id and this field's name differ.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Filled from the view with id sixth_image_view.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from the view with id fourth_my_text_view.
   */
  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final ImageView arrowImage;

  /**
   * The info items are stored, passed and looked up in the order sixth, seventh, first, fourth,
   * second, third, fifth, not in ordinal order, so reordering them by their names would swap
   * views.
   */
  @NonNull
  public final TextInfoView sixthInfoItem;

  @NonNull
  public final TextInfoView seventhInfoItem;

  @NonNull
  public final TextInfoView firstInfoItem;

  @NonNull
  public final TextInfoView fourthInfoItem;

  @NonNull
  public final TextInfoView secondInfoItem;

  @NonNull
  public final TextInfoView thirdInfoItem;

  @NonNull
  public final TextInfoView fifthInfoItem;

  /**
   * Parameters are positional and seven share the type TextInfoView, so the compiler cannot catch
   * two swapped items; the order here must stay identical to the call in inflate.
   */
  public FragmentMessageinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView iconImage, @NonNull MyTextView titleText, @NonNull ImageView arrowImage,
      @NonNull TextInfoView sixthInfoItem, @NonNull TextInfoView seventhInfoItem,
      @NonNull TextInfoView firstInfoItem, @NonNull TextInfoView fourthInfoItem,
      @NonNull TextInfoView secondInfoItem, @NonNull TextInfoView thirdInfoItem,
      @NonNull TextInfoView fifthInfoItem) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.arrowImage = arrowImage;
    this.sixthInfoItem = sixthInfoItem;
    this.seventhInfoItem = seventhInfoItem;
    this.firstInfoItem = firstInfoItem;
    this.fourthInfoItem = fourthInfoItem;
    this.secondInfoItem = secondInfoItem;
    this.thirdInfoItem = thirdInfoItem;
    this.fifthInfoItem = fifthInfoItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; when
   * false, a non-null parent only supplies layout params for the root.
   */
  @NonNull
  public static FragmentMessageinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching, so root is always the layout's own top view, which
    // the ConstraintLayout cast at the end requires.
    View root = inflater.inflate(R.layout.fragment_messageinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first missing
    // view's id, and the code after the block reports that id.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sixth_image_view;
      ImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.fourth_my_text_view;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(root, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.sixth_info_item;
      TextInfoView sixthInfoItem = ViewBindings.findChildViewById(root, id);
      if (sixthInfoItem == null) {
        break missingId;
      }

      id = R.id.seventh_info_item;
      TextInfoView seventhInfoItem = ViewBindings.findChildViewById(root, id);
      if (seventhInfoItem == null) {
        break missingId;
      }

      id = R.id.first_info_item;
      TextInfoView firstInfoItem = ViewBindings.findChildViewById(root, id);
      if (firstInfoItem == null) {
        break missingId;
      }

      id = R.id.fourth_info_item;
      TextInfoView fourthInfoItem = ViewBindings.findChildViewById(root, id);
      if (fourthInfoItem == null) {
        break missingId;
      }

      id = R.id.second_info_item;
      TextInfoView secondInfoItem = ViewBindings.findChildViewById(root, id);
      if (secondInfoItem == null) {
        break missingId;
      }

      id = R.id.third_info_item;
      TextInfoView thirdInfoItem = ViewBindings.findChildViewById(root, id);
      if (thirdInfoItem == null) {
        break missingId;
      }

      id = R.id.fifth_info_item;
      TextInfoView fifthInfoItem = ViewBindings.findChildViewById(root, id);
      if (fifthInfoItem == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; a different root
      // class fails here with ClassCastException, after all twelve children were already found.
      return new FragmentMessageinfoBinding((ConstraintLayout) root, actionBar,
          contentLayout, iconImage, titleText, arrowImage, sixthInfoItem, seventhInfoItem, firstInfoItem,
          fourthInfoItem, secondInfoItem, thirdInfoItem, fifthInfoItem);
    }
    // If attachToParent was true, root is already in parent when this throws, so the inflated
    // layout stays in parent even though no binding is returned.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

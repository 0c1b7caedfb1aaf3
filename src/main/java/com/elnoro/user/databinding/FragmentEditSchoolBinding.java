/*
 * Binds the fragment_edit_school layout. inflate finds twenty-four views by id in a fixed order
 * and hands them to the constructor, which keeps the root and seventeen of them as public fields.
 * The first lookup that returns null skips the rest, and inflate throws a NullPointerException
 * carrying that id's resource name. getRoot gives back the inflated ConstraintLayout for the
 * caller to place.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentEditSchoolBinding implements ViewBinding {
  /**
   * Root of fragment_edit_school. inflate casts the inflated view, so the layout's top element has
   * to be a ConstraintLayout or the cast fails.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * iconView is read from iv_icon, apart from iv_icon1 to iv_icon5, which are kept in ivIcon1 to
   * ivIcon5.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * titleText is bound to the view with id count_text.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText editEt;

  /**
   * subtitleText is bound to the view with id sex.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * editRb1 to editRb5 hold the five ConstraintLayout rows found under edit_rb1 to edit_rb5,
   * stored in the same order.
   */
  @NonNull
  public final ConstraintLayout editRb1;

  @NonNull
  public final ConstraintLayout editRb2;

  @NonNull
  public final ConstraintLayout editRb3;

  @NonNull
  public final ConstraintLayout editRb4;

  @NonNull
  public final ConstraintLayout editRb5;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  /**
   * recyclerView is bound to school_recycler, not to an id named recycler_view as in
   * FragmentBigImageBinding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * extraText, extraGroup and textOne to textFive are taken but never assigned to a field, so
   * callers cannot reach them through the binding. inflate still requires each of them to be
   * present.
   */
  public FragmentEditSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView iconView, @NonNull TextView titleText,
      @NonNull MyTextView extraText, @NonNull EditText editEt, @NonNull Group extraGroup,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout editRb1,
      @NonNull ConstraintLayout editRb2, @NonNull ConstraintLayout editRb3,
      @NonNull ConstraintLayout editRb4, @NonNull ConstraintLayout editRb5,
      @NonNull TextView captionText, @NonNull ImageView ivIcon1, @NonNull ImageView ivIcon2,
      @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4, @NonNull ImageView ivIcon5,
      @NonNull RecyclerView recyclerView, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.iconView = iconView;
    this.titleText = titleText;
    this.editEt = editEt;
    this.subtitleText = subtitleText;
    this.editRb1 = editRb1;
    this.editRb2 = editRb2;
    this.editRb3 = editRb3;
    this.editRb4 = editRb4;
    this.editRb5 = editRb5;
    this.captionText = captionText;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. The attach
    // flag is applied by hand below.
    View root = inflater.inflate(R.layout.fragment_edit_school, parent, false);
    // With attachToParent true, the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // id is reassigned before each lookup, so after a break it holds the id whose view was not
    // found.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the throw
    // below.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      // Each id must be the id of a view of the given type in fragment_edit_school, or
      // inflate throws.
      id = R.id.iv_icon;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.extra_text;
      MyTextView extraText = ViewBindings.findChildViewById(root, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editEt = ViewBindings.findChildViewById(root, id);
      if (editEt == null) {
        break missingId;
      }

      id = R.id.extra_group;
      Group extraGroup = ViewBindings.findChildViewById(root, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // editRb1 to editRb5 use consecutive ids. Their order here only decides which missing row is
      // reported first.
      id = R.id.edit_rb1;
      ConstraintLayout editRb1 = ViewBindings.findChildViewById(root, id);
      if (editRb1 == null) {
        break missingId;
      }

      id = R.id.edit_rb2;
      ConstraintLayout editRb2 = ViewBindings.findChildViewById(root, id);
      if (editRb2 == null) {
        break missingId;
      }

      id = R.id.edit_rb3;
      ConstraintLayout editRb3 = ViewBindings.findChildViewById(root, id);
      if (editRb3 == null) {
        break missingId;
      }

      id = R.id.edit_rb4;
      ConstraintLayout editRb4 = ViewBindings.findChildViewById(root, id);
      if (editRb4 == null) {
        break missingId;
      }

      id = R.id.edit_rb5;
      ConstraintLayout editRb5 = ViewBindings.findChildViewById(root, id);
      if (editRb5 == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(root, id);
      if (captionText == null) {
        break missingId;
      }

      // ivIcon1 to ivIcon5 are looked up by consecutive ids, in the same order as the
      // rows.
      id = R.id.iv_icon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(root, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_icon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(root, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_icon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(root, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_icon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(root, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.iv_icon5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(root, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      // Found after the five icons. If several views are missing, the first missing id in lookup
      // order is the one reported.
      id = R.id.school_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // textOne to textFive are the last five lookups. Like extraText, they are required but only
      // passed to the constructor, which drops them.
      id = R.id.text_one;
      TextView textOne = ViewBindings.findChildViewById(root, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(root, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(root, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(root, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(root, id);
      if (textFive == null) {
        break missingId;
      }

      // The stored fields come from this argument list by position, so swapping two arguments of
      // the same type, such as two ImageViews, would bind the wrong views without any error.
      return new FragmentEditSchoolBinding((ConstraintLayout) root, actionBar, iconView,
          titleText, extraText, editEt, extraGroup, subtitleText, editRb1, editRb2, editRb3,
          editRb4, editRb5, captionText, ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5,
          recyclerView, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName gives the full resource name of the missing id, for example one ending in
    // id/edit_rb3 when the third row is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

/**
 * Binding for fragment_edit_school. Every view looked up in inflate is required, and a missing one
 * makes inflate throw.
 */
public final class FragmentEditSchoolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final ConstraintLayout rowFour;

  @NonNull
  public final ConstraintLayout rowFive;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final ImageView iconThree;

  @NonNull
  public final ImageView iconFour;

  @NonNull
  public final ImageView iconFive;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * extraText, extraGroup and textOne to textFive are checked in inflate but not kept as fields,
   * so the binding gives no access to them.
   */
  public FragmentEditSchoolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView iconView, @NonNull TextView titleText,
      @NonNull MyTextView extraText, @NonNull EditText inputText, @NonNull Group extraGroup,
      @NonNull TextView subtitleText, @NonNull ConstraintLayout rowOne,
      @NonNull ConstraintLayout rowTwo, @NonNull ConstraintLayout rowThree,
      @NonNull ConstraintLayout rowFour, @NonNull ConstraintLayout rowFive,
      @NonNull TextView captionText, @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull ImageView iconThree, @NonNull ImageView iconFour, @NonNull ImageView iconFive,
      @NonNull RecyclerView recyclerView, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.iconView = iconView;
    this.titleText = titleText;
    this.inputText = inputText;
    this.subtitleText = subtitleText;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.rowFour = rowFour;
    this.rowFive = rowFive;
    this.captionText = captionText;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSchoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSchoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply, then adds the view by
    // hand. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_edit_school, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookups run in this order, and the first one that fails ends the block. id then still holds
    // that view's id for the error message.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      // Each literal id must equal the id of a view of the given type in fragment_edit_school, or
      // inflate throws.
      id = 2131362614;
      ImageView iconView = ViewBindings.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362615;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362617;
      // This lookup is typed as MyTextView, so the view with this id must be one, or the
      // assignment fails with a cast error.
      MyTextView extraText = ViewBindings.findChildViewById(root, id);
      if (extraText == null) {
        break missingId;
      }

      id = 2131362618;
      EditText inputText = ViewBindings.findChildViewById(root, id);
      if (inputText == null) {
        break missingId;
      }

      id = 2131362620;
      // A ConstraintLayout Group is a View, so it can be looked up like the others and is required
      // in the same way.
      Group extraGroup = ViewBindings.findChildViewById(root, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = 2131362633;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rowOne to rowFive use consecutive ids. Their order here only decides which missing row is
      // reported first.
      id = 2131362643;
      ConstraintLayout rowOne = ViewBindings.findChildViewById(root, id);
      if (rowOne == null) {
        break missingId;
      }

      id = 2131362644;
      ConstraintLayout rowTwo = ViewBindings.findChildViewById(root, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = 2131362645;
      ConstraintLayout rowThree = ViewBindings.findChildViewById(root, id);
      if (rowThree == null) {
        break missingId;
      }

      id = 2131362646;
      ConstraintLayout rowFour = ViewBindings.findChildViewById(root, id);
      if (rowFour == null) {
        break missingId;
      }

      id = 2131362647;
      ConstraintLayout rowFive = ViewBindings.findChildViewById(root, id);
      if (rowFive == null) {
        break missingId;
      }

      id = 2131362655;
      TextView captionText = ViewBindings.findChildViewById(root, id);
      if (captionText == null) {
        break missingId;
      }

      // iconOne to iconFive are looked up by consecutive literal ids, in the same order as the
      // rows.
      id = 2131363207;
      ImageView iconOne = ViewBindings.findChildViewById(root, id);
      if (iconOne == null) {
        break missingId;
      }

      id = 2131363208;
      ImageView iconTwo = ViewBindings.findChildViewById(root, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = 2131363209;
      ImageView iconThree = ViewBindings.findChildViewById(root, id);
      if (iconThree == null) {
        break missingId;
      }

      id = 2131363210;
      ImageView iconFour = ViewBindings.findChildViewById(root, id);
      if (iconFour == null) {
        break missingId;
      }

      id = 2131363211;
      ImageView iconFive = ViewBindings.findChildViewById(root, id);
      if (iconFive == null) {
        break missingId;
      }

      id = 2131364173;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // textOne to textFive must exist even though the binding does not keep them.
      id = 2131365003;
      TextView textOne = ViewBindings.findChildViewById(root, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131365004;
      TextView textTwo = ViewBindings.findChildViewById(root, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131365005;
      TextView textThree = ViewBindings.findChildViewById(root, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131365006;
      TextView textFour = ViewBindings.findChildViewById(root, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131365007;
      TextView textFive = ViewBindings.findChildViewById(root, id);
      if (textFive == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new FragmentEditSchoolBinding((ConstraintLayout) root, actionBar, iconView,
          titleText, extraText, inputText, extraGroup, subtitleText, rowOne, rowTwo, rowThree,
          rowFour, rowFive, captionText, iconOne, iconTwo, iconThree, iconFour, iconFive,
          recyclerView, textOne, textTwo, textThree, textFour, textFive);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource entry. In that
    // case that exception escapes instead of this NullPointerException.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

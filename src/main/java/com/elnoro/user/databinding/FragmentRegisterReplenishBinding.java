/*
 * Inflates the fragment_register_replenish layout and binds its views to final fields for the
 * fragment to use. The two-argument inflate method inflates without attaching, adds the root to
 * the parent when asked, then looks up eight ids in a fixed order. The first id with no matching
 * view ends the labeled block, and that id is reported by resource name in a NullPointerException.
 * When all are found, the constructor receives the root cast to ConstraintLayout, and getRoot
 * returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

/**
 * 注册-补充
 */
public final class FragmentRegisterReplenishBinding implements ViewBinding {
  /**
   * Root of the inflated layout; the ConstraintLayout cast in inflate requires the layout's outer
   * element to be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final MyTextView age;

  @NonNull
  public final TextView sex;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EditText name;

  /**
   * Only copies arguments into fields; the non-null promise holds because inflate calls this
   * solely after every lookup succeeded.
   */
  public FragmentRegisterReplenishBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmit, @NonNull ImageView arrow1, @NonNull MyTextView age,
      @NonNull TextView sex, @NonNull ImageView arrow2, @NonNull ImageView imageView,
      @NonNull EditText name, @NonNull ImageView view) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.arrow1 = arrow1;
    this.age = age;
    this.sex = sex;
    this.arrow2 = arrow2;
    this.imageView = imageView;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterReplenishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root element are not resolved against a
    // container, so the caller must attach and size the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterReplenishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that attaching is controlled only by the addView step below.
    View root = inflater.inflate(R.layout.fragment_register_replenish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Labeled block as the one failure exit: each null result breaks out with id holding the id
    // that was not found, and success returns from inside.
    missingId: {
      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(root, id);
      if (arrow1 == null) {
        break missingId;
      }

      // The age field is bound to the view whose id is count_text, so that id in the layout
      // decides what age shows.
      id = R.id.count_text;
      MyTextView age = ViewBindings.findChildViewById(root, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(root, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(root, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.name;
      // The generic lookup casts at this assignment, so the view under the name id must be an
      // EditText or a ClassCastException is thrown.
      EditText name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned views.
      return new FragmentRegisterReplenishBinding((ConstraintLayout) root, btnSubmit, arrow1, age,
          sex, arrow2, imageView, name, view);
    }
    // The numeric id becomes its resource name so the message states which view is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_my_verified layout and gathers its child views into final fields, so
 * fragment code can use them without its own lookups. The two-argument inflate method inflates the
 * root without attaching it, adds it to the parent when asked, then looks up each required id in a
 * fixed order inside a labeled block. The first lookup that returns null breaks out of the block,
 * and that id is turned into its resource name for a NullPointerException. Only when every lookup
 * succeeds is the constructor called, with the root cast to ConstraintLayout. getRoot hands that
 * root back as the fragment's view.
 */
package com.elnoro.user.databinding;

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

/**
 * 我的认证
 */
public final class FragmentMyVerifiedBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; inflate casts the root to ConstraintLayout, so the layout's
   * outermost element must be one or the cast throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final View first;

  @NonNull
  public final View second;

  @NonNull
  public final View third;

  @NonNull
  public final MyTextView title;

  @NonNull
  public final MyTextView title2;

  @NonNull
  public final MyTextView tips;

  @NonNull
  public final MyTextView verifiedText;

  public FragmentMyVerifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull View first, @NonNull View second,
      @NonNull View third, @NonNull ImageView ivFirst, @NonNull MyTextView title,
      @NonNull ImageView ivSecond, @NonNull MyTextView title2, @NonNull MyTextView tvSecond,
      @NonNull ImageView ivThird, @NonNull MyTextView tips, @NonNull MyTextView verifiedText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.first = first;
    this.second = second;
    this.third = third;
    this.title = title;
    this.title2 = title2;
    this.tips = tips;
    this.verifiedText = verifiedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params from XML are not resolved against any
    // container; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, only supplies layout
    // params, and attaching happens by the explicit addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Labeled block used as a single failure exit: each null result breaks here with id still
    // holding the id being searched, while success returns from inside, so code after the block
    // runs only on failure.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under this id throws ClassCastException instead of
      // breaking out.
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.first;
      View first = ViewBindings.findChildViewById(root, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.second;
      View second = ViewBindings.findChildViewById(root, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      View third = ViewBindings.findChildViewById(root, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.iv_first;
      ImageView ivFirst = ViewBindings.findChildViewById(root, id);
      if (ivFirst == null) {
        break missingId;
      }

      id = R.id.title;
      MyTextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.iv_second;
      ImageView ivSecond = ViewBindings.findChildViewById(root, id);
      if (ivSecond == null) {
        break missingId;
      }

      id = R.id.title2;
      MyTextView title2 = ViewBindings.findChildViewById(root, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tips;
      MyTextView tvSecond = ViewBindings.findChildViewById(root, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.iv_third;
      ImageView ivThird = ViewBindings.findChildViewById(root, id);
      if (ivThird == null) {
        break missingId;
      }

      id = R.id.tips;
      MyTextView tips = ViewBindings.findChildViewById(root, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.verified_text;
      MyTextView verifiedText = ViewBindings.findChildViewById(root, id);
      if (verifiedText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups above returned non-null views.
      return new FragmentMyVerifiedBinding((ConstraintLayout) root, actionBar, first, second,
          third, ivFirst, title, ivSecond, title2, tvSecond, ivThird, tips, verifiedText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing id rather than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

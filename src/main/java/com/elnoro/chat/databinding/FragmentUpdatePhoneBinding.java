/*
 * Binds the fragment_update_phone layout, a ConstraintLayout holding an action bar, a CodeView, a
 * constraint Group and several labels. bind resolves eight IDs in order and passes all of them to
 * the constructor, which keeps seven as public fields. The first ID not found ends bind with a
 * NullPointerException naming its resource. Several field names differ from their IDs, so the
 * mapping in bind shows which view each field holds.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.CodeView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentUpdatePhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final MyTextView tipsText;

  @NonNull
  public final TextView verifyCodeText;

  @NonNull
  public final MyTextView phoneText;

  /**
   * codeGroup is required by bind but has no field, so callers can reach it only through the root;
   * updatePhoneText is kept as phoneText.
   */
  public FragmentUpdatePhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull CodeView codeView, @NonNull Group codeGroup,
      @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull MyTextView tipsText,
      @NonNull MyTextView updatePhoneText, @NonNull TextView verifyCodeText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.codeView = codeView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.tipsText = tipsText;
    this.verifyCodeText = verifyCodeText;
    this.phoneText = updatePhoneText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the ConstraintLayout root is returned.
    // attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_update_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentUpdatePhoneBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // Each of the eight lookups sets id before searching, so a break from this block always leaves
    // id at the view that was missing.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.code_view;
      CodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper and therefore a View, which lets the same lookup find
      // it. It still has to exist, or bind fails here.
      id = R.id.code_group;
      Group codeGroup = ViewBindings.findChildViewById(rootView, id);
      if (codeGroup == null) {
        break missingId;
      }

      // new_bind_second_text feeds firstLabel and new_bind_third_text feeds secondLabel, so the
      // field names are offset by one from the IDs.
      id = R.id.new_bind_second_text;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.new_bind_third_text;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tips_text;
      MyTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.new_bind_fourth_text;
      MyTextView updatePhoneText = ViewBindings.findChildViewById(rootView, id);
      if (updatePhoneText == null) {
        break missingId;
      }

      id = R.id.verify_code_text;
      TextView verifyCodeText = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeText == null) {
        break missingId;
      }

      // Argument order follows the constructor, where codeGroup sits fourth and updatePhoneText
      // eighth. Swapping two same-typed arguments, such as the TextView labels, would still
      // compile but bind the wrong views.
      return new FragmentUpdatePhoneBinding((ConstraintLayout) rootView, actionBar, codeView,
          codeGroup, firstLabel, secondLabel, tipsText, updatePhoneText, verifyCodeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

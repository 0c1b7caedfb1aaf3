/*
 * Wraps the inflated gender layout, exposing the LinearLayout root, the ActionBarView and three
 * TextViews: the two options and the confirm button. The one-argument inflate passes no parent.
 * The full form looks the four views up in order and fails on the first one missing.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the gender page: its action bar, the two options and the save button.
 */
public final class FragmentEditSexBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView maleOption;

  @NonNull
  public final TextView femaleOption;

  @NonNull
  public final TextView confirmButton;

  /**
   * Private, so every instance has passed inflate's checks for all four views.
   */
  private FragmentEditSexBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView maleOption, @NonNull TextView femaleOption,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.maleOption = maleOption;
    this.femaleOption = femaleOption;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Lookup order is action bar, male option, female option, then confirm button; when several
    // views are absent, the earliest in this order is the one named.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.male_option;
      TextView maleOption = ViewBindings.findChildViewById(root, id);
      if (maleOption == null) {
        break missingId;
      }

      id = R.id.female_option;
      TextView femaleOption = ViewBindings.findChildViewById(root, id);
      if (femaleOption == null) {
        break missingId;
      }

      // The field is confirmButton but its view id is sex_confirm_button, so a missing view is
      // reported under the id, not under the field name.
      id = R.id.sex_confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's root element must be one.
      return new FragmentEditSexBinding((LinearLayout) root, actionBar, maleOption, femaleOption, confirmButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

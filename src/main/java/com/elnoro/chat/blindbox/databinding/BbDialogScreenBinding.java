/*
 * Inflates bb_dialog_screen and resolves a reset button, a DoubleSeekBar and five further
 * MyTextViews by id into final fields. It throws NullPointerException naming the first one that is
 * missing. inflate only builds the tree, and bind does all the lookups in a fixed order.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.chat.blindbox.bar.DoubleSeekBar;

public final class BbDialogScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView resetBtn;

  /**
   * Typed as DoubleSeekBar, so its constructor has already read the styled attributes and scaled
   * the thumb during inflation, before bind runs.
   */
  @NonNull
  public final DoubleSeekBar seekBar;

  @NonNull
  public final MyTextView tvLabel;

  /** The chosen age range (tv_select). */
  @NonNull
  public final MyTextView labelText;

  @NonNull
  public final MyTextView tvValue;

  @NonNull
  public final MyTextView tvInfo;

  @NonNull
  public final MyTextView tvHint;

  /**
   * Arguments follow bind's lookup order, and the tvSelect parameter is the one stored as
   * labelText.
   */
  public BbDialogScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView resetBtn,
      @NonNull DoubleSeekBar seekBar, @NonNull MyTextView tvLabel, @NonNull MyTextView tvSelect,
      @NonNull MyTextView tvValue, @NonNull MyTextView tvInfo, @NonNull MyTextView tvHint) {
    this.rootView = rootView;
    this.resetBtn = resetBtn;
    this.seekBar = seekBar;
    this.tvLabel = tvLabel;
    this.labelText = tvSelect;
    this.tvValue = tvValue;
    this.tvInfo = tvInfo;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbDialogScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbDialogScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand when attachToParent is set, which needs a non-null
    // parent.
    View root = inflater.inflate(com.elnoro.chat.blindbox.R.layout.bb_dialog_screen, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbDialogScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id naming that view, so the throw below reports it.
    missingId: {
      id = R.id.btn_reset;
      MyTextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      DoubleSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_label;
      MyTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_select;
      MyTextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_value;
      MyTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_info;
      MyTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      MyTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BbDialogScreenBinding((ConstraintLayout) rootView, resetBtn, seekBar, tvLabel,
          tvSelect, tvValue, tvInfo, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the exp_item_expression layout, whose ConstraintLayout root holds a single
 * AppCompatImageView, and exposes both as typed fields. The short inflate passes a null parent and
 * does not attach. The full inflate inflates the layout, optionally attaches it, and then requires
 * the image view to be present before building the binding.
 */
package com.elnoro.expression.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.R;

public final class ExpItemExpressionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView expressionIv;

  public ExpItemExpressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView expressionIv) {
    this.rootView = rootView;
    this.expressionIv = expressionIv;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ExpItemExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ExpItemExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false only borrows its layout parameters; attaching happens
    // separately just below.
    View root = inflater.inflate(R.layout.exp_item_expression, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // If expression_iv is absent, the break skips the return and control falls through to the
    // throw. The exception message carries that ID's full resource name.
    missingId: {
      id = R.id.expression_iv;
      AppCompatImageView expressionIv = ViewBindings.findChildViewById(root, id);
      if (expressionIv == null) {
        break missingId;
      }

      return new ExpItemExpressionBinding((ConstraintLayout) root, expressionIv);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

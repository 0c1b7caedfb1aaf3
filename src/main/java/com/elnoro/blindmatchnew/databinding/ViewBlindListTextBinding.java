/*
 * Inflates the view_blind_list_text layout and exposes its ConstraintLayout root and one required
 * text view, contentText, found under blind_content_text. Construction goes through the static
 * inflate methods, which confirm the child exists before creating the binding.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ViewBlindListTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView contentText;

  public ViewBlindListTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlindListTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attachment depends only on attachToParent; passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_blind_list_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up the required child view; fail if it is missing.
    int id;
    missingId: {
      id = R.id.blind_content_text;
      TextView contentText = ViewBindings.findChildViewById(root, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the type of the rootView
      // field.
      return new ViewBlindListTextBinding((ConstraintLayout) root, contentText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

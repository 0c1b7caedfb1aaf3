/*
 * Binds a layout whose root is a single TextView, so no child lookups are needed and that root is
 * the only field.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

import java.util.Objects;

public final class BbVoiceCategoryItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public BbVoiceCategoryItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BbVoiceCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbVoiceCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the TextView itself is returned; parent only supplies
    // LayoutParams and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bb_voice_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    Objects.requireNonNull(root, "rootView");
    // The cast requires the layout's root element to be a TextView; any other root type throws
    // ClassCastException here.
    return new BbVoiceCategoryItemBinding((TextView) root);
  }
}

/*
 * Inflates the voice fragment layout and returns a binding over its root, list wrapper and tag
 * row. Inflation runs through the three-argument inflate, which looks up the list wrapper, tag row
 * and tag scroller in that order. At the first missing view it throws a NullPointerException
 * carrying that view's resource name.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper;

public final class BbFragmentVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerListViewWrapper rlw;

  /**
   * Row that holds the sub-category tags; inflate fills it from the tag_linear view.
   */
  @NonNull
  public final LinearLayoutCompat subCategoryContainer;

  public BbFragmentVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerListViewWrapper rlw, @NonNull LinearLayoutCompat tagLinear,
      @NonNull HorizontalScrollView tagScroll) {
    this.rootView = rootView;
    this.rlw = rlw;
    this.subCategoryContainer = tagLinear;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbFragmentVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbFragmentVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams; attaching happens in the next step so the result
    // is this layout's root.
    View root = inflater.inflate(R.layout.bb_fragment_voice, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each step sets id before its lookup, so a break leaves id naming exactly the view that was
    // not found.
    missingId: {
      id = R.id.rlw;
      RecyclerListViewWrapper rlw = ViewBindings.findChildViewById(root, id);
      if (rlw == null) {
        break missingId;
      }

      id = R.id.tag_linear;
      LinearLayoutCompat tagLinear = ViewBindings.findChildViewById(root, id);
      if (tagLinear == null) {
        break missingId;
      }

      id = R.id.tag_scroll;
      HorizontalScrollView tagScroll = ViewBindings.findChildViewById(root, id);
      if (tagScroll == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new BbFragmentVoiceBinding((ConstraintLayout) root, rlw, tagLinear, tagScroll);
    }
    // getResourceName gives the readable package:type/entry form used in the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

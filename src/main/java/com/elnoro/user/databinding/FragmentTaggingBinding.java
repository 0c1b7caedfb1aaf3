/*
 * Inflates the fragment_tagging layout and binds its action bar, texts and list to final fields.
 * The two-argument inflate method inflates without attaching, optionally adds the root to the
 * parent, then looks up five ids in order. The first missing id breaks out of the labeled block
 * and is reported by resource name in a NullPointerException. Only a complete match builds the
 * binding, with the root cast to ConstraintLayout, and getRoot returns that root.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * 打标签
 */
public final class FragmentTaggingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; inflate's cast requires the layout's outer element to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MyTextView labelText;

  @NonNull
  public final TextView noLabelsPopup;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentTaggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView countText, @NonNull MyTextView labelText,
      @NonNull TextView noLabelsPopup, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.countText = countText;
    this.labelText = labelText;
    this.noLabelsPopup = noLabelsPopup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the layout params only, because attaching is left to the
    // addView step below.
    View root = inflater.inflate(R.layout.fragment_tagging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Single failure exit: a null lookup breaks here with id holding the id being searched, and
    // success returns from inside the block.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(root, id);
      if (countText == null) {
        break missingId;
      }

      // The labelText field is bound to the view whose id is desc, so that layout id controls what
      // labelText refers to.
      id = R.id.desc;
      MyTextView labelText = ViewBindings.findChildViewById(root, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.no_labels_popup;
      // The lookup casts at this assignment, so the view under no_labels_popup must be a TextView
      // or ClassCastException is thrown.
      TextView noLabelsPopup = ViewBindings.findChildViewById(root, id);
      if (noLabelsPopup == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views.
      return new FragmentTaggingBinding((ConstraintLayout) root, actionBar, countText, labelText,
          noLabelsPopup, recyclerView);
    }
    // The failing numeric id becomes its resource name so the message shows which view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

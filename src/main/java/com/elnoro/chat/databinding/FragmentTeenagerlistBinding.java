/*
 * Binds the fragment_teenagerlist layout, rooted in a ConstraintLayout. bind looks up a MyTextView
 * under action_bar, a RecyclerView and a second MyTextView. The constructor then keeps the root,
 * the RecyclerView and the text_view MyTextView as public fields. A missing view makes bind throw
 * a NullPointerException carrying the resource name of the first ID not found.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentTeenagerlistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MyTextView textView;

  public FragmentTeenagerlistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView actionBar, @NonNull RecyclerView recyclerView,
      @NonNull MyTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenagerlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenagerlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root rather than the parent. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_teenagerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentTeenagerlistBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id naming that view for
    // the error below.
    missingId: {
      id = R.id.action_bar;
      // Here the action_bar ID holds a MyTextView, and findChildViewById infers its return type
      // from this declaration. A different view class under that ID would fail with
      // ClassCastException at this assignment.
      MyTextView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view;
      MyTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new FragmentTeenagerlistBinding((ConstraintLayout) rootView, actionBar, recyclerView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

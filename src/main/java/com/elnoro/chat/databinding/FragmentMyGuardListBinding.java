/*
 * Inflates the guard list layout and keeps typed references to its root, action bar and recycler
 * view. Both inflate overloads lead to the same lookup chain. The chain checks each required child
 * in turn, then either builds the binding or throws with the first id it could not find. The
 * constructor is private, so inflate is the only way to get an instance.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binding of the my-guards screen: its action bar and the list of guards.
 */
public final class FragmentMyGuardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final MyRecyclerView recyclerView;

  private FragmentMyGuardListBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyGuardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the root are not applied and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyGuardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here and is done by hand below, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_my_guard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // After each lookup, id holds the id just searched. Breaking out of this block therefore
    // leaves exactly the missing view's id for the message below.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type would throw
      // ClassCastException here instead.
      return new FragmentMyGuardListBinding((LinearLayout) root, actionBar, recyclerView);
    }
    // getResourceName gives the full "package:type/name" form, so a missing list yields a message
    // ending in "id/recycler_view".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

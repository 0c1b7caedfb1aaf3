/*
 * Binds the red packet record layout to its single recycler view. Both inflate overloads lead to
 * bind, which looks up recycler_view below the root. bind either returns the binding or throws a
 * NullPointerException naming that ID.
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
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binding of a room red packet's records: who grabbed how many beans.
 */
public final class LayoutRoomRedrecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MyRecyclerView recyclerView;

  private LayoutRoomRedrecordBinding(@NonNull LinearLayout rootView, @NonNull MyRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate with no parent; the root gets no layout params from a parent.
   */
  @NonNull
  public static LayoutRoomRedrecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRedrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_room_redrecord, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRedrecordBinding bind(@NonNull View root) {
    int id;
    // Uses the same labeled-block exit as the larger bindings: the break skips the return and
    // reaches the throw.
    missingId: {
      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutRoomRedrecordBinding((LinearLayout) root, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

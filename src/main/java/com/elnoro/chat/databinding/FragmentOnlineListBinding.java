/*
 * Wraps fragment_online_list: a FrameLayout root holding one recycler view, stored as onlineList.
 * inflate builds the tree and passes it to bind. bind performs the only lookup and either returns
 * the binding or throws with the resource name of the absent id.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binds fragment_online_list: the list of the room's viewers.
 */
public final class FragmentOnlineListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MyRecyclerView onlineList;

  public FragmentOnlineListBinding(@NonNull FrameLayout rootView, @NonNull MyRecyclerView onlineList) {
    this.rootView = rootView;
    this.onlineList = onlineList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachment happens below, and a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_online_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is resolved from R.id.b rather than an id matching the field name. That id is
      // what the layout must carry, and it is the id named when the lookup fails.
      id = R.id.b;
      MyRecyclerView onlineList = ViewBindings.findChildViewById(rootView, id);
      if (onlineList == null) {
        break missingId;
      }
      // Only reached when the list was found; the root must be a FrameLayout or the cast throws.
      return new FragmentOnlineListBinding((FrameLayout) rootView, onlineList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates a custom tab item layout and binds its root after confirming that a title text view
 * with the platform text1 id exists. If that view is missing, inflation ends with a
 * NullPointerException naming the id.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbTabCustomLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public BbTabCustomLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbTabCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbTabCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so the returned root is the inflated view and not the
    // parent.
    View root = inflater.inflate(R.layout.bb_tab_item_view, parent, false);
    // If attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The id comes from android.R, the framework's own ids, so the layout must declare its title
      // as @android:id/text1.
      id = android.R.id.text1;
      TextView txtTitle = ViewBindings.findChildViewById(root, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new BbTabCustomLayoutBinding((FrameLayout) root, txtTitle);
    }
    // For a framework id, getResourceName gives a name in the android package, such as
    // android:id/text1.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

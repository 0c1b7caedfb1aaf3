/*
 * Inflates the voice variant of the custom tab item layout and binds its root once a title text
 * view with the platform text1 id is found. Its structure matches the plain tab item binding apart
 * from the layout it inflates and its ConstraintLayout root.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BbTabCustomLayoutVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public BbTabCustomLayoutVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbTabCustomLayoutVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbTabCustomLayoutVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the inflated view as the result; the parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.bb_tab_item_view_voice_lover, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // android.R ids are the framework's, so the layout must declare @android:id/text1 for this
      // lookup to succeed.
      id = android.R.id.text1;
      TextView txtTitle = ViewBindings.findChildViewById(root, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new BbTabCustomLayoutVoiceBinding((ConstraintLayout) root, txtTitle);
    }
    // The failed id resolves to a framework resource name, which becomes the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_open_box_in_false layout as a typed binding. The three-argument inflate builds
 * the view tree and optionally attaches it. It then confirms that four required children exist
 * before constructing the binding. The one-argument inflate passes no parent and no attach.
 * getRoot returns the root stored at construction, which is the view a dialog or container should
 * show.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class DialogOpenBoxInFalseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is stored. The four children must be passed in, and inflate supplies them after
   * checking that each exists, but this class does not expose them.
   */
  public DialogOpenBoxInFalseBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView btn, @NonNull TextView content, @NonNull ImageView icon,
      @NonNull MyTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenBoxInFalseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenBoxInFalseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching happens in
    // the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_open_box_in_false, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.btn;
      MyTextView btn = ViewBindings.findChildViewById(root, id);
      if (btn == null) {
        break missingId;
      }

      id = com.bralefen.im.R.id.content;
      TextView content = ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      MyTextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new DialogOpenBoxInFalseBinding((ConstraintLayout) root, btn, content, icon,
          title);
    }
    // After a break, id still holds the ID of the first child not found, and getResourceName gives
    // its package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

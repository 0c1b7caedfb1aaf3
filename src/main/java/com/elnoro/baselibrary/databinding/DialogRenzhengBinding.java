/*
 * Wraps the dialog_renzheng layout as a typed binding. The three-argument inflate builds the view
 * tree and optionally attaches it. It then checks, in order, for a close image, a confirm button,
 * an image and a title before building the binding. The one-argument inflate uses no parent and
 * never attaches. getRoot returns the root so the caller can place it in a dialog.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class DialogRenzhengBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the root is kept. The close, confirmButton, img and title views are checked by inflate
   * and passed here, but they are not stored.
   */
  public DialogRenzhengBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull Button confirmButton, @NonNull ImageView img, @NonNull MyTextView title) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenzhengBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenzhengBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout params. Attaching is done by hand below
    // and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_renzheng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // This close ID comes from a different R class than the layout itself, so the layout must
      // use that same ID for the lookup to succeed.
      id = com.netease.biz_live.R.id.close;
      ImageView close = ViewBindings.findChildViewById(root, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(root, id);
      if (img == null) {
        break missingId;
      }

      id = androidx.media.R.id.title;
      MyTextView title = ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new DialogRenzhengBinding((ConstraintLayout) root, close, confirmButton, img,
          title);
    }
    // id holds whichever lookup failed. For example, if img is absent, the message ends with the
    // resource name of R.id.img.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

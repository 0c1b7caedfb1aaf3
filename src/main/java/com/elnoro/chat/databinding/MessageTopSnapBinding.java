/*
 * Binds the message snackbar layout. inflate inflates it, attaches it if asked, and passes the
 * view to bind, which also works on a view that is already inflated. bind looks up five children
 * in a fixed order and then casts the root itself to SnackbarContentLayout. It throws naming the
 * first child that is absent. The binding's fields expose the root, the icon, the message text and
 * the name view.
 */
package com.elnoro.chat.databinding;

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

import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class MessageTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MyTextView name;

  public MessageTopSnapBinding(@NonNull SnackbarContentLayout rootView, @NonNull ImageView icon,
      @NonNull TextView messageText, @NonNull TextView title, @NonNull MyTextView name,
      @NonNull ConstraintLayout root, @NonNull SnackbarContentLayout viewSnckbarRoot) {
    this.rootView = rootView;
    this.icon = icon;
    this.messageText = messageText;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.message_top_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root. The lookups search below it and it is cast at the end, so
   * passing a child view or a different layout fails with the missing-view exception or a
   * ClassCastException.
   */
  @NonNull
  public static MessageTopSnapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.snap_second_image;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.snap_message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.snap_first_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.name;
      MyTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.snap_content_layout;
      // This local named root is the content ConstraintLayout found by id. It is not the layout's
      // root view.
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The cast comes after all five lookups. A root of the wrong type is reported only once
      // every child has been found.
      SnackbarContentLayout viewSnckbarRoot = (SnackbarContentLayout) rootView;

      // The same root object fills both the binding-root argument and the snackbar-root argument.
      return new MessageTopSnapBinding(viewSnckbarRoot, icon, messageText, title, name,
          root, viewSnckbarRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a small item layout with a ConstraintLayout root, an ImageView and a tv_title TextView.
 * The short inflate passes no parent. The full inflate inflates the layout detached, attaches it
 * on request and requires both children to be present. The binding it returns has the root as its
 * only field.
 */
package com.elnoro.uichat.databinding;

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

public final class ChatItemLable1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ChatItemLable1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatItemLable1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatItemLable1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters. attachToRoot false keeps inflation from
    // attaching the view, so the explicit addView is the only attach.
    View root = inflater.inflate(2131558502, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The image ID is checked before tv_title. Whichever lookup first returns null leaves its ID
    // in id for the exception message, and the other lookup is skipped if it has not yet run.
    missingId: {
      id = 2131363126;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChatItemLable1Binding((ConstraintLayout) root, icon, tvTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

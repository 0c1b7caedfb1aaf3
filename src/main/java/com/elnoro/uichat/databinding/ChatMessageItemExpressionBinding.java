/*
 * Binds a ConstraintLayout root to a single required AppCompatImageView, chat_exp. inflate creates
 * the tree and passes it to bind, which returns a binding only if chat_exp is found under the root
 * and throws NullPointerException naming it otherwise.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.uichat.R;

public final class ChatMessageItemExpressionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * bind assigns this from chat_exp; the view there must be an AppCompatImageView or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView chatExp;

  public ChatMessageItemExpressionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatExp) {
    this.rootView = rootView;
    this.chatExp = chatExp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemExpressionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the view is detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemExpressionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_expression, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemExpressionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chat_exp;
      AppCompatImageView chatExp = ViewBindings.findChildViewById(rootView, id);
      if (chatExp == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout, or the cast throws.
      return new ChatMessageItemExpressionBinding((ConstraintLayout) rootView, chatExp);
    }
    // With only one lookup, the id reaching here is always chat_exp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

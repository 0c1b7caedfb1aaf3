/*
 * Binds a ConstraintLayout root to three required children: two MyTextView instances and a
 * TextView. inflate builds the tree from R.layout.chat_message_item_fraud and hands it to bind,
 * which checks btn, tv_content and tv_title in that order and throws naming the first one absent.
 * tv_content is read from a separately qualified R class, while the other ids and the layout come
 * from the imported R.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ChatMessageItemFraudBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btn and tvTitle are typed MyTextView, so the views at those ids must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final MyTextView btn;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final MyTextView tvTitle;

  public ChatMessageItemFraudBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView btn,
      @NonNull TextView tvContent, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemFraudBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemFraudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_fraud, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemFraudBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn;
      MyTextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      // Only this id is read through the fully qualified R class; renaming tv_content means
      // checking that class, not the imported one.
      id = com.bralefen.baseui.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChatMessageItemFraudBinding((ConstraintLayout) rootView, btn, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

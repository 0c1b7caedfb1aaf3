/*
 * Inflates the rc_view_collect_room_text_chat layout and exposes its FrameLayout root and one
 * required text view, tvContent. The static inflate methods locate and check that child before
 * building the binding, and getRoot returns the FrameLayout for the caller to place.
 */
package com.elnoro.chat.Room.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class RcViewCollectRoomTextChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvContent;

  public RcViewCollectRoomTextChatBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RcViewCollectRoomTextChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcViewCollectRoomTextChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The following addView runs only
    // when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.rc_view_collect_room_text_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up the required child view; fail if it is missing.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top element must be one; a different type
      // would throw ClassCastException.
      return new RcViewCollectRoomTextChatBinding((FrameLayout) root, tvContent);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

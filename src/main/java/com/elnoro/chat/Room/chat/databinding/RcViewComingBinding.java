/*
 * Holds typed references to the two text views of rc_view_coming inside a FrameLayout root.
 * inflate parses the layout and attaches it to the parent only if asked. It then finds content and
 * user_level under the root and throws, naming the first one that is absent. There is no separate
 * bind for existing views.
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

/**
 * Binds rc_view_coming, a room chat row rooted in a FrameLayout.
 */
public final class RcViewComingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView userLevel;

  public RcViewComingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView content,
      @NonNull TextView userLevel) {
    this.rootView = rootView;
    this.content = content;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RcViewComingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attachment under the explicit branch below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rc_view_coming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.user_level;
      TextView userLevel = ViewBindings.findChildViewById(root, id);
      if (userLevel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root, and getRoot returns the same object typed as View.
      return new RcViewComingBinding((FrameLayout) root, content, userLevel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the layout_room_redreward view tree and holds its gift-name text and send button, so
 * callers can reach them without doing their own lookups. Both inflate paths build the tree and
 * then call bind. bind looks up the two children under the root and casts the root to
 * LinearLayout.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of the gift a grabber may send the anchor in thanks, and its send button.
 */
public final class LayoutRoomRedrewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView btnSend;

  private LayoutRoomRedrewardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvGiftName, @NonNull TextView btnSend) {
    this.rootView = rootView;
    this.tvGiftName = tvGiftName;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRedrewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRedrewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent to build the layout params. The view is
    // added by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_room_redreward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRedrewardBinding bind(@NonNull View root) {
    // id holds the id being looked up, so when a lookup fails and the break leaves the block, the
    // exception names the first missing child.
    int id;
    missingId: {
      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(root, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(root, id);
      if (btnSend == null) {
        break missingId;
      }
      return new LayoutRoomRedrewardBinding((LinearLayout) root, tvGiftName, btnSend);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

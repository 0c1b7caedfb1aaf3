/*
 * Inflates the fragment_send_heartbeat_gift layout and binds its text and list views. inflate
 * inflates without attaching, adds the root to the parent when asked, then checks three ids in
 * order; the first one missing breaks out and is reported by resource name in a
 * NullPointerException. When all three exist, a binding around the root cast to ConstraintLayout
 * is returned, and getRoot exposes it.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * 发送心动礼物
 */
public final class FragmentSendHeartbeatGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView contentText;

  @NonNull
  public final RecyclerView giftList;

  /**
   * Assigns fields only; inflate guarantees the arguments were found before it calls this.
   */
  public FragmentSendHeartbeatGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView contentText, @NonNull RecyclerView giftList,
      @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.giftList = giftList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendHeartbeatGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendHeartbeatGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent only supplies layout params; the flag below decides whether
    // the root is added.
    View root = inflater.inflate(R.layout.fragment_send_heartbeat_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each failed lookup breaks here with id naming the missing view, and success returns inside,
    // so only failure reaches the code after the block.
    missingId: {
      // The contentText field is bound to the view whose id is count_text.
      id = R.id.count_text;
      MyTextView contentText = ViewBindings.findChildViewById(root, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.gift_list;
      RecyclerView giftList = ViewBindings.findChildViewById(root, id);
      if (giftList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when count_text, gift_list and tv_title were all found.
      return new FragmentSendHeartbeatGiftBinding((ConstraintLayout) root, contentText, giftList,
          tvTitle);
    }
    // Turns the numeric id into its resource name for a readable exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

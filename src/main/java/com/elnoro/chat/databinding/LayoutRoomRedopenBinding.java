/*
 * Binds the unopened red packet layout to its content row, the sender's head image and name, the
 * amount, condition, password list, countdown and open button. The no-parent inflate delegates to
 * the three-argument one, which inflates, optionally attaches and passes the root to bind. bind
 * can also wrap a root inflated elsewhere. It looks up eight children in a fixed order and either
 * returns a binding holding all of them or throws, naming the first missing ID.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of a room red packet not yet opened: its sender, beans and condition, the secret's words to tap, the countdown and the open button.
 */
public final class LayoutRoomRedopenBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; clContent is a separate view found below it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final RecyclerView rvPassword;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView btnOpen;

  /**
   * Private; bind calls it only after every lookup returned non-null.
   */
  private LayoutRoomRedopenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent, @NonNull ImageView ivUserHead, @NonNull TextView tvNickname, @NonNull TextView tvAmount, @NonNull TextView tvCondition, @NonNull RecyclerView rvPassword, @NonNull TextView tvCountdown, @NonNull TextView btnOpen) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivUserHead = ivUserHead;
    this.tvNickname = tvNickname;
    this.tvAmount = tvAmount;
    this.tvCondition = tvCondition;
    this.rvPassword = rvPassword;
    this.tvCountdown = tvCountdown;
    this.btnOpen = btnOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching: the root stays detached and gets no layout params from a parent.
   */
  @NonNull
  public static LayoutRoomRedopenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRedopenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes the call return the layout root, which bind needs. The explicit addView
    // does the attaching and requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_room_redopen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be a LinearLayout containing all eight IDs; views are matched only below root, never
   * root itself.
   */
  @NonNull
  public static LayoutRoomRedopenBinding bind(@NonNull View root) {
    // Holds the ID of the lookup in progress so the throw can name it.
    int id;
    // A failed lookup breaks out of this block past the return, to the throw.
    missingId: {
      id = R.id.cl_content;
      LinearLayout clContent = ViewBindings.findChildViewById(root, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = ViewBindings.findChildViewById(root, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(root, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(root, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(root, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.rv_password;
      // A RecyclerView or a subclass must sit under rv_password, or the lookup's cast throws
      // ClassCastException.
      RecyclerView rvPassword = ViewBindings.findChildViewById(root, id);
      if (rvPassword == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(root, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = ViewBindings.findChildViewById(root, id);
      if (btnOpen == null) {
        break missingId;
      }
      // Reached only when all eight views were found.
      return new LayoutRoomRedopenBinding((LinearLayout) root, clContent, ivUserHead, tvNickname, tvAmount, tvCondition, rvPassword, tvCountdown, btnOpen);
    }
    // Example: if tv_countdown is missing, the five lookups before it pass and id is
    // R.id.tv_countdown. Its full resource name then ends the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

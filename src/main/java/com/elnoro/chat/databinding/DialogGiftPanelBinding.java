/*
 * Inflates dialog_gift_panel and gathers its eight required child views into a holder whose fields
 * are final. There is no separate bind step: the lookups run inside the three-argument inflate,
 * which the one-argument form calls with no parent. The first view not found stops the lookups and
 * is named in a NullPointerException, so callers get either a complete binding or none.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.bralefen.proom.view.ProomGiftPanelView;

/**
 * Binding of the gift panel dialog: the receivers row of a voice room (with its profile and admin
 * buttons), the first-charge icon and the panel itself.
 */
public final class DialogGiftPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView sendToText;

  @NonNull
  public final LinearLayout userPanel;

  @NonNull
  public final RecyclerView userList;

  @NonNull
  public final TextView userButton;

  @NonNull
  public final TextView adminButton;

  @NonNull
  public final ImageView firstChargeIcon;

  @NonNull
  public final ProomGiftPanelView giftPanelView;

  /**
   * Private, so instances come only from inflate, and only after every lookup has succeeded.
   */
  private DialogGiftPanelBinding(@NonNull FrameLayout rootView, @NonNull View badge, @NonNull TextView sendToText, @NonNull LinearLayout userPanel, @NonNull RecyclerView userList, @NonNull TextView userButton, @NonNull TextView adminButton, @NonNull ImageView firstChargeIcon, @NonNull ProomGiftPanelView giftPanelView) {
    this.rootView = rootView;
    this.badge = badge;
    this.sendToText = sendToText;
    this.userPanel = userPanel;
    this.userList = userList;
    this.userButton = userButton;
    this.adminButton = adminButton;
    this.firstChargeIcon = firstChargeIcon;
    this.giftPanelView = giftPanelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when a parent is given, so the parent only supplies layout params and
    // inflate returns the layout's own root rather than parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_gift_panel, parent, false);
    // A true attachToParent requires a non-null parent. The add happens before the lookups, so if
    // one fails, the root stays inside parent when the exception propagates.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the missing
    // view. For example, a layout without user_list exits at that step with id equal to
    // R.id.user_list, and the four later ids are never checked.
    missingId: {
      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(root, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.send_to_text;
      TextView sendToText = ViewBindings.findChildViewById(root, id);
      if (sendToText == null) {
        break missingId;
      }

      id = R.id.user_panel;
      LinearLayout userPanel = ViewBindings.findChildViewById(root, id);
      if (userPanel == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(root, id);
      if (userList == null) {
        break missingId;
      }

      id = R.id.user_button;
      TextView userButton = ViewBindings.findChildViewById(root, id);
      if (userButton == null) {
        break missingId;
      }

      id = R.id.admin_button;
      TextView adminButton = ViewBindings.findChildViewById(root, id);
      if (adminButton == null) {
        break missingId;
      }

      id = R.id.first_charge_icon;
      ImageView firstChargeIcon = ViewBindings.findChildViewById(root, id);
      if (firstChargeIcon == null) {
        break missingId;
      }

      id = R.id.gift_panel_view;
      ProomGiftPanelView giftPanelView = ViewBindings.findChildViewById(root, id);
      if (giftPanelView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new DialogGiftPanelBinding((FrameLayout) root, badge, sendToText, userPanel, userList, userButton, adminButton, firstChargeIcon, giftPanelView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message ends in
    // id/user_list rather than a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

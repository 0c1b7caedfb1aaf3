/*
 * Binds the room's bottom more panel, a LinearLayout root holding twelve MoreToolView items, an
 * unread dot, a game title and a LinearLayout for game tiles. inflate builds the tree from
 * fragment_audience_bottom_more and passes it to bind. bind resolves the fifteen ids in a fixed
 * order and then builds the holder. A missing id stops the bind at that point with an exception
 * that names it.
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
import com.elnoro.app.room.audience.bottom.MoreToolView;

/**
 * Binds fragment_audience_bottom_more: the room's more panel, its items (the message item with its unread dot) and the row of game tiles under their title.
 */
public final class FragmentAudienceBottomMoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MoreToolView reportItem;

  @NonNull
  public final MoreToolView messageItem;

  @NonNull
  public final MoreToolView authorItem;

  @NonNull
  public final MoreToolView videoItem;

  @NonNull
  public final MoreToolView shareItem;

  @NonNull
  public final MoreToolView giftEffectItem;

  @NonNull
  public final MoreToolView favoriteItem;

  @NonNull
  public final MoreToolView lockItem;

  @NonNull
  public final MoreToolView minimizeItem;

  @NonNull
  public final MoreToolView settingItem;

  @NonNull
  public final MoreToolView noticeItem;

  @NonNull
  public final MoreToolView manageItem;

  /**
   * Typed as View, so only View methods such as setVisibility are available on it without a cast.
   */
  @NonNull
  public final View unreadDot;

  @NonNull
  public final TextView gameTitle;

  /**
   * This binding only exposes the container and adds no children to it.
   */
  @NonNull
  public final LinearLayout gameContainer;

  public FragmentAudienceBottomMoreBinding(@NonNull LinearLayout rootView, @NonNull MoreToolView reportItem, @NonNull MoreToolView messageItem, @NonNull MoreToolView authorItem, @NonNull MoreToolView videoItem, @NonNull MoreToolView shareItem, @NonNull MoreToolView giftEffectItem, @NonNull MoreToolView favoriteItem, @NonNull MoreToolView lockItem, @NonNull MoreToolView minimizeItem, @NonNull MoreToolView settingItem, @NonNull MoreToolView noticeItem, @NonNull MoreToolView manageItem, @NonNull View unreadDot, @NonNull TextView gameTitle, @NonNull LinearLayout gameContainer) {
    this.rootView = rootView;
    this.reportItem = reportItem;
    this.messageItem = messageItem;
    this.authorItem = authorItem;
    this.videoItem = videoItem;
    this.shareItem = shareItem;
    this.giftEffectItem = giftEffectItem;
    this.favoriteItem = favoriteItem;
    this.lockItem = lockItem;
    this.minimizeItem = minimizeItem;
    this.settingItem = settingItem;
    this.noticeItem = noticeItem;
    this.manageItem = manageItem;
    this.unreadDot = unreadDot;
    this.gameTitle = gameTitle;
    this.gameContainer = gameContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudienceBottomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudienceBottomMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_audience_bottom_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs rootView to be the root of this layout. The fifteen lookups search its children, and the
   * final cast to LinearLayout fails for any other root type.
   */
  @NonNull
  public static FragmentAudienceBottomMoreBinding bind(@NonNull View rootView) {
    int id;
    // If, say, lock_item is absent, the break fires after seven items were found. id still holds
    // lock_item, and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.report_item;
      // The local variable's type fixes the generic result. A view with this id that is not a
      // MoreToolView causes a ClassCastException here rather than a null.
      MoreToolView reportItem = ViewBindings.findChildViewById(rootView, id);
      if (reportItem == null) {
        break missingId;
      }
      id = R.id.message_item;
      MoreToolView messageItem = ViewBindings.findChildViewById(rootView, id);
      if (messageItem == null) {
        break missingId;
      }
      id = R.id.author_item;
      MoreToolView authorItem = ViewBindings.findChildViewById(rootView, id);
      if (authorItem == null) {
        break missingId;
      }
      id = R.id.video_item;
      MoreToolView videoItem = ViewBindings.findChildViewById(rootView, id);
      if (videoItem == null) {
        break missingId;
      }
      id = R.id.share_item;
      MoreToolView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }
      id = R.id.gift_effect_item;
      MoreToolView giftEffectItem = ViewBindings.findChildViewById(rootView, id);
      if (giftEffectItem == null) {
        break missingId;
      }
      id = R.id.favorite_item;
      MoreToolView favoriteItem = ViewBindings.findChildViewById(rootView, id);
      if (favoriteItem == null) {
        break missingId;
      }
      id = R.id.lock_item;
      MoreToolView lockItem = ViewBindings.findChildViewById(rootView, id);
      if (lockItem == null) {
        break missingId;
      }
      id = R.id.minimize_item;
      MoreToolView minimizeItem = ViewBindings.findChildViewById(rootView, id);
      if (minimizeItem == null) {
        break missingId;
      }
      id = R.id.setting_item;
      MoreToolView settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }
      id = R.id.notice_item;
      MoreToolView noticeItem = ViewBindings.findChildViewById(rootView, id);
      if (noticeItem == null) {
        break missingId;
      }
      id = R.id.manage_item;
      MoreToolView manageItem = ViewBindings.findChildViewById(rootView, id);
      if (manageItem == null) {
        break missingId;
      }
      id = R.id.unread_dot;
      View unreadDot = ViewBindings.findChildViewById(rootView, id);
      if (unreadDot == null) {
        break missingId;
      }
      id = R.id.game_title;
      TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gameTitle == null) {
        break missingId;
      }
      id = R.id.game_container;
      LinearLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }
      // The arguments follow the lookup order, which matches the constructor's parameter order.
      // Swapping two MoreToolView arguments would still compile, so this order must be kept in
      // step with the fields.
      return new FragmentAudienceBottomMoreBinding((LinearLayout) rootView, reportItem, messageItem, authorItem, videoItem, shareItem, giftEffectItem, favoriteItem, lockItem, minimizeItem, settingItem, noticeItem, manageItem, unreadDot, gameTitle, gameContainer);
    }
    // Reached only after a break; the message ends with the full resource name of the first view
    // not found, such as ...id/game_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gift panel send area: a RelativeLayout root with seven required children. They are a
 * SendButton, a Button, a LinearLayout, a nested RelativeLayout and three TextViews. Both inflate
 * overloads inflate detached, attach to parent only when asked, and hand the new root to bind.
 * bind walks the IDs in declaration order from btn_double_send_gift to tv_chioce_gift_num_str and
 * stops at the first one that is absent. It then throws a NullPointerException carrying that
 * resource name, so only a complete set of children produces a binding.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.views.SendButton;

public final class LayoutGiftPanelSendViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Resolved by the same child lookup as the plain Button below, so the view in the layout must be
   * a SendButton or the assignment fails with ClassCastException.
   */
  @NonNull
  public final SendButton btnDoubleSendGift;

  @NonNull
  public final Button giftPanelSendButton;

  @NonNull
  public final LinearLayout giftSendBtnLl;

  /**
   * A nested RelativeLayout distinct from the root; both share the RelativeLayout type, but only
   * rootView is returned by getRoot.
   */
  @NonNull
  public final RelativeLayout rlChioceGiftNum;

  @NonNull
  public final TextView tvChioceAnchor;

  @NonNull
  public final TextView tvChioceGiftNum;

  @NonNull
  public final TextView tvChioceGiftNumStr;

  private LayoutGiftPanelSendViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SendButton btnDoubleSendGift, @NonNull Button giftPanelSendButton,
      @NonNull LinearLayout giftSendBtnLl, @NonNull RelativeLayout rlChioceGiftNum,
      @NonNull TextView tvChioceAnchor, @NonNull TextView tvChioceGiftNum,
      @NonNull TextView tvChioceGiftNumStr) {
    this.rootView = rootView;
    this.btnDoubleSendGift = btnDoubleSendGift;
    this.giftPanelSendButton = giftPanelSendButton;
    this.giftSendBtnLl = giftSendBtnLl;
    this.rlChioceGiftNum = rlChioceGiftNum;
    this.tvChioceAnchor = tvChioceAnchor;
    this.tvChioceGiftNum = tvChioceGiftNum;
    this.tvChioceGiftNumStr = tvChioceGiftNumStr;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftPanelSendViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftPanelSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_gift_panel_send_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftPanelSendViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: if both btn_double_send_gift and
      // tv_chioce_anchor are absent, the message names btn_double_send_gift because the break
      // happens before the later lookup runs.
      id = R.id.btn_double_send_gift;
      SendButton btnDoubleSendGift = ViewBindings.findChildViewById(rootView, id);
      if (btnDoubleSendGift == null) {
        break missingId;
      }

      id = R.id.gift_panel_send_button;
      Button giftPanelSendButton = ViewBindings.findChildViewById(rootView, id);
      if (giftPanelSendButton == null) {
        break missingId;
      }

      id = R.id.gift_send_btn_ll;
      LinearLayout giftSendBtnLl = ViewBindings.findChildViewById(rootView, id);
      if (giftSendBtnLl == null) {
        break missingId;
      }

      id = R.id.rl_chioce_gift_num;
      RelativeLayout rlChioceGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (rlChioceGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_chioce_anchor;
      TextView tvChioceAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvChioceAnchor == null) {
        break missingId;
      }

      id = R.id.tv_chioce_gift_num;
      TextView tvChioceGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvChioceGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_chioce_gift_num_str;
      TextView tvChioceGiftNumStr = ViewBindings.findChildViewById(rootView, id);
      if (tvChioceGiftNumStr == null) {
        break missingId;
      }

      return new LayoutGiftPanelSendViewBinding((RelativeLayout) rootView, btnDoubleSendGift,
          giftPanelSendButton, giftSendBtnLl, rlChioceGiftNum, tvChioceAnchor, tvChioceGiftNum,
          tvChioceGiftNumStr);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

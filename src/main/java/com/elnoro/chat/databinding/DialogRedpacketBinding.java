/*
 * Inflates or binds the red packet send form, holding its root LinearLayout and seventeen required
 * child views as final fields. inflate creates the tree without attaching it, adds it to parent on
 * request, and passes it to bind. bind looks up each id in declaration order, reassigning id
 * before every lookup so that the first missing one can be named in the NullPointerException it
 * throws. Three of the fields are EditText, two are ImageView, one is a plain View and the rest
 * are TextView.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of a room's red packet send form: the count and beans typed with their tips, the secret, the level, follow and fans conditions behind the more-conditions switch, the broadcast switch, the delayed or instant grab tabs and the send button.
 */
public final class DialogRedpacketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvRule;

  /**
   * Typed as EditText, so if et_red_number sits on a plain TextView, bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final EditText etRedNumber;

  @NonNull
  public final ImageView ivHintNumber;

  @NonNull
  public final EditText etRedMoney;

  @NonNull
  public final ImageView ivHintMoney;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final EditText etRedPassword;

  @NonNull
  public final TextView tvHidden;

  /**
   * Held as plain View, so the layout can use any container under R.id.layout_conditions. The
   * tvUserLevel, followOnlyView and fansOnlyView lookups are separate and do not check that those
   * views sit inside it.
   */
  @NonNull
  public final View layoutConditions;

  @NonNull
  public final TextView tvUserLevel;

  @NonNull
  public final TextView followOnlyView;

  @NonNull
  public final TextView fansOnlyView;

  @NonNull
  public final TextView tvBroadcast;

  @NonNull
  public final TextView tvBroadcastTip;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvNow;

  /**
   * btnSend is a TextView, not a Button, so any TextView subclass under R.id.btn_send satisfies
   * the lookup.
   */
  @NonNull
  public final TextView btnSend;

  /**
   * Private; the eighteen parameters match the root plus the seventeen lookups in bind, in the
   * same order.
   */
  private DialogRedpacketBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRule, @NonNull EditText etRedNumber, @NonNull ImageView ivHintNumber, @NonNull EditText etRedMoney, @NonNull ImageView ivHintMoney, @NonNull TextView tvTotal, @NonNull EditText etRedPassword, @NonNull TextView tvHidden, @NonNull View layoutConditions, @NonNull TextView tvUserLevel, @NonNull TextView followOnlyView, @NonNull TextView fansOnlyView, @NonNull TextView tvBroadcast, @NonNull TextView tvBroadcastTip, @NonNull TextView tvDelay, @NonNull TextView tvNow, @NonNull TextView btnSend) {
    this.rootView = rootView;
    this.tvRule = tvRule;
    this.etRedNumber = etRedNumber;
    this.ivHintNumber = ivHintNumber;
    this.etRedMoney = etRedMoney;
    this.ivHintMoney = ivHintMoney;
    this.tvTotal = tvTotal;
    this.etRedPassword = etRedPassword;
    this.tvHidden = tvHidden;
    this.layoutConditions = layoutConditions;
    this.tvUserLevel = tvUserLevel;
    this.followOnlyView = followOnlyView;
    this.fansOnlyView = fansOnlyView;
    this.tvBroadcast = tvBroadcast;
    this.tvBroadcastTip = tvBroadcastTip;
    this.tvDelay = tvDelay;
    this.tvNow = tvNow;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedpacketBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root gets no layout params from a container until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedpacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the form's LinearLayout, not parent; the manual
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_redpacket, parent, false);
    // parent must be non-null when attachToParent is true. Since the add comes before bind, a
    // failed bind leaves the root inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedpacketBinding bind(@NonNull View root) {
    int id;
    // Every break leaves id at the failing lookup. For example, a layout without tv_user_level
    // clears nine checks (tv_rule through layout_conditions), breaks at the tenth, and the message
    // names id/tv_user_level.
    missingId: {
      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(root, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.et_red_number;
      EditText etRedNumber = ViewBindings.findChildViewById(root, id);
      if (etRedNumber == null) {
        break missingId;
      }

      id = R.id.iv_hint_number;
      ImageView ivHintNumber = ViewBindings.findChildViewById(root, id);
      if (ivHintNumber == null) {
        break missingId;
      }

      id = R.id.et_red_money;
      EditText etRedMoney = ViewBindings.findChildViewById(root, id);
      if (etRedMoney == null) {
        break missingId;
      }

      id = R.id.iv_hint_money;
      ImageView ivHintMoney = ViewBindings.findChildViewById(root, id);
      if (ivHintMoney == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView tvTotal = ViewBindings.findChildViewById(root, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.et_red_password;
      EditText etRedPassword = ViewBindings.findChildViewById(root, id);
      if (etRedPassword == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      TextView tvHidden = ViewBindings.findChildViewById(root, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.layout_conditions;
      View layoutConditions = ViewBindings.findChildViewById(root, id);
      if (layoutConditions == null) {
        break missingId;
      }

      id = R.id.tv_user_level;
      TextView tvUserLevel = ViewBindings.findChildViewById(root, id);
      if (tvUserLevel == null) {
        break missingId;
      }

      id = R.id.follow_only_view;
      TextView followOnlyView = ViewBindings.findChildViewById(root, id);
      if (followOnlyView == null) {
        break missingId;
      }

      id = R.id.fans_only_view;
      TextView fansOnlyView = ViewBindings.findChildViewById(root, id);
      if (fansOnlyView == null) {
        break missingId;
      }

      id = R.id.tv_broadcast;
      TextView tvBroadcast = ViewBindings.findChildViewById(root, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      id = R.id.tv_broadcast_tip;
      TextView tvBroadcastTip = ViewBindings.findChildViewById(root, id);
      if (tvBroadcastTip == null) {
        break missingId;
      }

      id = R.id.tv_delay;
      TextView tvDelay = ViewBindings.findChildViewById(root, id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tv_now;
      TextView tvNow = ViewBindings.findChildViewById(root, id);
      if (tvNow == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(root, id);
      if (btnSend == null) {
        break missingId;
      }
      // The root is cast rather than looked up, so a root other than LinearLayout throws
      // ClassCastException even after all seventeen lookups succeed.
      return new DialogRedpacketBinding((LinearLayout) root, tvRule, etRedNumber, ivHintNumber, etRedMoney, ivHintMoney, tvTotal, etRedPassword, tvHidden, layoutConditions, tvUserLevel, followOnlyView, fansOnlyView, tvBroadcast, tvBroadcastTip, tvDelay, tvNow, btnSend);
    }
    // Reached only through a break; getResourceName maps id to its package:type/entry name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

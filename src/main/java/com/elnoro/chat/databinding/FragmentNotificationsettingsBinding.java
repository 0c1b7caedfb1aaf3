/*
 * Inflates the notification settings layout and exposes its action bar, text rows and pay-message
 * container as final fields. The single inflate path creates the tree and optionally attaches it.
 * It then resolves eight children one by one, and any absent child aborts with a
 * NullPointerException carrying that child's resource name. Lookups run in declaration order, so
 * when several children are absent the reported id is always the first one.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elnoro.baselibrary.view.ActionBarView;

import com.bralefen.R;

/**
 * Binding of the notification settings page: heads-up and auto-clean switches, the price per private message, and clearing old or all conversations.
 */
public final class FragmentNotificationsettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView titleView;

  @NonNull
  public final TextView tvNotify;

  /**
   * Held as a LinearLayout, so the element behind cl_pay_msg must be a LinearLayout or the
   * assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clPayMsg;

  @NonNull
  public final TextView tvChargePrivateMsg;

  @NonNull
  public final TextView tvAutoDeleteMsg;

  @NonNull
  public final TextView tvDeleteSessionTip;

  /**
   * Typed as TextView, so the element behind layout_clear_session must be a text view; otherwise
   * the assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final TextView layoutClearSession;

  /**
   * Like layoutClearSession, this must be a TextView in the layout.
   */
  @NonNull
  public final TextView layoutClearAllSession;

  private FragmentNotificationsettingsBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView titleView, @NonNull TextView tvNotify, @NonNull LinearLayout clPayMsg, @NonNull TextView tvChargePrivateMsg, @NonNull TextView tvAutoDeleteMsg, @NonNull TextView tvDeleteSessionTip, @NonNull TextView layoutClearSession, @NonNull TextView layoutClearAllSession) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.tvNotify = tvNotify;
    this.clPayMsg = clPayMsg;
    this.tvChargePrivateMsg = tvChargePrivateMsg;
    this.tvAutoDeleteMsg = tvAutoDeleteMsg;
    this.tvDeleteSessionTip = tvDeleteSessionTip;
    this.layoutClearSession = layoutClearSession;
    this.layoutClearAllSession = layoutClearAllSession;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, because addView below does it
    // once. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notificationsettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each id assignment comes just before its lookup, so a break carries the failing view's id.
    // For example, if tv_notify is found but cl_pay_msg is not, the message names cl_pay_msg.
    missingId: {
      id = R.id.title_view;
      ActionBarView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      TextView tvNotify = ViewBindings.findChildViewById(root, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.cl_pay_msg;
      LinearLayout clPayMsg = ViewBindings.findChildViewById(root, id);
      if (clPayMsg == null) {
        break missingId;
      }

      id = R.id.tv_charge_private_msg;
      TextView tvChargePrivateMsg = ViewBindings.findChildViewById(root, id);
      if (tvChargePrivateMsg == null) {
        break missingId;
      }

      id = R.id.tv_auto_delete_msg;
      TextView tvAutoDeleteMsg = ViewBindings.findChildViewById(root, id);
      if (tvAutoDeleteMsg == null) {
        break missingId;
      }

      id = R.id.tv_delete_session_tip;
      TextView tvDeleteSessionTip = ViewBindings.findChildViewById(root, id);
      if (tvDeleteSessionTip == null) {
        break missingId;
      }

      id = R.id.layout_clear_session;
      TextView layoutClearSession = ViewBindings.findChildViewById(root, id);
      if (layoutClearSession == null) {
        break missingId;
      }

      id = R.id.layout_clear_all_session;
      TextView layoutClearAllSession = ViewBindings.findChildViewById(root, id);
      if (layoutClearAllSession == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast assumes a LinearLayout at the
      // top of the layout.
      return new FragmentNotificationsettingsBinding((LinearLayout) root, titleView, tvNotify, clPayMsg, tvChargePrivateMsg, tvAutoDeleteMsg, tvDeleteSessionTip, layoutClearSession, layoutClearAllSession);
    }
    // Resolves the id to its resource name for the message; for a missing clear-all row it ends in
    // "id/layout_clear_all_session".
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

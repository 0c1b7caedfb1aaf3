/*
 * Binds the wallet layout to its action bar, balance texts, the to-B row and its text, the entry
 * buttons and badge, and the tip text. Both inflate overloads end in the three-argument one. It
 * inflates the layout, optionally adds it to a parent, and looks up eleven child views in a fixed
 * order. Either every lookup succeeds and a binding with all non-null fields is returned, or a
 * NullPointerException names the first missing ID.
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
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the wallet: balances, the to-B bean line and the charge, exchange, withdraw and bill entries.
 */
public final class FragmentWalletBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot; it is the only field not found by a lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBarView;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvVoiceCoin;

  @NonNull
  public final LinearLayout layoutToB;

  @NonNull
  public final TextView tvToBBean;

  @NonNull
  public final TextView chargeButton;

  /**
   * Typed as plain View, so any view class under this ID passes the lookup, and callers get only
   * View members without a cast.
   */
  @NonNull
  public final View firstChargeBadge;

  @NonNull
  public final TextView exchangeButton;

  @NonNull
  public final TextView withdrawButton;

  @NonNull
  public final TextView billEntry;

  @NonNull
  public final TextView incomeTip;

  /**
   * Private: only the lookup path in inflate builds it, after all eleven references were found.
   */
  private FragmentWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBarView,
      @NonNull TextView tvBalance,
      @NonNull TextView tvVoiceCoin,
      @NonNull LinearLayout layoutToB,
      @NonNull TextView tvToBBean,
      @NonNull TextView chargeButton,
      @NonNull View firstChargeBadge,
      @NonNull TextView exchangeButton,
      @NonNull TextView withdrawButton,
      @NonNull TextView billEntry,
      @NonNull TextView incomeTip) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.tvBalance = tvBalance;
    this.tvVoiceCoin = tvVoiceCoin;
    this.layoutToB = layoutToB;
    this.tvToBBean = tvToBBean;
    this.chargeButton = chargeButton;
    this.firstChargeBadge = firstChargeBadge;
    this.exchangeButton = exchangeButton;
    this.withdrawButton = withdrawButton;
    this.billEntry = billEntry;
    this.incomeTip = incomeTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the returned root is detached and gets no layout
   * params from a parent.
   */
  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root, which the lookups and the cast below
    // need; the explicit addView does the attaching instead.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Tracks the ID of the current lookup so the throw can name it.
    int id;
    // A null lookup breaks out of this labeled block past the return, straight to the throw.
    missingId: {
      id = R.id.action_bar_view;
      // findChildViewById searches only below root, never root itself. A match of a different
      // class throws ClassCastException at the assignment.
      ActionBarView actionBarView = ViewBindings.findChildViewById(root, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(root, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_voice_coin;
      TextView tvVoiceCoin = ViewBindings.findChildViewById(root, id);
      if (tvVoiceCoin == null) {
        break missingId;
      }

      id = R.id.layout_to_b;
      LinearLayout layoutToB = ViewBindings.findChildViewById(root, id);
      if (layoutToB == null) {
        break missingId;
      }

      id = R.id.tv_to_b_bean;
      TextView tvToBBean = ViewBindings.findChildViewById(root, id);
      if (tvToBBean == null) {
        break missingId;
      }

      id = R.id.charge_button;
      TextView chargeButton = ViewBindings.findChildViewById(root, id);
      if (chargeButton == null) {
        break missingId;
      }

      id = R.id.first_charge_badge;
      // The lookup is typed as View, so this check fails only when the ID is absent.
      View firstChargeBadge = ViewBindings.findChildViewById(root, id);
      if (firstChargeBadge == null) {
        break missingId;
      }

      id = R.id.exchange_button;
      TextView exchangeButton = ViewBindings.findChildViewById(root, id);
      if (exchangeButton == null) {
        break missingId;
      }

      id = R.id.withdraw_button;
      TextView withdrawButton = ViewBindings.findChildViewById(root, id);
      if (withdrawButton == null) {
        break missingId;
      }

      id = R.id.bill_entry;
      TextView billEntry = ViewBindings.findChildViewById(root, id);
      if (billEntry == null) {
        break missingId;
      }

      id = R.id.income_tip;
      TextView incomeTip = ViewBindings.findChildViewById(root, id);
      if (incomeTip == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new FragmentWalletBinding((LinearLayout) root, actionBarView, tvBalance, tvVoiceCoin, layoutToB, tvToBBean, chargeButton, firstChargeBadge, exchangeButton, withdrawButton, billEntry, incomeTip);
    }
    // Example: with bill_entry removed from the layout, the ten earlier lookups pass and id is
    // R.id.bill_entry. The message then ends with that ID's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

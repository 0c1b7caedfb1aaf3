/*
 * Inflates or binds the guard charge dialog and exposes its eight required views as final fields.
 * inflate only creates the view tree and then defers to bind, which looks the views up in a fixed
 * order and builds the holder once all of them are found. The first id that is absent stops
 * binding with a NullPointerException that names it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binds dialog_mini_guard_charge: the room's guard panel (title, close, the anchor's guards, the two guard types, the viewer's guard state, the price gears and the pay button).
 */
public final class DialogMiniGuardChargeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from their ids, which all carry a guard_ prefix; this field comes from
   * R.id.guard_title_view.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Only a View is required here, so any widget type under guard_close_view is accepted.
   */
  @NonNull
  public final View closeView;

  /**
   * Filled from R.id.guard_user_list, not from an id named after the field.
   */
  @NonNull
  public final RecyclerView guardList;

  @NonNull
  public final TextView loveTab;

  @NonNull
  public final TextView specialTab;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final RecyclerView priceList;

  @NonNull
  public final TextView payButton;

  /**
   * Public constructor; unlike bind, it takes the views as given without any lookup.
   */
  public DialogMiniGuardChargeBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull View closeView, @NonNull RecyclerView guardList, @NonNull TextView loveTab, @NonNull TextView specialTab, @NonNull TextView statusView, @NonNull RecyclerView priceList, @NonNull TextView payButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.closeView = closeView;
    this.guardList = guardList;
    this.loveTab = loveTab;
    this.specialTab = specialTab;
    this.statusView = statusView;
    this.priceList = priceList;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniGuardChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniGuardChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual add keeps the returned root as the layout's own
    // LinearLayout. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_mini_guard_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniGuardChargeBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the failing id. If guard_love_tab is absent, for instance,
    // titleView, closeView and guardList have already been found, the later four lookups are
    // skipped, and the message names guard_love_tab.
    missingId: {
      id = R.id.guard_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.guard_close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.guard_user_list;
      RecyclerView guardList = ViewBindings.findChildViewById(rootView, id);
      if (guardList == null) {
        break missingId;
      }
      id = R.id.guard_love_tab;
      TextView loveTab = ViewBindings.findChildViewById(rootView, id);
      if (loveTab == null) {
        break missingId;
      }
      id = R.id.guard_special_tab;
      TextView specialTab = ViewBindings.findChildViewById(rootView, id);
      if (specialTab == null) {
        break missingId;
      }
      id = R.id.guard_status_view;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      id = R.id.guard_price_list;
      RecyclerView priceList = ViewBindings.findChildViewById(rootView, id);
      if (priceList == null) {
        break missingId;
      }
      id = R.id.guard_pay_button;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogMiniGuardChargeBinding((LinearLayout) rootView, titleView, closeView, guardList, loveTab, specialTab, statusView, priceList, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

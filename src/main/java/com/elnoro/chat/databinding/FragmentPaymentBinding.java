/*
 * Inflates fragment_payment and holds its action bar, balance text, amount list, amount input,
 * description, two pay rows and help text. The single inflate path creates the tree, optionally
 * attaches it, then resolves eight children in field order. The first child not found ends the
 * method with a NullPointerException naming its resource id. Otherwise the private constructor
 * stores all eight, and inflate is the only way to get an instance.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the recharge screen: balance, amounts, a typed amount and the two pay buttons.
 */
public final class FragmentPaymentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView tvBalance;

  /**
   * Typed as androidx RecyclerView, so the element behind recycler_view must be a RecyclerView or
   * a subclass.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as an EditText, so et_money must be an editable text field in the layout, or the
   * assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final EditText etMoney;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final LinearLayout llAliPay;

  @NonNull
  public final LinearLayout llWxPay;

  @NonNull
  public final TextView tvHelp;

  private FragmentPaymentBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull TextView tvBalance, @NonNull RecyclerView recyclerView, @NonNull EditText etMoney,
      @NonNull TextView tvDescribe, @NonNull LinearLayout llAliPay, @NonNull LinearLayout llWxPay,
      @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tvBalance = tvBalance;
    this.recyclerView = recyclerView;
    this.etMoney = etMoney;
    this.tvDescribe = tvDescribe;
    this.llAliPay = llAliPay;
    this.llWxPay = llWxPay;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params declared on the root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment is done once below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each id assignment just before its lookup means a break always carries the failing id. If
    // tv_balance is present but recycler_view is not, the message names recycler_view.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(root, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.et_money;
      EditText etMoney = ViewBindings.findChildViewById(root, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(root, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.ll_ali_pay;
      LinearLayout llAliPay = ViewBindings.findChildViewById(root, id);
      if (llAliPay == null) {
        break missingId;
      }

      id = R.id.ll_wx_pay;
      LinearLayout llWxPay = ViewBindings.findChildViewById(root, id);
      if (llWxPay == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(root, id);
      if (tvHelp == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a LinearLayout for the
      // cast.
      return new FragmentPaymentBinding((LinearLayout) root, actionBar, tvBalance, recyclerView,
          etMoney, tvDescribe, llAliPay, llWxPay, tvHelp);
    }
    // Converts the remembered id to its resource name so the message identifies the absent view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the real-name layout and resolves six required child views into final fields: an
 * ActionBarView, two EditText fields, two ImageView buttons and a submit TextView. inflate only
 * inflates the layout and optionally attaches it. The lookup lives in the public bind(View), so an
 * already inflated tree can be bound without inflating again. bind checks the ids in a fixed order
 * and throws a NullPointerException naming the first id that has no matching view.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the real-name page: the name and ID card fields, each with its clear button.
 */
public final class FragmentLoginRealBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final EditText loginRealNameTv;

  @NonNull
  public final ImageView realNameClear;

  @NonNull
  public final EditText loginRealIdTv;

  @NonNull
  public final ImageView realIdClear;

  @NonNull
  public final TextView realSubmit;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null value
   * for every argument.
   */
  private FragmentLoginRealBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull EditText loginRealNameTv,
      @NonNull ImageView realNameClear,
      @NonNull EditText loginRealIdTv,
      @NonNull ImageView realIdClear,
      @NonNull TextView realSubmit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.loginRealNameTv = loginRealNameTv;
    this.realNameClear = realNameClear;
    this.loginRealIdTv = loginRealIdTv;
    this.realIdClear = realIdClear;
    this.realSubmit = realSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginRealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params that fit it. Because attach is false,
    // the returned view is the layout root, which is what bind expects.
    View root = inflater.inflate(R.layout.fragment_login_real, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginRealBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which error is reported. If action_bar is present but
    // login_real_name_tv is absent, id stays R.id.login_real_name_tv and the message names it; the
    // remaining ids are not checked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.login_real_name_tv;
      EditText loginRealNameTv = ViewBindings.findChildViewById(rootView, id);
      if (loginRealNameTv == null) {
        break missingId;
      }

      id = R.id.real_name_clear;
      ImageView realNameClear = ViewBindings.findChildViewById(rootView, id);
      if (realNameClear == null) {
        break missingId;
      }

      id = R.id.login_real_id_tv;
      EditText loginRealIdTv = ViewBindings.findChildViewById(rootView, id);
      if (loginRealIdTv == null) {
        break missingId;
      }

      id = R.id.real_id_clear;
      ImageView realIdClear = ViewBindings.findChildViewById(rootView, id);
      if (realIdClear == null) {
        break missingId;
      }

      id = R.id.real_submit;
      TextView realSubmit = ViewBindings.findChildViewById(rootView, id);
      if (realSubmit == null) {
        break missingId;
      }

      return new FragmentLoginRealBinding((LinearLayout) rootView, actionBar, loginRealNameTv, realNameClear, loginRealIdTv, realIdClear, realSubmit);
    }
    // getResourceName yields the full package:type/entry name. For example, the message ends in
    // id/real_submit when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the account page layout: a LinearLayout root holding an ActionBarView, three
 * TextBottomView rows, three TextViews and a LoadingView. Both inflate overloads lead to the
 * three-argument one. That method inflates fragment_account and looks up the eight children in one
 * pass before calling the private constructor. There is no separate bind entry point, so a binding
 * can only come from a fresh inflation.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.baselibrary.view.LoadingView;
import com.elnoro.baselibrary.view.TextBottomView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elnoro.baselibrary.view.ActionBarView;

import com.bralefen.R;

/**
 * Binding of the account page: the bound phone, WeChat and QQ rows, the login password, real name and account destroy rows, and the loading view over them while the bindings load.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextBottomView phoneView;

  @NonNull
  public final TextBottomView wechatView;

  @NonNull
  public final TextBottomView qqView;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final TextView realNameTv;

  @NonNull
  public final TextView destroyTv;

  @NonNull
  public final LoadingView loadingView;

  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull TextBottomView phoneView, @NonNull TextBottomView wechatView, @NonNull TextBottomView qqView, @NonNull TextView passwordTv, @NonNull TextView realNameTv, @NonNull TextView destroyTv, @NonNull LoadingView loadingView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.phoneView = phoneView;
    this.wechatView = wechatView;
    this.qqView = qqView;
    this.passwordTv = passwordTv;
    this.realNameTv = realNameTv;
    this.destroyTv = destroyTv;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching, so the caller decides where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is reassigned before each search so that, after a break, it still holds the failed
    // lookup. Only that first miss is reported, even if later views are also absent.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.phone_view;
      TextBottomView phoneView = ViewBindings.findChildViewById(root, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.wechat_view;
      TextBottomView wechatView = ViewBindings.findChildViewById(root, id);
      if (wechatView == null) {
        break missingId;
      }

      id = R.id.qq_view;
      TextBottomView qqView = ViewBindings.findChildViewById(root, id);
      if (qqView == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(root, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.real_name_tv;
      TextView realNameTv = ViewBindings.findChildViewById(root, id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.destroy_tv;
      TextView destroyTv = ViewBindings.findChildViewById(root, id);
      if (destroyTv == null) {
        break missingId;
      }

      // Looked up last. If loading_view is absent, the seven earlier views were found but are
      // dropped, because the binding is never built.
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(root, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; the arguments follow the
      // constructor's parameter order.
      return new FragmentAccountBinding((LinearLayout) root, actionBar, phoneView, wechatView, qqView, passwordTv, realNameTv, destroyTv, loadingView);
    }
    // getResourceName gives the package-qualified name of the failed id, so the message reads like
    // ...id/phone_view rather than a bare integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

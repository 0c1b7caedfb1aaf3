/*
 * Inflates the login screen and finds its two sign-in buttons, the code button and the password
 * button. The one-argument inflate passes a null parent and attaches nothing. The three-argument
 * form does the lookups itself and throws when either button is missing.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding of the login screen: the ways to sign in, over the container its pages open in.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnLoginCode;

  @NonNull
  public final TextView btnLoginPwd;

  /**
   * Public, so a caller can wrap views it found itself; inflate is the route that checks both
   * buttons exist.
   */
  public ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLoginCode,
      @NonNull TextView btnLoginPwd) {
    this.rootView = rootView;
    this.btnLoginCode = btnLoginCode;
    this.btnLoginPwd = btnLoginPwd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // btn_login_code is looked up first, so a layout missing both buttons reports btn_login_code;
    // id holds the id last tried.
    missingId: {
      id = R.id.btn_login_code;
      TextView btnLoginCode = ViewBindings.findChildViewById(root, id);
      if (btnLoginCode == null) {
        break missingId;
      }

      id = R.id.btn_login_pwd;
      TextView btnLoginPwd = ViewBindings.findChildViewById(root, id);
      if (btnLoginPwd == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another root type throws ClassCastException.
      return new ActivityLoginBinding((FrameLayout) root, btnLoginCode, btnLoginPwd);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the password login layout and resolves its five required child views into typed final
 * fields. Both inflate overloads end in the three-argument one. It inflates the layout detached,
 * adds it to the parent only on request, and then looks up each id in a fixed order. A view that
 * is not found stops the lookups with an exception naming its id; otherwise the views go to the
 * constructor.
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
 * Binding of the password login screen.
 */
public final class FragmentLoginPwdBinding implements ViewBinding {
  /**
   * This is the same view that getRoot returns. It must be a LinearLayout because inflate casts
   * the inflated root to that type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText phoneNum;

  @NonNull
  public final EditText pwd;

  @NonNull
  public final ImageView pwdToggle;

  @NonNull
  public final TextView login;

  /**
   * The constructor is public, so a caller can build a binding from views it found itself. Only
   * inflate checks that every view exists.
   */
  public FragmentLoginPwdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back,
      @NonNull EditText phoneNum,
      @NonNull EditText pwd,
      @NonNull ImageView pwdToggle,
      @NonNull TextView login) {
    this.rootView = rootView;
    this.back = back;
    this.phoneNum = phoneNum;
    this.pwd = pwd;
    this.pwdToggle = pwdToggle;
    this.login = login;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container. attachToParent is false, so
    // parent.addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the inflater returns the layout
    // root itself rather than the parent. Attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_login_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the first missing
    // view. For example, if back and phone_num exist but pwd does not, id ends as R.id.pwd and the
    // lookups for pwd_toggle and login never run.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(root, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.phone_num;
      EditText phoneNum = ViewBindings.findChildViewById(root, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.pwd;
      EditText pwd = ViewBindings.findChildViewById(root, id);
      if (pwd == null) {
        break missingId;
      }

      id = R.id.pwd_toggle;
      ImageView pwdToggle = ViewBindings.findChildViewById(root, id);
      if (pwdToggle == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(root, id);
      if (login == null) {
        break missingId;
      }

      return new FragmentLoginPwdBinding((LinearLayout) root, back, phoneNum, pwd, pwdToggle, login);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message ends in
    // something like id/pwd rather than a raw number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the set-password layout and gathers twelve views plus the root. These are the action
 * bar, a phone text, a code section with its CodeView and two text views, a password section with
 * two EditText fields each paired with an ImageView, and a confirm button. inflate creates the
 * tree unattached, optionally adds it to the parent, then looks up twelve ids in a fixed order.
 * The first absent id ends the lookups with a NullPointerException that names it. When all are
 * present, the constructor stores them with the LinearLayout root that getRoot returns.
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
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.CodeView;

/**
 * Binding of the set-password screen: the sms-code step and the two password fields.
 */
public final class FragmentSetPwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout codeLayout;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final TextView codeMiss;

  @NonNull
  public final LinearLayout pwdLayout;

  @NonNull
  public final EditText pwd1;

  @NonNull
  public final ImageView pwd1Toggle;

  @NonNull
  public final EditText pwd2;

  @NonNull
  public final ImageView pwd2Toggle;

  @NonNull
  public final TextView confirmButton;

  public FragmentSetPwdBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar,
      @NonNull TextView phoneText,
      @NonNull LinearLayout codeLayout,
      @NonNull CodeView codeView,
      @NonNull TextView resendCode,
      @NonNull TextView codeMiss,
      @NonNull LinearLayout pwdLayout,
      @NonNull EditText pwd1,
      @NonNull ImageView pwd1Toggle,
      @NonNull EditText pwd2,
      @NonNull ImageView pwd2Toggle,
      @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.phoneText = phoneText;
    this.codeLayout = codeLayout;
    this.codeView = codeView;
    this.resendCode = resendCode;
    this.codeMiss = codeMiss;
    this.pwdLayout = pwdLayout;
    this.pwd1 = pwd1;
    this.pwd1Toggle = pwd1Toggle;
    this.pwd2 = pwd2;
    this.pwd2Toggle = pwd2Toggle;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the result is the layout root, not the parent; a non-null
    // parent still provides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_set_pwd, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    int id;
    // A break from any failed lookup below jumps past the return to the error path, with id still
    // holding the failing resource id.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(root, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.code_layout;
      LinearLayout codeLayout = ViewBindings.findChildViewById(root, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.code_view;
      CodeView codeView = ViewBindings.findChildViewById(root, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.resend_code;
      TextView resendCode = ViewBindings.findChildViewById(root, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.code_miss;
      TextView codeMiss = ViewBindings.findChildViewById(root, id);
      if (codeMiss == null) {
        break missingId;
      }

      id = R.id.pwd_layout;
      LinearLayout pwdLayout = ViewBindings.findChildViewById(root, id);
      if (pwdLayout == null) {
        break missingId;
      }

      id = R.id.pwd1;
      EditText pwd1 = ViewBindings.findChildViewById(root, id);
      if (pwd1 == null) {
        break missingId;
      }

      id = R.id.pwd1_toggle;
      ImageView pwd1Toggle = ViewBindings.findChildViewById(root, id);
      if (pwd1Toggle == null) {
        break missingId;
      }

      id = R.id.pwd2;
      EditText pwd2 = ViewBindings.findChildViewById(root, id);
      if (pwd2 == null) {
        break missingId;
      }

      id = R.id.pwd2_toggle;
      ImageView pwd2Toggle = ViewBindings.findChildViewById(root, id);
      if (pwd2Toggle == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All twelve lookups succeeded by this point; the cast needs the layout root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new FragmentSetPwdBinding((LinearLayout) root, actionBar, phoneText, codeLayout, codeView, resendCode, codeMiss, pwdLayout, pwd1, pwd1Toggle, pwd2, pwd2Toggle, confirmButton);
    }
    // For example, if pwd2_toggle is absent but every id before it is found, id holds
    // R.id.pwd2_toggle and the message ends with id/pwd2_toggle; confirm_button is then never
    // looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

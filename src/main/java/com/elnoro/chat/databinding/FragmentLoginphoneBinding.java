/*
 * Inflates the sms-code login layout and resolves fourteen required views under a ConstraintLayout
 * root. The views cover a header, a title and subtitle, the phone entry with its delete and next
 * controls, a code input with send and confirm controls, a login area, and two Group helpers.
 * inflate inflates the layout detached, attaches it to the parent only on request, and then runs
 * the lookups in field order. If every view is found, a binding is built; otherwise the first
 * missing id is reported in a NullPointerException.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.CodeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding of the sms-code login screen: the phone stage (number, next) and the code stage (code boxes, resend, sign in).
 */
public final class FragmentLoginphoneBinding implements ViewBinding {
  /**
   * This is the same view that getRoot returns. Its type is ConstraintLayout, the type the root is
   * cast to when the binding is built.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView header;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubtitle;

  /**
   * loginPhoneEt is the only EditText in the binding. The entered number is read from it by
   * callers; the binding itself attaches no listeners or filters.
   */
  @NonNull
  public final EditText loginPhoneEt;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNext;

  /**
   * groupPhone is a ConstraintLayout Group, and setting its visibility applies to every view it
   * references. The binding only holds the reference and never changes visibility itself.
   */
  @NonNull
  public final Group groupPhone;

  /**
   * inputCode is typed CodeView. If the layout declares a different class under input_code, the
   * assignment in inflate fails with ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final CodeView inputCode;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvOk;

  /**
   * layoutLogin is held as a plain View, so callers get only View methods, whatever concrete class
   * the layout uses for it.
   */
  @NonNull
  public final View layoutLogin;

  @NonNull
  public final TextView btnLogin;

  /**
   * groupCode is the counterpart of groupPhone. Both groups are always present in a built binding,
   * and choosing which one is visible is left to the caller.
   */
  @NonNull
  public final Group groupCode;

  /**
   * The constructor is public and does no checks, so non-null arguments are only guaranteed when a
   * binding comes from inflate.
   */
  public FragmentLoginphoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView header,
      @NonNull ImageView ivBack,
      @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle,
      @NonNull EditText loginPhoneEt,
      @NonNull TextView tvDelete,
      @NonNull TextView tvNext,
      @NonNull Group groupPhone,
      @NonNull CodeView inputCode,
      @NonNull TextView tvSendCode,
      @NonNull TextView tvOk,
      @NonNull View layoutLogin,
      @NonNull TextView btnLogin,
      @NonNull Group groupCode) {
    this.rootView = rootView;
    this.header = header;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.loginPhoneEt = loginPhoneEt;
    this.tvDelete = tvDelete;
    this.tvNext = tvNext;
    this.groupPhone = groupPhone;
    this.inputCode = inputCode;
    this.tvSendCode = tvSendCode;
    this.tvOk = tvOk;
    this.layoutLogin = layoutLogin;
    this.btnLogin = btnLogin;
    this.groupCode = groupCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginphoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginphoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the call returns the layout root, which
    // the lookups below search.
    View root = inflater.inflate(R.layout.fragment_loginphone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Fourteen lookups run inside the labeled block, and each assigns id first. A break therefore
    // leaves id on the view that was not found. If header through tv_next exist but group_phone
    // does not, id is R.id.group_phone and the last six lookups are skipped.
    missingId: {
      id = R.id.header;
      ActionBarView header = ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(root, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.login_phone_et;
      EditText loginPhoneEt = ViewBindings.findChildViewById(root, id);
      if (loginPhoneEt == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(root, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(root, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.group_phone;
      // ViewBindings.findChildViewById is generic, and the cast to Group happens at this
      // assignment. A view with this id of the wrong class fails here with ClassCastException.
      Group groupPhone = ViewBindings.findChildViewById(root, id);
      if (groupPhone == null) {
        break missingId;
      }

      id = R.id.input_code;
      CodeView inputCode = ViewBindings.findChildViewById(root, id);
      if (inputCode == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(root, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(root, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.layout_login;
      View layoutLogin = ViewBindings.findChildViewById(root, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(root, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.group_code;
      Group groupCode = ViewBindings.findChildViewById(root, id);
      if (groupCode == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout. It runs only after all
      // fourteen views were found.
      return new FragmentLoginphoneBinding((ConstraintLayout) root, header, ivBack, tvTitle, tvSubtitle, loginPhoneEt, tvDelete, tvNext, groupPhone, inputCode, tvSendCode, tvOk, layoutLogin, btnLogin, groupCode);
    }
    // Control reaches this point only through a break, so id always holds a real lookup id here.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

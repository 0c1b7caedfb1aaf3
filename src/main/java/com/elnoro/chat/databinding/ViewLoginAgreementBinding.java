/*
 * Builds or binds view_login_agreement and exposes its content text and agree and disagree buttons
 * as typed fields. The inflate overloads end in bind. bind checks the three ids in order and only
 * then casts the root to LinearLayout and calls the private constructor, so a returned binding has
 * every view set.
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

/**
 * Binds view_login_agreement (and any layout with the same children): the agreement text and
 * the agree and disagree buttons. The first missing child aborts the bind.
 */
public final class ViewLoginAgreementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnAgree;

  @NonNull
  public final TextView btnDisagree;

  private ViewLoginAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView btnAgree, @NonNull TextView btnDisagree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnAgree = btnAgree;
    this.btnDisagree = btnDisagree;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's XML layout params are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params, with attachToRoot false. addView below
    // attaches the root when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_login_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginAgreementBinding bind(@NonNull View rootView) {
    // The current id is kept so the exception can name the child that failed. Example: with
    // tv_content absent, the first lookup breaks out and neither button is looked up.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }
      id = R.id.btn_agree;
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }
      id = R.id.btn_disagree;
      TextView btnDisagree = ViewBindings.findChildViewById(rootView, id);
      if (btnDisagree == null) {
        break missingId;
      }
      // Only reached with all three children found; the cast fails with ClassCastException for a
      // root of another type.
      return new ViewLoginAgreementBinding((LinearLayout) rootView, tvContent, btnAgree, btnDisagree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

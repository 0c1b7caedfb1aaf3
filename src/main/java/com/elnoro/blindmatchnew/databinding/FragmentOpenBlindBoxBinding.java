/*
 * Holds typed references to the views of fragment_open_blind_box, including a nested binding for
 * the included top bar. inflate parses the layout and hands its root to bind, which looks the
 * views up in a fixed order and throws on the first one it cannot find. The top bar's own views
 * are bound as soon as its container is found, before the rest of this layout is checked.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding for fragment_open_blind_box. The open-box page: top bar, rule button, the two fly rows,
 * the list container, the day's remaining count and the open button with its text.
 */
public final class FragmentOpenBlindBoxBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Binding of the view with id layout_top, built by LayoutOpenBlindTopBinding.bind. The back
   * button and title are reached through this field.
   */
  @NonNull
  public final LayoutOpenBlindTopBinding layoutTop;

  @NonNull
  public final TextView btnRule;

  @NonNull
  public final TextView tvSurplusCount;

  @NonNull
  public final FrameLayout btnSend;

  @NonNull
  public final TextView tvBtnSendMessage;

  private FragmentOpenBlindBoxBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutOpenBlindTopBinding layoutTop,
      @NonNull TextView btnRule, @NonNull TextView tvSurplusCount, @NonNull FrameLayout btnSend,
      @NonNull TextView tvBtnSendMessage) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.btnRule = btnRule;
    this.tvSurplusCount = tvSurplusCount;
    this.btnSend = btnSend;
    this.tvBtnSendMessage = tvBtnSendMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenBlindBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, and parent only supplies layout params. The manual addView
    // below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_blind_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenBlindBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_top;
      View layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }
      // Binding the top bar here means a missing back_view or title_view throws from
      // LayoutOpenBlindTopBinding.bind, naming that view, before btn_rule is even looked up. The
      // layout_top view must also be a ConstraintLayout for that bind to succeed.
      LayoutOpenBlindTopBinding bindingLayoutTop = LayoutOpenBlindTopBinding.bind(layoutTop);
      id = R.id.btn_rule;
      TextView btnRule = ViewBindings.findChildViewById(rootView, id);
      if (btnRule == null) {
        break missingId;
      }
      id = R.id.tv_surplus_count;
      TextView tvSurplusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplusCount == null) {
        break missingId;
      }
      id = R.id.btn_send;
      FrameLayout btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }
      id = R.id.tv_btn_send_message;
      TextView tvBtnSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSendMessage == null) {
        break missingId;
      }
      return new FragmentOpenBlindBoxBinding((ConstraintLayout) rootView, bindingLayoutTop, btnRule, tvSurplusCount,
          btnSend, tvBtnSendMessage);
    }
    // id still holds the id of the lookup that failed, so its resource name identifies the missing
    // view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the online-user dialog and holds its root LinearLayout together with seven
 * required child views. inflate creates the tree detached, adds it to parent if asked, and hands
 * it to bind. bind finds each view by id and stops at the first one missing with a
 * NullPointerException that names it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binds dialog_mini_online_user: the title bar (back, title, close), the online and contribution tabs and the container the chosen page goes into.
 */
public final class DialogMiniOnlineUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * backView, closeView and contributeLayout are held as plain View, so their layout elements may
   * be of any type.
   */
  @NonNull
  public final View backView;

  @NonNull
  public final View closeView;

  @NonNull
  public final TextView onlineTabView;

  @NonNull
  public final TextView contributeTabView;

  @NonNull
  public final View contributeLayout;

  /**
   * Must be a FrameLayout; any other type under R.id.container fails when this lookup's result is
   * assigned.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * Public, so it can be called directly with views that skip the checks in bind.
   */
  public DialogMiniOnlineUserBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull View backView, @NonNull View closeView, @NonNull TextView onlineTabView, @NonNull TextView contributeTabView, @NonNull View contributeLayout, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.backView = backView;
    this.closeView = closeView;
    this.onlineTabView = onlineTabView;
    this.contributeTabView = contributeTabView;
    this.contributeLayout = contributeLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniOnlineUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_mini_online_user, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true. The root is added before bind
      // runs, so a failed bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declared order, with id reassigned before each. A missing
    // contribute_layout, for example, exits here after five successes, and the container lookup
    // never runs.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.back_view;
      View backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }
      id = R.id.close_view;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }
      id = R.id.online_tab_view;
      TextView onlineTabView = ViewBindings.findChildViewById(rootView, id);
      if (onlineTabView == null) {
        break missingId;
      }
      id = R.id.contribute_tab_view;
      TextView contributeTabView = ViewBindings.findChildViewById(rootView, id);
      if (contributeTabView == null) {
        break missingId;
      }
      id = R.id.contribute_layout;
      View contributeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contributeLayout == null) {
        break missingId;
      }
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // The root itself is cast rather than looked up, so a root other than LinearLayout throws
      // ClassCastException.
      return new DialogMiniOnlineUserBinding((LinearLayout) rootView, titleView, backView, closeView, onlineTabView, contributeTabView, contributeLayout, container);
    }
    // Resources.getResourceName gives the full package:type/entry form, for example ending in
    // id/contribute_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the settings layout and keeps the action bar plus nine TextView rows, including the
 * logout text and the notification, privacy and match push rows. The three-argument inflate does
 * the work: inflate unattached, add to the parent when asked, then find ten ids in a fixed order
 * under the root. The first id not found stops the sequence and becomes a NullPointerException
 * naming that resource. Otherwise the private constructor stores every view with the LinearLayout
 * root that getRoot returns.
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

import com.elnoro.baselibrary.view.ActionBarView;

import com.bralefen.R;

/**
 * Binding of the settings page: profile, account, blacklist, teenager mode and about rows, and logout; the
 * notification, privacy and match push settings rows.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Every row field from here down is typed TextView, the same type its lookup below asks for; a
   * row whose layout element changes type needs both the field and the lookup changed together, or
   * the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView editDataLayout;

  @NonNull
  public final TextView accountLayout;

  @NonNull
  public final TextView blackListLayout;

  @NonNull
  public final TextView teenagerLayout;

  @NonNull
  public final TextView aboutLayout;

  @NonNull
  public final TextView logoutTv;

  @NonNull
  public final TextView notificationLayout;

  @NonNull
  public final TextView privacyLayout;

  @NonNull
  public final TextView matchPushLayout;

  /**
   * Private and reached only from inflate after all ten lookups succeeded, so every field refers
   * to an existing view.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull TextView editDataLayout, @NonNull TextView accountLayout, @NonNull TextView blackListLayout, @NonNull TextView teenagerLayout, @NonNull TextView aboutLayout, @NonNull TextView logoutTv, @NonNull TextView notificationLayout, @NonNull TextView privacyLayout, @NonNull TextView matchPushLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.editDataLayout = editDataLayout;
    this.accountLayout = accountLayout;
    this.blackListLayout = blackListLayout;
    this.teenagerLayout = teenagerLayout;
    this.aboutLayout = aboutLayout;
    this.logoutTv = logoutTv;
    this.notificationLayout = notificationLayout;
    this.privacyLayout = privacyLayout;
    this.matchPushLayout = matchPushLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root; attaching is done by
    // hand next and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Assigned before every lookup, so on a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.edit_data_layout;
      TextView editDataLayout = ViewBindings.findChildViewById(root, id);
      if (editDataLayout == null) {
        break missingId;
      }

      id = R.id.account_layout;
      TextView accountLayout = ViewBindings.findChildViewById(root, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.black_list_layout;
      TextView blackListLayout = ViewBindings.findChildViewById(root, id);
      if (blackListLayout == null) {
        break missingId;
      }

      id = R.id.teenager_layout;
      TextView teenagerLayout = ViewBindings.findChildViewById(root, id);
      if (teenagerLayout == null) {
        break missingId;
      }

      id = R.id.about_layout;
      TextView aboutLayout = ViewBindings.findChildViewById(root, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.logout_tv;
      TextView logoutTv = ViewBindings.findChildViewById(root, id);
      if (logoutTv == null) {
        break missingId;
      }
      id = R.id.notification_layout;
      TextView notificationLayout = ViewBindings.findChildViewById(root, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      TextView privacyLayout = ViewBindings.findChildViewById(root, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.match_push_layout;
      TextView matchPushLayout = ViewBindings.findChildViewById(root, id);
      if (matchPushLayout == null) {
        break missingId;
      }


      // The cast requires the layout's top element to be a LinearLayout, otherwise
      // ClassCastException is thrown.
      return new FragmentSettingsBinding((LinearLayout) root, actionBar, editDataLayout, accountLayout, blackListLayout, teenagerLayout, aboutLayout, logoutTv, notificationLayout, privacyLayout, matchPushLayout);
    }
    // For example, with notification_layout missing, id holds R.id.notification_layout and the
    // message ends in id/notification_layout; privacy_layout and match_push_layout are then not
    // looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

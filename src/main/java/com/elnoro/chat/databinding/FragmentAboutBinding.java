/*
 * Binds the about page layout, a LinearLayout root with an ActionBarView and seven TextViews. Both
 * inflate overloads end in the three-argument version, which inflates fragment_about and resolves
 * every child in one pass. No bind method exists, so a binding cannot be made from a view inflated
 * elsewhere. The fields, including rootView, are public and final, and the private constructor
 * sets each of them once.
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
 * Binding of the about page: the version and the rows for the upgrade check, the agreements, the about and feature pages and the log upload.
 */
public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView standard;

  @NonNull
  public final TextView uplodeLogd;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull TextView tvVersionName, @NonNull TextView currentVersion, @NonNull TextView userAgreement, @NonNull TextView privacyAgreement, @NonNull TextView permissionTitle, @NonNull TextView standard, @NonNull TextView uplodeLogd) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tvVersionName = tvVersionName;
    this.currentVersion = currentVersion;
    this.userAgreement = userAgreement;
    this.privacyAgreement = privacyAgreement;
    this.permissionTitle = permissionTitle;
    this.standard = standard;
    this.uplodeLogd = uplodeLogd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-derived layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the addView below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id tracks the lookup in progress. A break leaves the labelled block with id still set, so
    // the code after the block names the first absent view, for example uplode_logd if only that
    // one is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_version_name;
      TextView tvVersionName = ViewBindings.findChildViewById(root, id);
      if (tvVersionName == null) {
        break missingId;
      }

      id = R.id.current_version;
      TextView currentVersion = ViewBindings.findChildViewById(root, id);
      if (currentVersion == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(root, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(root, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(root, id);
      if (permissionTitle == null) {
        break missingId;
      }

      id = R.id.standard;
      TextView standard = ViewBindings.findChildViewById(root, id);
      if (standard == null) {
        break missingId;
      }

      id = R.id.uplode_logd;
      TextView uplodeLogd = ViewBindings.findChildViewById(root, id);
      if (uplodeLogd == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the layout's root element
      // to be a LinearLayout.
      return new FragmentAboutBinding((LinearLayout) root, actionBar, tvVersionName, currentVersion, userAgreement, privacyAgreement, permissionTitle, standard, uplodeLogd);
    }
    // A missing view is reported as a NullPointerException that carries the view's full resource
    // name; the binding is never built with a null field.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

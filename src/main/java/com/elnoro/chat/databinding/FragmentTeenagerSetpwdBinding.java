/*
 * Inflates the teenager-mode password layout and collects its action bar, a title TextView, a
 * CodeView and a next TextView. The three-argument inflate inflates unattached, attaches the root
 * to the parent on request, and looks the four ids up in a fixed order. The first one missing ends
 * in a NullPointerException naming it. With all four found, the private constructor stores them
 * and getRoot returns the LinearLayout root.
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
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.CodeView;

/**
 * Binding of the teenager-mode password screen: a title, the 4-digit code and the next button.
 */
public final class FragmentTeenagerSetpwdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CodeView codeView;

  @NonNull
  public final TextView btnNext;

  private FragmentTeenagerSetpwdBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull TextView tvTitle, @NonNull CodeView codeView,
      @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.tvTitle = tvTitle;
    this.codeView = codeView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenagerSetpwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeenagerSetpwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the layout root; when attachToParent is true the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_teenager_setpwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Set before each lookup so the error path can report which view was not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.code_view;
      CodeView codeView = ViewBindings.findChildViewById(root, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(root, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentTeenagerSetpwdBinding((LinearLayout) root, actionBar, tvTitle, codeView, btnNext);
    }
    // If code_view and btn_next are both absent, only code_view is reported, since the break
    // happens at the first failure.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

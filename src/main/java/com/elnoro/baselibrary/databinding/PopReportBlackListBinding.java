/*
 * Wraps the pop_report_black_list layout as a typed binding. inflate builds the tree and
 * optionally attaches it. It then requires ten MyTextView children before building the binding.
 * The children are checked in the order bimai, block, booter, cancel, changkong, clear, jinyan,
 * report, share, xiamai, which decides which ID an error names. getRoot returns the
 * ConstraintLayout root, which is the only view this binding keeps.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class PopReportBlackListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * All ten MyTextView arguments come from inflate's lookups, but only rootView is assigned, so
   * the binding offers no direct access to them.
   */
  public PopReportBlackListBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView bimai,
      @NonNull MyTextView block, @NonNull MyTextView booter, @NonNull MyTextView cancel,
      @NonNull MyTextView changkong, @NonNull MyTextView clear, @NonNull MyTextView jinyan,
      @NonNull MyTextView report, @NonNull MyTextView share, @NonNull MyTextView xiamai) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReportBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReportBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params alone. When attachToParent is true, the root is added
    // manually and parent must not be null.
    View root = inflater.inflate(R.layout.pop_report_black_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Every lookup sets id first, so if this step finds bimai but block is missing, id moves on
      // to R.id.block before the break.
      id = R.id.bimai;
      MyTextView bimai = ViewBindings.findChildViewById(root, id);
      if (bimai == null) {
        break missingId;
      }

      id = R.id.block;
      MyTextView block = ViewBindings.findChildViewById(root, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.booter;
      MyTextView booter = ViewBindings.findChildViewById(root, id);
      if (booter == null) {
        break missingId;
      }

      id = R.id.cancel;
      MyTextView cancel = ViewBindings.findChildViewById(root, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.changkong;
      MyTextView changkong = ViewBindings.findChildViewById(root, id);
      if (changkong == null) {
        break missingId;
      }

      id = R.id.clear;
      MyTextView clear = ViewBindings.findChildViewById(root, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.jinyan;
      MyTextView jinyan = ViewBindings.findChildViewById(root, id);
      if (jinyan == null) {
        break missingId;
      }

      id = R.id.report;
      MyTextView report = ViewBindings.findChildViewById(root, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.share;
      MyTextView share = ViewBindings.findChildViewById(root, id);
      if (share == null) {
        break missingId;
      }

      // xiamai is the last check. Reaching the constructor call below means all ten children were
      // found.
      id = R.id.xiamai;
      MyTextView xiamai = ViewBindings.findChildViewById(root, id);
      if (xiamai == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new PopReportBlackListBinding((ConstraintLayout) root, bimai, block, booter,
          cancel, changkong, clear, jinyan, report, share, xiamai);
    }
    // For example, if jinyan were absent, the checks through clear would pass. The message would
    // then name R.id.jinyan, and report, share and xiamai would never be looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

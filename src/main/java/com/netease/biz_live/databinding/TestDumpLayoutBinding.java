/*
 * Gives typed access to the start and stop buttons of a LinearLayout layout. The inflate overloads
 * inflate the layout detached, add it to a parent if asked, and pass the root to bind. bind finds
 * both buttons by id in order and either builds the holder or throws, naming the first button it
 * did not find.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class TestDumpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStartDump;

  @NonNull
  public final Button btnStopDump;

  private TestDumpLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnStartDump,
      @NonNull Button btnStopDump) {
    this.rootView = rootView;
    this.btnStartDump = btnStartDump;
    this.btnStopDump = btnStopDump;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestDumpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params apply and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestDumpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps the parent's layout params; parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.test_dump_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestDumpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves id set to the missing view. If
    // btn_start_dump exists but btn_stop_dump does not, the exception names R.id.btn_stop_dump.
    missingId: {
      id = R.id.btn_start_dump;
      Button btnStartDump = ViewBindings.findChildViewById(rootView, id);
      if (btnStartDump == null) {
        break missingId;
      }

      id = R.id.btn_stop_dump;
      Button btnStopDump = ViewBindings.findChildViewById(rootView, id);
      if (btnStopDump == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and throws ClassCastException
      // otherwise.
      return new TestDumpLayoutBinding((LinearLayout) rootView, btnStartDump, btnStopDump);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

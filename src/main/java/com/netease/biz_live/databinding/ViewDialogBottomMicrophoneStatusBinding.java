/*
 * Gives typed access to an image, a RecyclerView and a DurationStatisticTimer under a LinearLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind resolves iv, rv
 * and tv_duration in that order, so it returns a holder with all three set or throws a
 * NullPointerException naming the first id absent from the layout.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.audience.ui.view.DurationStatisticTimer;

public final class ViewDialogBottomMicrophoneStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final DurationStatisticTimer tvDuration;

  private ViewDialogBottomMicrophoneStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iv, @NonNull RecyclerView rv,
      @NonNull DurationStatisticTimer tvDuration) {
    this.rootView = rootView;
    this.iv = iv;
    this.rv = rv;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogBottomMicrophoneStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBottomMicrophoneStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached afterwards by addView; if attachToParent is
    // true, parent must be non-null or that call throws.
    View root = inflater.inflate(R.layout.view_dialog_bottom_microphone_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBottomMicrophoneStatusBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first, so the break leaves id on the view not found. For example, if
    // iv and rv resolve but tv_duration does not, the exception names R.id.tv_duration. With
    // several missing, only the earliest in this order is named.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      DurationStatisticTimer tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ViewDialogBottomMicrophoneStatusBinding((LinearLayout) rootView, iv, rv,
          tvDuration);
    }
    // Maps the failing numeric id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the audience seat list and the anchor action view inside a
 * ConstraintLayout layout. Either inflate overload inflates the layout and hands its root to bind.
 * bind looks up each required child by id in a fixed order and builds the holder, or throws with
 * the name of the first child it could not find.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.AnchorActionView;
import com.netease.biz_live.yunxin.live.ui.widget.LinkSeatsAudienceRecycleView;

public final class SeatLiveAnchorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinkSeatsAudienceRecycleView audienceSeatsView;

  @NonNull
  public final AnchorActionView viewAction;

  private SeatLiveAnchorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinkSeatsAudienceRecycleView audienceSeatsView,
      @NonNull AnchorActionView viewAction) {
    this.rootView = rootView;
    this.audienceSeatsView = audienceSeatsView;
    this.viewAction = viewAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeatLiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the view gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeatLiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards; when attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.seat_live_anchor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeatLiveAnchorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps out of this labeled block to the shared error path. id is set before
    // each lookup, so on leaving the block it names the missing view. For example, if
    // audience_seats_view is found but view_action is not, id still holds R.id.view_action and the
    // message names that resource.
    missingId: {
      id = R.id.audience_seats_view;
      LinkSeatsAudienceRecycleView audienceSeatsView = ViewBindings.findChildViewById(rootView, id);
      if (audienceSeatsView == null) {
        break missingId;
      }

      id = R.id.view_action;
      AnchorActionView viewAction = ViewBindings.findChildViewById(rootView, id);
      if (viewAction == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout.
      return new SeatLiveAnchorLayoutBinding((ConstraintLayout) rootView, audienceSeatsView,
          viewAction);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

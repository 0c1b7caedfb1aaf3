/*
 * Exposes four children of a ConstraintLayout root as public fields: a FrameLayout, a Chronometer,
 * a TextView and a LinearLayout. The inflate overloads build the tree and pass it to bind, which
 * can also wrap a tree inflated elsewhere. bind resolves the ids in a fixed order and either
 * returns a fully populated binding or throws NullPointerException naming the first id not found.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ChatLayoutPlayaudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutPlayAudio;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView timerTip;

  @NonNull
  public final LinearLayout timerTipContainer;

  /**
   * Stores the views with no checks; bind is the path that verifies each one exists.
   */
  public ChatLayoutPlayaudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutPlayAudio, @NonNull Chronometer timer,
      @NonNull TextView timerTip, @NonNull LinearLayout timerTipContainer) {
    this.rootView = rootView;
    this.layoutPlayAudio = layoutPlayAudio;
    this.timer = timer;
    this.timerTip = timerTip;
    this.timerTipContainer = timerTipContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLayoutPlayaudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLayoutPlayaudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named by a literal resource id; the view is never attached here so that the
    // root itself is returned.
    View root = inflater.inflate(2131558504, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLayoutPlayaudioBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutPlayAudio;
      // findChildViewById searches the descendants of rootView, so rootView's own id never
      // satisfies a lookup.
      FrameLayout layoutPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayAudio == null) {
        break missingId;
      }

      id = R.id.timer;
      Chronometer timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timer_tip;
      TextView timerTip = ViewBindings.findChildViewById(rootView, id);
      if (timerTip == null) {
        break missingId;
      }

      id = R.id.timer_tip_container;
      LinearLayout timerTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerTipContainer == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout.
      return new ChatLayoutPlayaudioBinding((ConstraintLayout) rootView, layoutPlayAudio, timer,
          timerTip, timerTipContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

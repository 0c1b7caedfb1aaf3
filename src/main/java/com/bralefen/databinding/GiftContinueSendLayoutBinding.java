/*
 * Wraps the gift_continue_send_layout layout, a FrameLayout holding two GiftMultiplyView children
 * and a SimpleDraweeView. Both inflate overloads end in bind, which looks the three children up in
 * a fixed order and constructs the binding only once all are found, so a returned binding never
 * has a null field.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.gift.view.GiftMultiplyView;

public final class GiftContinueSendLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field and continueSendNum share a type and are told apart only by their ids,
   * continue_send_event and continue_send_num.
   */
  @NonNull
  public final GiftMultiplyView continueSendEvent;

  @NonNull
  public final GiftMultiplyView continueSendNum;

  @NonNull
  public final SimpleDraweeView giftContinueIc;

  private GiftContinueSendLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull GiftMultiplyView continueSendEvent, @NonNull GiftMultiplyView continueSendNum,
      @NonNull SimpleDraweeView giftContinueIc) {
    this.rootView = rootView;
    this.continueSendEvent = continueSendEvent;
    this.continueSendNum = continueSendNum;
    this.giftContinueIc = giftContinueIc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftContinueSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftContinueSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root the parent's layout parameters.
    // addView then attaches it only on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_continue_send_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftContinueSendLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: when continue_send_event exists but continue_send_num does not, id holds
    // R.id.continue_send_num at the break, and gift_continue_ic is never searched.
    missingId: {
      id = R.id.continue_send_event;
      GiftMultiplyView continueSendEvent = ViewBindings.findChildViewById(rootView, id);
      if (continueSendEvent == null) {
        break missingId;
      }

      id = R.id.continue_send_num;
      GiftMultiplyView continueSendNum = ViewBindings.findChildViewById(rootView, id);
      if (continueSendNum == null) {
        break missingId;
      }

      id = R.id.gift_continue_ic;
      SimpleDraweeView giftContinueIc = ViewBindings.findChildViewById(rootView, id);
      if (giftContinueIc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here, so any other root type throws ClassCastException.
      return new GiftContinueSendLayoutBinding((FrameLayout) rootView, continueSendEvent,
          continueSendNum, giftContinueIc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

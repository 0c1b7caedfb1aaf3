/*
 * Binds the four views of the gift send layout to typed fields, so callers can reach them without
 * their own lookups. The two-argument inflate adds the layout's views straight into the given
 * parent and then passes that parent to bind, which makes the parent the binding's root. bind
 * looks up each child by ID in a fixed order. It either returns a binding that holds all four
 * views or throws an exception naming the first ID it could not find.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

import java.util.Objects;

public final class GiftSendViewBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; when created through inflate, this is the caller's parent
   * rather than a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button giftNormalButton;

  @NonNull
  public final Button giftRepeatButton;

  @NonNull
  public final LinearLayout giftRepeatLayout;

  @NonNull
  public final TextView giftRepeatNum;

  private GiftSendViewBinding(@NonNull View rootView, @NonNull Button giftNormalButton,
      @NonNull Button giftRepeatButton, @NonNull LinearLayout giftRepeatLayout,
      @NonNull TextView giftRepeatNum) {
    this.rootView = rootView;
    this.giftNormalButton = giftNormalButton;
    this.giftRepeatButton = giftRepeatButton;
    this.giftRepeatLayout = giftRepeatLayout;
    this.giftRepeatNum = giftRepeatNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftSendViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before anything is
    // inflated; this class has no overload that inflates without a parent.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.gift_send_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftSendViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    // Example: if the repeat button is absent, id still holds R.id.gift_repeat_button at the
    // break, so the message names that resource and the last two lookups never run.
    missingId: {
      id = R.id.gift_normal_button;
      Button giftNormalButton = ViewBindings.findChildViewById(rootView, id);
      if (giftNormalButton == null) {
        break missingId;
      }

      id = R.id.gift_repeat_button;
      Button giftRepeatButton = ViewBindings.findChildViewById(rootView, id);
      if (giftRepeatButton == null) {
        break missingId;
      }

      id = R.id.gift_repeat_layout;
      LinearLayout giftRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftRepeatLayout == null) {
        break missingId;
      }

      id = R.id.gift_repeat_num;
      TextView giftRepeatNum = ViewBindings.findChildViewById(rootView, id);
      if (giftRepeatNum == null) {
        break missingId;
      }

      return new GiftSendViewBinding(rootView, giftNormalButton, giftRepeatButton,
          giftRepeatLayout, giftRepeatNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

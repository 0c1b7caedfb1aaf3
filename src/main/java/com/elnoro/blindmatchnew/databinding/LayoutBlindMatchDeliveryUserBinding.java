/*
 * Wraps the sender section of a row as typed view references. There is no inflate: bind takes a
 * view that already contains the sender ids and looks up six views beneath it, throwing on the
 * first missing one. The constructor is public, so a caller may also build the binding from views
 * it found itself.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binds the sender part (layout_blind_match_delivery_user) included in each blind-box row: avatar,
 * name, gender, info line, online mark and the say-hi button.
 */
public final class LayoutBlindMatchDeliveryUserBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so any container holding the sender ids can serve as the
   * root. This differs from the bindings that require a ConstraintLayout root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView genderImage;

  @NonNull
  public final TextView infoText;

  /**
   * Typed as View rather than ImageView or TextView, so any widget type carrying the online id is
   * accepted.
   */
  @NonNull
  public final View onlineView;

  @NonNull
  public final TextView sayHiButton;

  public LayoutBlindMatchDeliveryUserBinding(@NonNull View rootView, @NonNull ImageView avatarImage,
      @NonNull TextView nameText, @NonNull ImageView genderImage, @NonNull TextView infoText,
      @NonNull View onlineView, @NonNull TextView sayHiButton) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.genderImage = genderImage;
    this.infoText = infoText;
    this.onlineView = onlineView;
    this.sayHiButton = sayHiButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Finds the sender views under [rootView] (a row that includes the sender layout). */
  @NonNull
  public static LayoutBlindMatchDeliveryUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, avatar first. If, for instance, delivery_user_info is missing,
    // the name and gender views found before it are dropped and the exception names that id.
    missingId: {
      id = R.id.delivery_user_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.delivery_user_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.delivery_user_gender;
      ImageView genderImage = ViewBindings.findChildViewById(rootView, id);
      if (genderImage == null) {
        break missingId;
      }

      id = R.id.delivery_user_info;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.delivery_user_online;
      View onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.delivery_user_say_hi;
      TextView sayHiButton = ViewBindings.findChildViewById(rootView, id);
      if (sayHiButton == null) {
        break missingId;
      }

      return new LayoutBlindMatchDeliveryUserBinding(rootView, avatarImage, nameText, genderImage,
          infoText, onlineView, sayHiButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

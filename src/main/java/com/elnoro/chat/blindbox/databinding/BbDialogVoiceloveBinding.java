/*
 * Inflates bb_dialog_voicelove, and bind looks up its children by id in a fixed order. It either
 * builds the binding or throws NullPointerException naming the first id it cannot find. Field
 * names do not always match ids: image2 comes from voicelove_image2 and chargeText from tv_charge.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class BbDialogVoiceloveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final AppCompatImageView image1;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled from the tv_charge lookup, whose id comes from a different R class than the other
   * lookups.
   */
  @NonNull
  public final TextView chargeText;

  /**
   * The tvCharge argument is stored as chargeText. Apart from that, arguments follow bind's lookup
   * order.
   */
  public BbDialogVoiceloveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCharge, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.image1 = image1;
    this.image2 = image2;
    this.recyclerView = recyclerView;
    this.chargeText = tvCharge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbDialogVoiceloveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbDialogVoiceloveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when asked, so parent must be non-null
    // in that case.
    View root = inflater.inflate(com.elnoro.chat.blindbox.R.layout.bb_dialog_voicelove, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbDialogVoiceloveBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still holding its id, skipping the return and reaching
    // the throw.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.image1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      // The field is named image2, but the layout id it needs is voicelove_image2.
      id = R.id.voicelove_image2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.tv_charge;
      TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
      if (tvCharge == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new BbDialogVoiceloveBinding((ConstraintLayout) rootView, btnClose, image1, image2,
          recyclerView, tvCharge, tvTitle);
    }
    // Names the first missing id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the bb_dialog_note_push layout and resolves fifteen named children into final fields,
 * throwing NullPointerException on the first id not found. The ids come from three different R
 * classes. Field names do not always match their ids: boxImage is bound from iv_box and closeImage
 * from iv_close. Check the lookup line before renaming a view in the layout.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class BbDialogNotePushBinding implements ViewBinding {
  /**
   * The inflated root, cast in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the base library's MyTextView, so the view at receive_button must be that class, or
   * the cast inserted at the generic lookup throws ClassCastException during bind.
   */
  @NonNull
  public final MyTextView receiveButton;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView boxImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView previewTextView1;

  @NonNull
  public final TextView previewTextView2;

  @NonNull
  public final TextView previewTextView3;

  @NonNull
  public final TextView previewLevelView1;

  @NonNull
  public final TextView previewLevelView2;

  @NonNull
  public final TextView previewLevelView3;

  @NonNull
  public final ConstraintLayout previewLayout;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView deliveryButton;

  @NonNull
  public final View deliveredView;

  /**
   * Parameters mirror bind's lookup order. Nothing is validated here, so direct callers must pass
   * non-null views.
   */
  public BbDialogNotePushBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView receiveButton, @NonNull ImageView image2, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView boxImage, @NonNull ImageView closeImage, @NonNull TextView previewTextView1,
      @NonNull TextView previewTextView2, @NonNull TextView previewTextView3, @NonNull TextView previewLevelView1, @NonNull TextView previewLevelView2,
      @NonNull TextView previewLevelView3,
      @NonNull ConstraintLayout previewLayout, @NonNull EditText contentEdit,
      @NonNull TextView deliveryButton, @NonNull View deliveredView) {
    this.rootView = rootView;
    this.receiveButton = receiveButton;
    this.image2 = image2;
    this.contentLayout = contentLayout;
    this.boxImage = boxImage;
    this.closeImage = closeImage;
    this.previewTextView1 = previewTextView1;
    this.previewTextView2 = previewTextView2;
    this.previewTextView3 = previewTextView3;
    this.previewLevelView1 = previewLevelView1;
    this.previewLevelView2 = previewLevelView2;
    this.previewLevelView3 = previewLevelView3;
    this.previewLayout = previewLayout;
    this.contentEdit = contentEdit;
    this.deliveryButton = deliveryButton;
    this.deliveredView = deliveredView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbDialogNotePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbDialogNotePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params, then adds the view by
    // hand when asked. That step needs a non-null parent.
    View root = inflater.inflate(com.elnoro.chat.blindbox.R.layout.bb_dialog_note_push, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbDialogNotePushBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view, skipping the return and reaching
    // the throw below.
    missingId: {
      id = R.id.receive_button;
      MyTextView receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView boxImage = ViewBindings.findChildViewById(rootView, id);
      if (boxImage == null) {
        break missingId;
      }

      // This id is taken from a different R class than its neighbours, but every lookup runs
      // against the same inflated tree.
      id = com.bralefen.R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The three preview text views and three level views are looked up one at a time in fixed
      // order, and any missing one aborts the bind.
      id = R.id.preview_text_view1;
      TextView previewTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (previewTextView1 == null) {
        break missingId;
      }

      id = R.id.preview_text_view2;
      TextView previewTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (previewTextView2 == null) {
        break missingId;
      }

      id = R.id.preview_text_view3;
      TextView previewTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (previewTextView3 == null) {
        break missingId;
      }

      id = R.id.preview_level_view1;
      TextView previewLevelView1 = ViewBindings.findChildViewById(rootView, id);
      if (previewLevelView1 == null) {
        break missingId;
      }

      id = R.id.preview_level_view2;
      TextView previewLevelView2 = ViewBindings.findChildViewById(rootView, id);
      if (previewLevelView2 == null) {
        break missingId;
      }

      id = R.id.preview_level_view3;
      TextView previewLevelView3 = ViewBindings.findChildViewById(rootView, id);
      if (previewLevelView3 == null) {
        break missingId;
      }

      // From here on, ids come from the same R class that inflate uses for the layout itself.
      id = com.elnoro.chat.blindbox.R.id.preview_layout;
      ConstraintLayout previewLayout = ViewBindings.findChildViewById(rootView, id);
      if (previewLayout == null) {
        break missingId;
      }

      id = com.elnoro.chat.blindbox.R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = com.elnoro.chat.blindbox.R.id.delivery_button;
      TextView deliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (deliveryButton == null) {
        break missingId;
      }

      id = com.elnoro.chat.blindbox.R.id.delivered_view;
      View deliveredView = ViewBindings.findChildViewById(rootView, id);
      if (deliveredView == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new BbDialogNotePushBinding((ConstraintLayout) rootView, receiveButton, image2, contentLayout,
          boxImage, closeImage, previewTextView1, previewTextView2, previewTextView3, previewLevelView1, previewLevelView2, previewLevelView3,
          previewLayout, contentEdit, deliveryButton, deliveredView);
    }
    // The message carries the package:type/entry name of the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

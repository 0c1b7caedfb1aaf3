/*
 * Gives typed access to a gift RecyclerView and a send-gift text view under a ConstraintLayout
 * root. Both inflate overloads end in bind. bind finds the list and then the text view by id,
 * returns the holder when both exist, and otherwise throws with the resource name of the one
 * missing.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewDialogBottomGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDialogGiftList;

  @NonNull
  public final TextView tvDialogSendGift;

  private ViewDialogBottomGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDialogGiftList, @NonNull TextView tvDialogSendGift) {
    this.rootView = rootView;
    this.rvDialogGiftList = rvDialogGiftList;
    this.tvDialogSendGift = tvDialogSendGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogBottomGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogBottomGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the explicit addView keeps the parent's layout params, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_dialog_bottom_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogBottomGiftBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, leaving the block early leaves id on the missing view.
    // If rv_dialog_gift_list exists but tv_dialog_send_gift does not, the message names
    // tv_dialog_send_gift; if both are absent, only the list's id is reported.
    missingId: {
      id = R.id.rv_dialog_gift_list;
      RecyclerView rvDialogGiftList = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogGiftList == null) {
        break missingId;
      }

      id = R.id.tv_dialog_send_gift;
      TextView tvDialogSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSendGift == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ViewDialogBottomGiftBinding((ConstraintLayout) rootView, rvDialogGiftList,
          tvDialogSendGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

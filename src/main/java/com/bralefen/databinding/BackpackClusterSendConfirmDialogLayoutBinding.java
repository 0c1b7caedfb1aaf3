/*
 * View binding for the backpack_cluster_send_confirm_dialog_layout layout, holding its cancel,
 * confirm and content text views. inflate builds the layout and passes the root to bind, which
 * requires all three ids and throws a NullPointerException naming the first one that is missing.
 * The public field root is the same LinearLayout object that getRoot returns.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class BackpackClusterSendConfirmDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancel;

  @NonNull
  public final TextView dialogConfirm;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final LinearLayout root;

  private BackpackClusterSendConfirmDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancel, @NonNull TextView dialogConfirm,
      @NonNull TextView dialogContent, @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.dialogCancel = dialogCancel;
    this.dialogConfirm = dialogConfirm;
    this.dialogContent = dialogContent;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackClusterSendConfirmDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackClusterSendConfirmDialogLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Adds to the parent by hand after inflating, so the returned binding always wraps the layout
    // root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.backpack_cluster_send_confirm_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackClusterSendConfirmDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the missing view's id, and the code after the block turns it into
    // the error message.
    missingId: {
      id = R.id.dialog_cancel;
      TextView dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      id = R.id.dialog_confirm;
      TextView dialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly, so it can never be missing; a
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new BackpackClusterSendConfirmDialogLayoutBinding((LinearLayout) rootView,
          dialogCancel, dialogConfirm, dialogContent, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

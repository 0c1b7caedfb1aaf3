/*
 * View binding for the backpack_cluster_send_dialog_layout layout: a select-all checkbox, a close
 * icon, a RecyclerView list, a send button, a title and a top FrameLayout under a LinearLayout
 * root. inflate builds the layout and passes its root to bind, which looks up all six children by
 * id in declaration order. The first child that is missing aborts binding with a
 * NullPointerException naming that id, so a returned binding always has every field set.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class BackpackClusterSendDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allSelect;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout topLayout;

  private BackpackClusterSendDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allSelect, @NonNull ImageView close, @NonNull RecyclerView content,
      @NonNull Button sendBtn, @NonNull TextView title, @NonNull FrameLayout topLayout) {
    this.rootView = rootView;
    this.allSelect = allSelect;
    this.close = close;
    this.content = content;
    this.sendBtn = sendBtn;
    this.title = title;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackClusterSendDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackClusterSendDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching happens afterwards by addView, so bind
    // always receives this layout's root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.backpack_cluster_send_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackClusterSendDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and reaches the throw with id still naming
    // the child that was not found.
    missingId: {
      id = R.id.all_select;
      CheckBox allSelect = ViewBindings.findChildViewById(rootView, id);
      if (allSelect == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      // The id is looked up as given, so a view under R.id.content that is not a RecyclerView
      // fails with ClassCastException rather than the missing-view error.
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.send_btn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_layout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since the cast is unchecked.
      return new BackpackClusterSendDialogLayoutBinding((LinearLayout) rootView, allSelect, close,
          content, sendBtn, title, topLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

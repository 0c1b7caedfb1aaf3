/*
 * Inflates or binds the red packet open dialog, holding a close image and four included
 * sub-layouts. For each include, bind finds the included root by id as a plain View, passes it to
 * that layout's own binding class, and stores the nested binding rather than the view. A missing
 * close image or include root ends binding with a NullPointerException that names the id.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of a room's red packet open dialog: the packet to open, the result once grabbed, who grabbed what and the gift to thank the anchor with.
 */
public final class DialogRedopenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A nested binding, not a view; its root is the view found under R.id.view_redopen.
   */
  @NonNull
  public final LayoutRoomRedopenBinding viewRedopen;

  @NonNull
  public final LayoutRoomRedresultBinding viewRedresult;

  @NonNull
  public final LayoutRoomRedrecordBinding viewRecord;

  @NonNull
  public final LayoutRoomRedrewardBinding layoutReward;

  private DialogRedopenBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose, @NonNull LayoutRoomRedopenBinding viewRedopen, @NonNull LayoutRoomRedresultBinding viewRedresult, @NonNull LayoutRoomRedrecordBinding viewRecord, @NonNull LayoutRoomRedrewardBinding layoutReward) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.viewRedopen = viewRedopen;
    this.viewRedresult = viewRedresult;
    this.viewRecord = viewRecord;
    this.layoutReward = layoutReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRedopenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRedopenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's FrameLayout. When attachToParent is
    // true, the root is added to parent before bind runs, and parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_redopen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRedopenBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      // Looked up as View and then wrapped; the nested bind runs only after this null check
      // passes, so it never receives null.
      id = R.id.view_redopen;
      View viewRedopen = ViewBindings.findChildViewById(root, id);
      if (viewRedopen == null) {
        break missingId;
      }
      // Nested binding happens inline, so the includes are bound in order, and any exception
      // thrown by a nested bind stops this one before the later includes are looked up.
      LayoutRoomRedopenBinding viewRedopenBinding = LayoutRoomRedopenBinding.bind(viewRedopen);

      id = R.id.view_redresult;
      View viewRedresult = ViewBindings.findChildViewById(root, id);
      if (viewRedresult == null) {
        break missingId;
      }
      LayoutRoomRedresultBinding viewRedresultBinding = LayoutRoomRedresultBinding.bind(viewRedresult);

      id = R.id.view_record;
      View viewRecord = ViewBindings.findChildViewById(root, id);
      if (viewRecord == null) {
        break missingId;
      }
      LayoutRoomRedrecordBinding viewRecordBinding = LayoutRoomRedrecordBinding.bind(viewRecord);

      // This is the last lookup, so a missing layout_reward is reported only after the three
      // earlier includes have already been bound.
      id = R.id.layout_reward;
      View layoutReward = ViewBindings.findChildViewById(root, id);
      if (layoutReward == null) {
        break missingId;
      }
      LayoutRoomRedrewardBinding layoutRewardBinding = LayoutRoomRedrewardBinding.bind(layoutReward);
      // The root is cast to FrameLayout here; any other root type throws ClassCastException.
      return new DialogRedopenBinding((FrameLayout) root, ivClose, viewRedopenBinding, viewRedresultBinding, viewRecordBinding, layoutRewardBinding);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

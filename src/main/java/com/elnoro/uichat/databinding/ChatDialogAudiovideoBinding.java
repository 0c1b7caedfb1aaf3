/*
 * Binds a dialog layout whose ConstraintLayout root contains a close MyTextView, a container and a
 * secondary ConstraintLayout, start and end TextViews, three AppCompatImageView buttons with a
 * caption, another image and a title. inflate creates the view tree and hands it to bind, which
 * can also be called directly on a tree inflated elsewhere. bind checks eleven child IDs in a
 * fixed order and constructs the binding only when all of them are found. Otherwise it throws an
 * exception naming the first absent ID. The resulting object exposes the root plus nine of the
 * children as final fields.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class ChatDialogAudiovideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final MyTextView close;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout containerLayout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView end;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView ivBtn1;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView ivBtn2;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView ivBtn3;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout secondaryLayout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView start;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView start1;

  /**
   * Every parameter is annotated non-null. bind calls this constructor only after each lookup has
   * returned a view, so a binding built through bind has no null fields.
   */
  public ChatDialogAudiovideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView close, @NonNull ConstraintLayout containerLayout, @NonNull TextView end,
      @NonNull AppCompatImageView ivBtn1, @NonNull MyTextView ivBtn1Text,
      @NonNull AppCompatImageView ivBtn2, @NonNull AppCompatImageView ivBtn3,
      @NonNull ConstraintLayout secondaryLayout, @NonNull TextView start,
      @NonNull AppCompatImageView start1, @NonNull MyTextView title) {
    this.rootView = rootView;
    this.close = close;
    this.containerLayout = containerLayout;
    this.end = end;
    this.ivBtn1 = ivBtn1;
    this.ivBtn2 = ivBtn2;
    this.ivBtn3 = ivBtn3;
    this.secondaryLayout = secondaryLayout;
    this.start = start;
    this.start1 = start1;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogAudiovideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogAudiovideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is inflated detached, with the parent only supplying layout parameters, and is
    // attached afterwards if requested. bind runs after attaching, so the lookups search the same
    // tree either way.
    View root = inflater.inflate(2131558498, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry all eleven IDs, not just on a view that inflate
   * produced.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogAudiovideoBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out while id holds the ID just tried. The checks run in this order:
    // close, container, end, first button, its caption, second and third buttons, secondary
    // layout, start, start1, then title. The reported ID is therefore the first missing one in
    // that sequence.
    missingId: {
      id = R.id.close;
      MyTextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = 2131362520;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362521;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = 2131362522;
      AppCompatImageView ivBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn1 == null) {
        break missingId;
      }

      id = 2131362523;
      MyTextView ivBtn1Text = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn1Text == null) {
        break missingId;
      }

      id = 2131362531;
      AppCompatImageView ivBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn2 == null) {
        break missingId;
      }

      id = 2131362532;
      AppCompatImageView ivBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn3 == null) {
        break missingId;
      }

      id = 2131362544;
      ConstraintLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }

      id = 2131362545;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = 2131362546;
      AppCompatImageView start1 = ViewBindings.findChildViewById(rootView, id);
      if (start1 == null) {
        break missingId;
      }

      id = 2131362547;
      MyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the supplied root itself to be a ConstraintLayout. A root of another
      // type raises ClassCastException here rather than the missing-view exception.
      return new ChatDialogAudiovideoBinding((ConstraintLayout) rootView, close, containerLayout,
          end, ivBtn1, ivBtn1Text, ivBtn2, ivBtn3, secondaryLayout, start, start1, title);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    // It throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.baselibrary.view.TextInfoView;

/**
 * Typed references to the views of fragment_messageinfo, resolved once in inflate. Field names do
 * not follow view classes: imageView67 is a MyTextView and the tvMsg fields are TextInfoView. Go
 * by the declared types.
 */
public final class FragmentMessageinfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout constraintLayout18;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final MyTextView imageView67;

  @NonNull
  public final ImageView ivMsg4;

  @NonNull
  public final TextInfoView messageInfo6;

  @NonNull
  public final TextInfoView messageInfo7;

  @NonNull
  public final TextInfoView tvMsg7;

  @NonNull
  public final TextInfoView tvMsgNumber;

  @NonNull
  public final TextInfoView tvMsgNumber2;

  @NonNull
  public final TextInfoView tvMsgNumber3;

  @NonNull
  public final TextInfoView tvMsgNumber5;

  public FragmentMessageinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout constraintLayout18,
      @NonNull ImageView imageView66, @NonNull MyTextView imageView67, @NonNull ImageView ivMsg4,
      @NonNull TextInfoView messageInfo6, @NonNull TextInfoView messageInfo7,
      @NonNull TextInfoView tvMsg7, @NonNull TextInfoView tvMsgNumber,
      @NonNull TextInfoView tvMsgNumber2, @NonNull TextInfoView tvMsgNumber3,
      @NonNull TextInfoView tvMsgNumber5) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.constraintLayout18 = constraintLayout18;
    this.imageView66 = imageView66;
    this.imageView67 = imageView67;
    this.ivMsg4 = ivMsg4;
    this.messageInfo6 = messageInfo6;
    this.messageInfo7 = messageInfo7;
    this.tvMsg7 = tvMsg7;
    this.tvMsgNumber = tvMsgNumber;
    this.tvMsgNumber2 = tvMsgNumber2;
    this.tvMsgNumber3 = tvMsgNumber3;
    this.tvMsgNumber5 = tvMsgNumber5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for its layout params. The addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_messageinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup leaves id at that view and jumps past the remaining lookups and the
    // constructor. No partly built binding is returned.
    missingId: {
      // action_bar resolves through the app's R class while the rest use literal values. All of
      // them must equal the ids in the layout.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = 2131362794;
      ConstraintLayout constraintLayout18 = ViewBindings.findChildViewById(root, id);
      if (constraintLayout18 == null) {
        break missingId;
      }

      id = 2131362796;
      ImageView imageView66 = ViewBindings.findChildViewById(root, id);
      if (imageView66 == null) {
        break missingId;
      }

      id = 2131362799;
      // Cast to MyTextView on assignment. A view of another class under this id throws
      // ClassCastException here instead of being reported as missing.
      MyTextView imageView67 = ViewBindings.findChildViewById(root, id);
      if (imageView67 == null) {
        break missingId;
      }

      id = 2131363134;
      ImageView ivMsg4 = ViewBindings.findChildViewById(root, id);
      if (ivMsg4 == null) {
        break missingId;
      }

      id = 2131364769;
      TextInfoView messageInfo6 = ViewBindings.findChildViewById(root, id);
      if (messageInfo6 == null) {
        break missingId;
      }

      id = 2131364808;
      TextInfoView messageInfo7 = ViewBindings.findChildViewById(root, id);
      if (messageInfo7 == null) {
        break missingId;
      }

      id = 2131364842;
      TextInfoView tvMsg7 = ViewBindings.findChildViewById(root, id);
      if (tvMsg7 == null) {
        break missingId;
      }

      id = 2131364902;
      TextInfoView tvMsgNumber = ViewBindings.findChildViewById(root, id);
      if (tvMsgNumber == null) {
        break missingId;
      }

      id = 2131364965;
      TextInfoView tvMsgNumber2 = ViewBindings.findChildViewById(root, id);
      if (tvMsgNumber2 == null) {
        break missingId;
      }

      id = 2131364968;
      TextInfoView tvMsgNumber3 = ViewBindings.findChildViewById(root, id);
      if (tvMsgNumber3 == null) {
        break missingId;
      }

      id = 2131365009;
      TextInfoView tvMsgNumber5 = ViewBindings.findChildViewById(root, id);
      if (tvMsgNumber5 == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMessageinfoBinding((ConstraintLayout) root, actionBar,
          constraintLayout18, imageView66, imageView67, ivMsg4, messageInfo6, messageInfo7, tvMsg7,
          tvMsgNumber, tvMsgNumber2, tvMsgNumber3, tvMsgNumber5);
    }
    // getResourceName throws Resources.NotFoundException itself if the id is unknown, in place of
    // the message below.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the layout given by an integer resource id and checks it for six descendant views
 * before returning a binding whose root is a ConstraintLayout and which exposes topView. The
 * lookups happen inside the three-argument inflate, on the freshly inflated root. They stop at the
 * first absent id and end in a NullPointerException naming it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VoiceLoverCallTopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View topView;

  public VoiceLoverCallTopLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeText, @NonNull ImageView closeImage,
      @NonNull Guideline firstGuideLine, @NonNull TextView settingText, @NonNull TextView timeText,
      @NonNull View topView, @NonNull ConstraintLayout rootView_) {
    this.rootView = rootView;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceLoverCallTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceLoverCallTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout and most ids are integer literals; only snap_second_image goes through R.
    View root = inflater.inflate(2131559346, parent, false);
    // Attaching comes before the lookups, so a later missing id throws with the view already in
    // parent. parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every lookup must succeed, the guideline included, and id keeps the one that failed for the
    // message.
    int id;
    missingId: {
      id = 2131361867;
      TextView closeText = ViewBindings.findChildViewById(root, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.snap_second_image;
      ImageView closeImage = ViewBindings.findChildViewById(root, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362305;
      Guideline firstGuideLine = ViewBindings.findChildViewById(root, id);
      if (firstGuideLine == null) {
        break missingId;
      }

      id = 2131363000;
      TextView settingText = ViewBindings.findChildViewById(root, id);
      if (settingText == null) {
        break missingId;
      }

      id = 2131363087;
      TextView timeText = ViewBindings.findChildViewById(root, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363578;
      View topView = ViewBindings.findChildViewById(root, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all six views are found. A root that is not a ConstraintLayout throws
      // ClassCastException.
      ConstraintLayout rootView_ = (ConstraintLayout) root;

      return new VoiceLoverCallTopLayoutBinding(rootView_, closeText, closeImage, firstGuideLine,
          settingText, timeText, topView, rootView_);
    }
    // getResourceName turns the literal id back into its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

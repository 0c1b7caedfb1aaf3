/*
 * Inflates the screen item layout, checks that its flag text and title text both exist, and
 * returns a binding holding the root and the flag view. Lookups run in order and stop at the first
 * missing id. That id's resource name goes into the thrown NullPointerException.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class BbScreenItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id flag.
   */
  @NonNull
  public final MyTextView screenText;

  public BbScreenItemBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView flag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.screenText = flag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbScreenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbScreenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; attaching is done by hand so the result is this
    // layout's root.
    View root = inflater.inflate(R.layout.bb_screen_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // flag is checked before tv_title, so if both are missing the error names flag.
      id = R.id.flag;
      MyTextView flag = ViewBindings.findChildViewById(root, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new BbScreenItemBinding((ConstraintLayout) root, flag, tvTitle);
    }
    // id still holds the failed lookup's id when control reaches here.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the red packet result layout to its result text, tip row and two text buttons. Both
 * inflate overloads end in bind, which looks up four children in a fixed order. bind throws a
 * NullPointerException naming the first absent ID, so any returned binding has all fields
 * non-null.
 */
package com.elnoro.chat.databinding;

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

/**
 * Binding of a room red packet's result: what was grabbed, and the follow and home page buttons of the anchor.
 */
public final class LayoutRoomRedresultBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final LinearLayout clTip;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvHomepage;

  /**
   * Private; only bind calls it, after all four lookups succeeded.
   */
  private LayoutRoomRedresultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvResult, @NonNull LinearLayout clTip, @NonNull TextView tvFollow, @NonNull TextView tvHomepage) {
    this.rootView = rootView;
    this.tvResult = tvResult;
    this.clTip = clTip;
    this.tvFollow = tvFollow;
    this.tvHomepage = tvHomepage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRoomRedresultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRoomRedresultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root for bind. addView then attaches, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_redresult, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRoomRedresultBinding bind(@NonNull View root) {
    // Set before each lookup, so at the throw it names the view that was not found.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw.
    missingId: {
      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(root, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.cl_tip;
      LinearLayout clTip = ViewBindings.findChildViewById(root, id);
      if (clTip == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(root, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_homepage;
      TextView tvHomepage = ViewBindings.findChildViewById(root, id);
      if (tvHomepage == null) {
        break missingId;
      }
      // root must be a LinearLayout, or the cast throws ClassCastException.
      return new LayoutRoomRedresultBinding((LinearLayout) root, tvResult, clTip, tvFollow, tvHomepage);
    }
    // Example: if tv_follow is missing, tv_result and cl_tip pass and id stays R.id.tv_follow. Its
    // full name then goes in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

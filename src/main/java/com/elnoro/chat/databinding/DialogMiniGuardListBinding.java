/*
 * Inflates or binds dialog_mini_guard_list, looking up four required child views and holding them
 * with the root LinearLayout; a missing view stops binding with a NullPointerException that
 * carries its resource name.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.baselibrary.view.MyRecyclerView;

/**
 * Binding of an anchor's guard list: its title, the rules button, the guards and the button to guard the anchor.
 */
public final class DialogMiniGuardListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivHelp;

  /**
   * A MyRecyclerView from the base library rather than a plain RecyclerView. The lookup is typed
   * to it, so whatever sits under R.id.recycler_view must be that class, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final MyRecyclerView recyclerView;

  @NonNull
  public final TextView tvGuard;

  /**
   * Private, so the only route to an instance is bind.
   */
  private DialogMiniGuardListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivHelp, @NonNull MyRecyclerView recyclerView, @NonNull TextView tvGuard) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivHelp = ivHelp;
    this.recyclerView = recyclerView;
    this.tvGuard = tvGuard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMiniGuardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMiniGuardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the layout's own root; parent, when given,
    // only provides layout params.
    View root = inflater.inflate(R.layout.dialog_mini_guard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMiniGuardListBinding bind(@NonNull View root) {
    int id;
    // Lookups run in the order tv_title, iv_help, recycler_view, tv_guard. On the first miss, id
    // keeps that value, so a layout lacking iv_help reports iv_help and never checks the last two.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(root, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      MyRecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_guard;
      TextView tvGuard = ViewBindings.findChildViewById(root, id);
      if (tvGuard == null) {
        break missingId;
      }
      return new DialogMiniGuardListBinding((LinearLayout) root, tvTitle, ivHelp, recyclerView, tvGuard);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

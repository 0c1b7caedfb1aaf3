/*
 * Binds the red packet details layout. inflate creates the view tree, optionally attaches it, then
 * hands the root to bind, which looks up the toolbar and three text views in order. A missing id
 * ends the lookups with a NullPointerException naming it; otherwise the private constructor keeps
 * all four views plus the LinearLayout root that getRoot returns.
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
import com.elnoro.baselibrary.view.ActionBarView;

/**
 * Binding of the red packet details page: greeting, amount and whether it was taken.
 */
public final class FragmentRedpacketInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvState;

  private FragmentRedpacketInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView toolbar, @NonNull TextView tvTitle, @NonNull TextView tvAmount, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedpacketInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedpacketInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root itself; passing true would make the
    // inflater return the parent instead.
    View root = inflater.inflate(R.layout.fragment_redpacket_info, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedpacketInfoBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.toolbar;
      ActionBarView toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(root, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(root, id);
      if (tvState == null) {
        break missingId;
      }

      return new FragmentRedpacketInfoBinding((LinearLayout) root, toolbar, tvTitle, tvAmount, tvState);
    }
    // For example, if tv_amount is absent while toolbar and tv_title exist, id still holds
    // R.id.tv_amount here and the message names that entry; tv_state is then never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

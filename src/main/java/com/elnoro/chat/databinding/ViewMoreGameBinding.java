/*
 * Holds the icon and name views of view_more_game for whoever fills the tile. Inflating builds the
 * layout and calls bind, which finds the icon and name under the root and casts the root to
 * LinearLayout. The public constructor lets a caller skip those checks.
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

/**
 * Binds view_more_game: a game tile of the more panel, icon over name.
 */
public final class ViewMoreGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView toolsIcon;

  @NonNull
  public final TextView toolsName;

  /**
   * Public, so a binding can also be made from views the caller already holds; bind is the path
   * that checks each one exists.
   */
  public ViewMoreGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView toolsIcon, @NonNull TextView toolsName) {
    this.rootView = rootView;
    this.toolsIcon = toolsIcon;
    this.toolsName = toolsName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoreGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoreGameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. addView attaches the root
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_more_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoreGameBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress, icon before name, so the exception below names the first
    // absent child.
    int id;
    missingId: {
      id = R.id.tools_icon;
      ImageView toolsIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolsIcon == null) {
        break missingId;
      }
      id = R.id.tools_name;
      TextView toolsName = ViewBindings.findChildViewById(rootView, id);
      if (toolsName == null) {
        break missingId;
      }
      return new ViewMoreGameBinding((LinearLayout) rootView, toolsIcon, toolsName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

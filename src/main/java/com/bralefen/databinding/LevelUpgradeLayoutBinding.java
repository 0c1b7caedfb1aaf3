/*
 * Binds the three children of level_upgrade_layout, whose root is a RelativeLayout, to typed final
 * fields. Either inflate overload creates a new root, optionally adds it to a parent, and passes
 * it to bind, which looks up each child and builds the binding only when all three exist.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LevelUpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView levelEnterIc;

  @NonNull
  public final TextView levelNew;

  @NonNull
  public final TextView levelOld;

  private LevelUpgradeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView levelEnterIc, @NonNull TextView levelNew, @NonNull TextView levelOld) {
    this.rootView = rootView;
    this.levelEnterIc = levelEnterIc;
    this.levelNew = levelNew;
    this.levelOld = levelOld;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent-derived layout params are applied and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelUpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent for the root's
    // layout params while leaving the add to the check below; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.level_upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelUpgradeLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.level_enter_ic;
      ImageView levelEnterIc = ViewBindings.findChildViewById(rootView, id);
      if (levelEnterIc == null) {
        break missingId;
      }

      id = R.id.level_new;
      TextView levelNew = ViewBindings.findChildViewById(rootView, id);
      if (levelNew == null) {
        break missingId;
      }

      id = R.id.level_old;
      TextView levelOld = ViewBindings.findChildViewById(rootView, id);
      if (levelOld == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new LevelUpgradeLayoutBinding((RelativeLayout) rootView, levelEnterIc, levelNew,
          levelOld);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

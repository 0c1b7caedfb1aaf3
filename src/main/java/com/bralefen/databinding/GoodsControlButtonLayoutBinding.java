/*
 * Binds the add and sub TextViews and a value EditText, held in a LinearLayout root. Both inflate
 * overloads inflate detached, then add the root to parent only when attachToParent is true. bind
 * checks the children by ID in the order add, sub, value. The root field and getRoot refer to the
 * same LinearLayout, which bind takes from the passed view itself rather than by an ID lookup.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class GoodsControlButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView add;

  /**
   * Same object as rootView; the constructor receives the cast root for both arguments.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView sub;

  @NonNull
  public final EditText value;

  private GoodsControlButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
      @NonNull LinearLayout root, @NonNull TextView sub, @NonNull EditText value) {
    this.rootView = rootView;
    this.add = add;
    this.root = root;
    this.sub = sub;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsControlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsControlButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a given parent still supplies layout
    // parameters; if attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.goods_control_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsControlButtonLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed view is not a LinearLayout; this cast runs only
      // after add was found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.sub;
      TextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.value;
      EditText value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new GoodsControlButtonLayoutBinding(root, add, root, sub, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

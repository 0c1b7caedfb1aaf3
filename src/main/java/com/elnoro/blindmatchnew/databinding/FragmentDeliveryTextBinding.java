/*
 * Wraps the fragment_delivery_text layout: either inflate builds the view tree and passes its root
 * to bind. bind looks up edit_et and length_tv and fails with NullPointerException naming
 * whichever is absent first. The root is cast to ConstraintLayout, so the layout must keep that
 * root type.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding for fragment_delivery_text. The note typed for a text box and its length
 */
public final class FragmentDeliveryTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editEt;

  @NonNull
  public final TextView lengthTv;

  /**
   * Private: instances come only from bind, after both children are found.
   */
  private FragmentDeliveryTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editEt, @NonNull TextView lengthTv) {
    this.rootView = rootView;
    this.editEt = editEt;
    this.lengthTv = lengthTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the root itself, and the later addView attaches it, so
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_delivery_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.edit_et;
      EditText editEt = ViewBindings.findChildViewById(rootView, id);
      if (editEt == null) {
        break missingId;
      }

      id = R.id.length_tv;
      TextView lengthTv = ViewBindings.findChildViewById(rootView, id);
      // edit_et is checked first, so a layout missing both views reports edit_et.
      if (lengthTv == null) {
        break missingId;
      }

      return new FragmentDeliveryTextBinding((ConstraintLayout) rootView, editEt, lengthTv);
    }
    // getResourceName turns the int id back into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

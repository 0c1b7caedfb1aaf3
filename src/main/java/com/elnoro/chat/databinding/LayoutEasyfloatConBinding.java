/*
 * Binds layout_easyfloat_con, a FrameLayout root holding two included sub-layouts, each wrapped in
 * its own binding class. bind finds the con1 and con2 container views, then hands each to
 * LayoutEasyfloatCon1Binding.bind and LayoutEasyfloatCon2Binding.bind, so the inner children are
 * resolved as well. Callers reach nested views through con1 and con2.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LayoutEasyfloatConBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutEasyfloatCon1Binding con1;

  @NonNull
  public final LayoutEasyfloatCon2Binding con2;

  public LayoutEasyfloatConBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEasyfloatCon1Binding con1, @NonNull LayoutEasyfloatCon2Binding con2) {
    this.rootView = rootView;
    this.con1 = con1;
    this.con2 = con2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatConBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatConBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_easyfloat_con, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatConBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each container is found by its ID in this tree and then bound by its own class; a failure
      // inside that inner bind throws from there, naming the inner view rather than con1 or con2.
      id = R.id.con1;
      View con1 = ViewBindings.findChildViewById(rootView, id);
      if (con1 == null) {
        break missingId;
      }
      LayoutEasyfloatCon1Binding binding_con1 = LayoutEasyfloatCon1Binding.bind(con1);

      // con2 is searched only after con1 bound fully, so a broken con1 hides any problem in con2.
      id = R.id.con2;
      View con2 = ViewBindings.findChildViewById(rootView, id);
      if (con2 == null) {
        break missingId;
      }
      LayoutEasyfloatCon2Binding binding_con2 = LayoutEasyfloatCon2Binding.bind(con2);

      // The root must be a FrameLayout; any other type throws ClassCastException here.
      return new LayoutEasyfloatConBinding((FrameLayout) rootView, binding_con1, binding_con2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

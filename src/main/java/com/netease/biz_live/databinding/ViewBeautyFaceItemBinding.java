/*
 * Gives typed access to an icon and a text view under a LinearLayoutCompat root. The inflate
 * overloads inflate the layout and call bind, which looks up the icon and then the text view by
 * id. bind returns the holder only if both are present and otherwise throws, naming the missing
 * one.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewBeautyFaceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView tv;

  private ViewBeautyFaceItemBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView icon,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.icon = icon;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBeautyFaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBeautyFaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachment happens through addView so the parent's layout params
    // still apply, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.view_beauty_face_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBeautyFaceItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so if R.id.icon is found but R.id.tv is not, the block
    // ends with id equal to R.id.tv and the exception names it.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ViewBeautyFaceItemBinding((LinearLayoutCompat) rootView, icon, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

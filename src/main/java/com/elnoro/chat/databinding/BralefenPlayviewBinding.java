/*
 * Binds the inflated bralefen_playview layout. inflate creates the view tree and bind checks that
 * the cover ImageView and the QHVCTextureView exist under the root. The constructor keeps the root
 * RelativeLayout, which getRoot returns. The lookups run in a fixed order, and the first view not
 * found ends bind with a NullPointerException that names that view's resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qihoo.videocloud.view.QHVCTextureView;

public final class BralefenPlayviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  public BralefenPlayviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverImg,
      @NonNull QHVCTextureView playView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BralefenPlayviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BralefenPlayviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false even when a parent is given, so the parent
    // only supplies layout params and the returned view is the layout root, not the parent.
    // Attaching is then done by hand, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bralefen_playview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static BralefenPlayviewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // Any failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw below with id still holding the ID that was not found.
    missingId: {
      id = R.id.cover_img;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.play_view;
      QHVCTextureView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new BralefenPlayviewBinding((RelativeLayout) rootView, coverImg, playView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_room_music layout, whose root is a FrameLayout. bind requires an
 * ActionBarView, a FragmentContainerView, a LinearLayout and a plain View beneath the root, looked
 * up in that order. The constructor keeps the root, the action bar, the main content and the out
 * view as fields. The first lookup that returns null ends bind with a NullPointerException naming
 * that view's resource, so a binding exists only when all four views were found.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

public final class FragmentRoomMusicBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final View outView;

  public FragmentRoomMusicBinding(@NonNull FrameLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull FragmentContainerView contentFrame, @NonNull LinearLayout mainContent,
      @NonNull View outView) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.mainContent = mainContent;
    this.outView = outView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the FrameLayout root, and
    // the parent only supplies layout params. Manual attaching needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_room_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FragmentRoomMusicBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // A null from any lookup breaks out of this block before the return, leaving id set to the ID
    // that failed, which the throw below reports.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FragmentContainerView contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.out_view;
      View outView = ViewBindings.findChildViewById(rootView, id);
      if (outView == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentRoomMusicBinding((FrameLayout) rootView, actionBar, contentFrame,
          mainContent, outView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the makeup control panel's FrameLayout root and twelve named children: three
 * ConstraintLayout sections, two images, a divider view, three RecyclerViews, a text label, and
 * two seek bars of different DiscreteSeekBar classes. inflate creates the tree, then bind resolves
 * every child by id in a fixed order. It either returns the holder or throws, naming the first id
 * not found. Fields are final and set once in the private constructor, so each binding refers to
 * views under a single root.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.fair.fairseekbar.DiscreteSeekBar;
import com.netease.biz_live.R;

public final class LayoutMakeupControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clFaceMakeup;

  @NonNull
  public final ConstraintLayout clMakeupColorList;

  @NonNull
  public final ConstraintLayout clMakeupItem;

  @NonNull
  public final ImageView ivCustomMakeup;

  @NonNull
  public final ImageView ivMakeupBack;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View makeupLine;

  @NonNull
  public final RecyclerView makeupMidRecycler;

  /**
   * This is the DiscreteSeekBar from the import list, which is not the same class as seekBarMakeup
   * below.
   */
  @NonNull
  public final DiscreteSeekBar makeupSeekBar;

  @NonNull
  public final RecyclerView rvFaceMakeup;

  @NonNull
  public final RecyclerView rvMakeupItem;

  /**
   * Written fully qualified because the simple name DiscreteSeekBar is already taken by the
   * import, so the two seek bar fields cannot be swapped.
   */
  @NonNull
  public final com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar seekBarMakeup;

  @NonNull
  public final TextView tvCustomMakeup;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private LayoutMakeupControlBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clFaceMakeup, @NonNull ConstraintLayout clMakeupColorList,
      @NonNull ConstraintLayout clMakeupItem, @NonNull ImageView ivCustomMakeup,
      @NonNull ImageView ivMakeupBack, @NonNull View makeupLine,
      @NonNull RecyclerView makeupMidRecycler, @NonNull DiscreteSeekBar makeupSeekBar,
      @NonNull RecyclerView rvFaceMakeup, @NonNull RecyclerView rvMakeupItem,
      @NonNull com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar seekBarMakeup,
      @NonNull TextView tvCustomMakeup) {
    this.rootView = rootView;
    this.clFaceMakeup = clFaceMakeup;
    this.clMakeupColorList = clMakeupColorList;
    this.clMakeupItem = clMakeupItem;
    this.ivCustomMakeup = ivCustomMakeup;
    this.ivMakeupBack = ivMakeupBack;
    this.makeupLine = makeupLine;
    this.makeupMidRecycler = makeupMidRecycler;
    this.makeupSeekBar = makeupSeekBar;
    this.rvFaceMakeup = rvFaceMakeup;
    this.rvMakeupItem = rvMakeupItem;
    this.seekBarMakeup = seekBarMakeup;
    this.tvCustomMakeup = tvCustomMakeup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMakeupControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached panel; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMakeupControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here and adding happens below. Passing attachToParent
    // as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_makeup_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMakeupControlBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order. When several are absent, the one reported is the
      // alphabetically first; for example, cl_face_makeup is reported before tv_custom_makeup.
      id = R.id.cl_face_makeup;
      ConstraintLayout clFaceMakeup = ViewBindings.findChildViewById(rootView, id);
      if (clFaceMakeup == null) {
        break missingId;
      }

      id = R.id.cl_makeup_color_list;
      ConstraintLayout clMakeupColorList = ViewBindings.findChildViewById(rootView, id);
      if (clMakeupColorList == null) {
        break missingId;
      }

      id = R.id.cl_makeup_item;
      ConstraintLayout clMakeupItem = ViewBindings.findChildViewById(rootView, id);
      if (clMakeupItem == null) {
        break missingId;
      }

      id = R.id.iv_custom_makeup;
      ImageView ivCustomMakeup = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomMakeup == null) {
        break missingId;
      }

      id = R.id.iv_makeup_back;
      ImageView ivMakeupBack = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeupBack == null) {
        break missingId;
      }

      id = R.id.makeup_line;
      View makeupLine = ViewBindings.findChildViewById(rootView, id);
      if (makeupLine == null) {
        break missingId;
      }

      id = R.id.makeup_mid_recycler;
      RecyclerView makeupMidRecycler = ViewBindings.findChildViewById(rootView, id);
      if (makeupMidRecycler == null) {
        break missingId;
      }

      id = R.id.makeup_seek_bar;
      // The generic lookup result is assigned to the imported seek bar class, so a view of another
      // class under makeup_seek_bar fails here with ClassCastException rather than the missing-id
      // error.
      DiscreteSeekBar makeupSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (makeupSeekBar == null) {
        break missingId;
      }

      id = R.id.rv_face_makeup;
      RecyclerView rvFaceMakeup = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceMakeup == null) {
        break missingId;
      }

      id = R.id.rv_makeup_item;
      RecyclerView rvMakeupItem = ViewBindings.findChildViewById(rootView, id);
      if (rvMakeupItem == null) {
        break missingId;
      }

      id = R.id.seek_bar_makeup;
      // Same lookup pattern, but the result is assigned to the fully qualified DiscreteSeekBar
      // class, so seek_bar_makeup must hold an instance of that class.
      com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar seekBarMakeup = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMakeup == null) {
        break missingId;
      }

      id = R.id.tv_custom_makeup;
      TextView tvCustomMakeup = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomMakeup == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all twelve children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-id error.
      return new LayoutMakeupControlBinding((FrameLayout) rootView, clFaceMakeup, clMakeupColorList,
          clMakeupItem, ivCustomMakeup, ivMakeupBack, makeupLine, makeupMidRecycler,
          makeupSeekBar, rvFaceMakeup, rvMakeupItem, seekBarMakeup, tvCustomMakeup);
    }
    // Turns the int id into a readable name such as package:id/rv_makeup_item for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

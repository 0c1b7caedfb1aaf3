/*
 * Gathers the root LinearLayout of fragment_hour_list and eleven views inside it into final
 * fields. inflate builds the tree and hands the root to bind. bind looks up the children in field
 * order and builds the binding only when all eleven are present. Field names and lookup ids differ
 * here, so the pairing of each field with its id is written only in bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binds fragment_hour_list: the countdown to the top of the hour, the rank list or its empty text, and the viewer's own row (myRow: avatar, name, place or "not ranked", beans, gap to the place above); tvGiveGift sends the viewer off to give gifts.
 */
public final class FragmentHourListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvBeans;

  @NonNull
  public final TextView tvGiveGift;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlace;

  /**
   * The binding sets no adapter or layout manager on this list; it shows no rows until the caller
   * sets both.
   */
  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvNotRanked;

  /**
   * Held as a plain View, so anything beyond generic View calls needs a cast by the caller.
   */
  @NonNull
  public final View myRow;

  @NonNull
  public final TextView tvGap;

  /**
   * Public, so a caller may build a binding from its own views without any of the checks in bind.
   */
  public FragmentHourListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBeans, @NonNull TextView tvGiveGift, @NonNull TextView tvEmpty, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvPlace, @NonNull RecyclerView rvRank, @NonNull TextView tvEndTime, @NonNull TextView tvNotRanked, @NonNull View myRow, @NonNull TextView tvGap) {
    this.rootView = rootView;
    this.tvBeans = tvBeans;
    this.tvGiveGift = tvGiveGift;
    this.tvEmpty = tvEmpty;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvPlace = tvPlace;
    this.rvRank = rvRank;
    this.tvEndTime = tvEndTime;
    this.tvNotRanked = tvNotRanked;
    this.myRow = myRow;
    this.tvGap = tvGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHourListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHourListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies the root's LayoutParams here; attaching waits for
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hour_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHourListBinding bind(@NonNull View rootView) {
    int id;
    // A miss jumps past the return with id naming the view that was not found; if tvName and tvGap
    // are both absent, only R.id.f, tried for tvName, is reported, and R.id.g through R.id.l are
    // never searched.
    missingId: {
      id = R.id.b;
      // The assignment casts the found view to the declared type, so a view of another class under
      // R.id.b throws ClassCastException here instead of the missing-view message.
      TextView tvBeans = ViewBindings.findChildViewById(rootView, id);
      if (tvBeans == null) {
        break missingId;
      }
      id = R.id.c;
      TextView tvGiveGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveGift == null) {
        break missingId;
      }
      id = R.id.d;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      id = R.id.e;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }
      id = R.id.f;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.g;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }
      id = R.id.h;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }
      id = R.id.i;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }
      id = R.id.j;
      TextView tvNotRanked = ViewBindings.findChildViewById(rootView, id);
      if (tvNotRanked == null) {
        break missingId;
      }
      id = R.id.k;
      View myRow = ViewBindings.findChildViewById(rootView, id);
      if (myRow == null) {
        break missingId;
      }
      id = R.id.l;
      TextView tvGap = ViewBindings.findChildViewById(rootView, id);
      if (tvGap == null) {
        break missingId;
      }
      // The root itself must be a LinearLayout for this cast to succeed.
      return new FragmentHourListBinding((LinearLayout) rootView, tvBeans, tvGiveGift, tvEmpty, ivAvatar, tvName, tvPlace, rvRank, tvEndTime, tvNotRanked, myRow, tvGap);
    }
    // getResourceName returns the full package:type/entry name, so the message names the id entry,
    // not the field; a missing tvBeans is reported with a name ending in id/b.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

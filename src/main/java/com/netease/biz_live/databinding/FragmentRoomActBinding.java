/*
 * Binds the child views of the fragment_room_act layout to typed fields, so callers can reach them
 * without repeated lookups. Both inflate overloads end in bind, which looks up every required
 * child by id in a fixed order. It then either builds the binding through the private constructor
 * or throws, naming the first id it could not find. The root must be a ConstraintLayout. Every
 * field is assigned once in the constructor and never reassigned, so a binding stays tied to the
 * view tree it was built from.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

/**
 * Holds the root plus seventeen child views. The constructor is private, so instances come only
 * from bind, directly or through inflate.
 */
public final class FragmentRoomActBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charmRankBtn;

  @NonNull
  public final TextView contributeRankBtn;

  @NonNull
  public final LinearLayoutCompat freeGiftBtn;

  @NonNull
  public final ImageView freeGiftIcon;

  @NonNull
  public final TextView freeGiftText;

  @NonNull
  public final ImageView hatGameIcon;

  @NonNull
  public final TextView hourRankBtn;

  @NonNull
  public final LinearLayout hourRankBtnContainer;

  /**
   * A ViewSwitcher holds at most two children and shows one at a time; this binding only exposes
   * it, and switching is up to callers.
   */
  @NonNull
  public final ViewSwitcher hourSwitcher;

  @NonNull
  public final LinearLayout proomRankBtnContainer;

  @NonNull
  public final ImageView proomRoomBattleBtn;

  /**
   * A ViewFlipper can hold any number of children and can advance through them on its own timer
   * once started.
   */
  @NonNull
  public final ViewFlipper proomSwitcher;

  @NonNull
  public final TextView proomTopGameBtn;

  @NonNull
  public final TextView proomTopLockBtn;

  @NonNull
  public final TextView proomTopRankBtn;

  @NonNull
  public final TextView weekRank;

  @NonNull
  public final TextView weekRankBtn;

  /**
   * Only stores references. Every argument has already been checked for null in bind, which is
   * what makes the non-null annotations hold.
   */
  private FragmentRoomActBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charmRankBtn, @NonNull TextView contributeRankBtn,
      @NonNull LinearLayoutCompat freeGiftBtn, @NonNull ImageView freeGiftIcon,
      @NonNull TextView freeGiftText, @NonNull ImageView hatGameIcon, @NonNull TextView hourRankBtn,
      @NonNull LinearLayout hourRankBtnContainer, @NonNull ViewSwitcher hourSwitcher,
      @NonNull LinearLayout proomRankBtnContainer, @NonNull ImageView proomRoomBattleBtn,
      @NonNull ViewFlipper proomSwitcher, @NonNull TextView proomTopGameBtn,
      @NonNull TextView proomTopLockBtn, @NonNull TextView proomTopRankBtn,
      @NonNull TextView weekRank, @NonNull TextView weekRankBtn) {
    this.rootView = rootView;
    this.charmRankBtn = charmRankBtn;
    this.contributeRankBtn = contributeRankBtn;
    this.freeGiftBtn = freeGiftBtn;
    this.freeGiftIcon = freeGiftIcon;
    this.freeGiftText = freeGiftText;
    this.hatGameIcon = hatGameIcon;
    this.hourRankBtn = hourRankBtn;
    this.hourRankBtnContainer = hourRankBtnContainer;
    this.hourSwitcher = hourSwitcher;
    this.proomRankBtnContainer = proomRankBtnContainer;
    this.proomRoomBattleBtn = proomRoomBattleBtn;
    this.proomSwitcher = proomSwitcher;
    this.proomTopGameBtn = proomTopGameBtn;
    this.proomTopLockBtn = proomTopLockBtn;
    this.proomTopRankBtn = proomTopRankBtn;
    this.weekRank = weekRank;
    this.weekRankBtn = weekRankBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentRoomActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater so the root's LayoutParams are generated from it, but always
   * with attach set to false. The root is added by hand only when attachToParent is true, so a
   * null parent is only usable with attachToParent false.
   */
  @NonNull
  public static FragmentRoomActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not rootView itself. It needs every listed id to be
   * present, and rootView itself must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentRoomActBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block straight to the throw after it, so the
    // constructor call at its end runs only when all seventeen views were found.
    missingId: {
      // The lookup order decides which id gets reported. If hour_switcher and week_rank are both
      // absent, the message names hour_switcher, because it is checked first.
      id = R.id.charm_rank_btn;
      TextView charmRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (charmRankBtn == null) {
        break missingId;
      }

      id = R.id.contribute_rank_btn;
      TextView contributeRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (contributeRankBtn == null) {
        break missingId;
      }

      id = R.id.free_gift_btn;
      LinearLayoutCompat freeGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftBtn == null) {
        break missingId;
      }

      id = R.id.free_gift_icon;
      ImageView freeGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftIcon == null) {
        break missingId;
      }

      id = R.id.free_gift_text;
      TextView freeGiftText = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftText == null) {
        break missingId;
      }

      id = R.id.hat_game_icon;
      ImageView hatGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (hatGameIcon == null) {
        break missingId;
      }

      id = R.id.hour_rank_btn;
      TextView hourRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (hourRankBtn == null) {
        break missingId;
      }

      id = R.id.hour_rank_btn_container;
      LinearLayout hourRankBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (hourRankBtnContainer == null) {
        break missingId;
      }

      id = R.id.hour_switcher;
      ViewSwitcher hourSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (hourSwitcher == null) {
        break missingId;
      }

      id = R.id.proom_rank_btn_container;
      LinearLayout proomRankBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (proomRankBtnContainer == null) {
        break missingId;
      }

      id = R.id.proom_room_battle_btn;
      ImageView proomRoomBattleBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomRoomBattleBtn == null) {
        break missingId;
      }

      id = R.id.proom_switcher;
      ViewFlipper proomSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (proomSwitcher == null) {
        break missingId;
      }

      id = R.id.proom_top_game_btn;
      TextView proomTopGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopGameBtn == null) {
        break missingId;
      }

      id = R.id.proom_top_lock_btn;
      TextView proomTopLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopLockBtn == null) {
        break missingId;
      }

      id = R.id.proom_top_rank_btn;
      TextView proomTopRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopRankBtn == null) {
        break missingId;
      }

      id = R.id.week_rank;
      TextView weekRank = ViewBindings.findChildViewById(rootView, id);
      if (weekRank == null) {
        break missingId;
      }

      id = R.id.week_rank_btn;
      TextView weekRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (weekRankBtn == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with ClassCastException rather than with the missing-view message.
      return new FragmentRoomActBinding((ConstraintLayout) rootView, charmRankBtn,
          contributeRankBtn, freeGiftBtn, freeGiftIcon, freeGiftText, hatGameIcon, hourRankBtn,
          hourRankBtnContainer, hourSwitcher, proomRankBtnContainer, proomRoomBattleBtn,
          proomSwitcher, proomTopGameBtn, proomTopLockBtn, proomTopRankBtn, weekRank, weekRankBtn);
    }
    // getResourceName gives the full package:type/entry form, so a missing charm_rank_btn is
    // reported with ":id/charm_rank_btn" after its package name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends binding at once, so no binding with a null field is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

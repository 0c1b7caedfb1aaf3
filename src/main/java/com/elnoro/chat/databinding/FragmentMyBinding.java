/*
 * Inflates the mine tab layout, whose root is a ScrollView, and resolves thirty-two required child
 * views into final fields. There is no bind(View); the three-argument inflate does everything. It
 * inflates the layout detached, attaches it to the parent on request, and runs the lookups in
 * field order: the user block, the three count pairs, the VIP block, and then fifteen TextView
 * entry rows. If every view is found, the root is cast and passed to the private constructor along
 * with the views. The first id with no view stops the lookups and raises a NullPointerException
 * naming it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.BeautifulNumberView;

import com.bralefen.R;

/**
 * Binding of the mine tab: the user's head, name and number, the friend/follow/fan counts, the VIP block and the entry rows.
 */
public final class FragmentMyBinding implements ViewBinding {
  /**
   * The root's type is ScrollView, so inflate's cast fails with ClassCastException if the layout's
   * top element is anything else.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * userInfoLayout is typed LinearLayout. Because the generic lookup casts at assignment, the
   * layout must declare a LinearLayout or a subclass under user_info_layout.
   */
  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final ImageView myHeadIv;

  @NonNull
  public final TextView myNameTv;

  /**
   * myNumberView is typed BeautifulNumberView. A view of any other class under my_number_view
   * makes inflate throw ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final BeautifulNumberView myNumberView;

  @NonNull
  public final ImageView firstChargeIv;

  /**
   * Friends, follow and fans each come as a pair: a LinearLayout container and the TextView
   * holding its count. All six views must exist.
   */
  @NonNull
  public final LinearLayout friendsLayout;

  @NonNull
  public final TextView friendsCountTv;

  @NonNull
  public final LinearLayout followLayout;

  @NonNull
  public final TextView followCountTv;

  @NonNull
  public final LinearLayout fansLayout;

  @NonNull
  public final TextView fansCountTv;

  /**
   * noVipLayout is a TextView, while vipLayout is a LinearLayout holding the VIP image, name and
   * expiry views. The binding always holds both and sets no visibility on either.
   */
  @NonNull
  public final TextView noVipLayout;

  @NonNull
  public final LinearLayout vipLayout;

  /**
   * The name vipIamge follows the resource id vip_iamge. Renaming the field alone breaks the match
   * with the layout id used in inflate.
   */
  @NonNull
  public final ImageView vipIamge;

  @NonNull
  public final TextView vipNameTv;

  @NonNull
  public final TextView vipExpireTv;

  @NonNull
  public final TextView vipEntryLayout;

  /**
   * From walletLayout down to settingLayout, every entry row is a TextView. That is fifteen
   * fields, each looked up by its own id in this order.
   */
  @NonNull
  public final TextView walletLayout;

  @NonNull
  public final TextView balanceDetailLayout;

  @NonNull
  public final TextView coinLayout;

  @NonNull
  public final TextView attendLayout;

  @NonNull
  public final TextView myRoomLayout;

  @NonNull
  public final TextView myVerifiedLayout;

  @NonNull
  public final TextView inviteLayout;

  @NonNull
  public final TextView authorLayout;

  @NonNull
  public final TextView gameLayout;

  @NonNull
  public final TextView giftLayout;

  @NonNull
  public final TextView mysteryLayout;

  @NonNull
  public final TextView feedbackLayout;

  @NonNull
  public final TextView helpLayout;

  @NonNull
  public final TextView trademarkLayout;

  @NonNull
  public final TextView settingLayout;

  /**
   * The constructor is private and takes the root plus thirty-two views, thirty-three arguments in
   * all. Only inflate calls it, after every lookup has returned non-null.
   */
  private FragmentMyBinding(@NonNull ScrollView rootView, @NonNull LinearLayout userInfoLayout, @NonNull ImageView myHeadIv, @NonNull TextView myNameTv, @NonNull BeautifulNumberView myNumberView, @NonNull ImageView firstChargeIv, @NonNull LinearLayout friendsLayout, @NonNull TextView friendsCountTv, @NonNull LinearLayout followLayout, @NonNull TextView followCountTv, @NonNull LinearLayout fansLayout, @NonNull TextView fansCountTv, @NonNull TextView noVipLayout, @NonNull LinearLayout vipLayout, @NonNull ImageView vipIamge, @NonNull TextView vipNameTv, @NonNull TextView vipExpireTv, @NonNull TextView vipEntryLayout, @NonNull TextView walletLayout, @NonNull TextView balanceDetailLayout, @NonNull TextView coinLayout, @NonNull TextView attendLayout, @NonNull TextView myRoomLayout, @NonNull TextView myVerifiedLayout, @NonNull TextView inviteLayout, @NonNull TextView authorLayout, @NonNull TextView gameLayout, @NonNull TextView giftLayout, @NonNull TextView mysteryLayout, @NonNull TextView feedbackLayout, @NonNull TextView helpLayout, @NonNull TextView trademarkLayout, @NonNull TextView settingLayout) {
    this.rootView = rootView;
    this.userInfoLayout = userInfoLayout;
    this.myHeadIv = myHeadIv;
    this.myNameTv = myNameTv;
    this.myNumberView = myNumberView;
    this.firstChargeIv = firstChargeIv;
    this.friendsLayout = friendsLayout;
    this.friendsCountTv = friendsCountTv;
    this.followLayout = followLayout;
    this.followCountTv = followCountTv;
    this.fansLayout = fansLayout;
    this.fansCountTv = fansCountTv;
    this.noVipLayout = noVipLayout;
    this.vipLayout = vipLayout;
    this.vipIamge = vipIamge;
    this.vipNameTv = vipNameTv;
    this.vipExpireTv = vipExpireTv;
    this.vipEntryLayout = vipEntryLayout;
    this.walletLayout = walletLayout;
    this.balanceDetailLayout = balanceDetailLayout;
    this.coinLayout = coinLayout;
    this.attendLayout = attendLayout;
    this.myRoomLayout = myRoomLayout;
    this.myVerifiedLayout = myVerifiedLayout;
    this.inviteLayout = inviteLayout;
    this.authorLayout = authorLayout;
    this.gameLayout = gameLayout;
    this.giftLayout = giftLayout;
    this.mysteryLayout = mysteryLayout;
    this.feedbackLayout = feedbackLayout;
    this.helpLayout = helpLayout;
    this.trademarkLayout = trademarkLayout;
    this.settingLayout = settingLayout;
  }

  /**
   * The declared return type is View even though the field is a ScrollView, so callers that need
   * the concrete type read rootView directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container. attachToParent is false,
    // so the addView branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so the call returns the ScrollView root
    // itself, which the lookups search and the constructor receives.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    // Attaching happens here, by hand, before the lookups. If a view turns out to be missing, the
    // root has already been added to the parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // There are thirty-two lookups in this block, and each assigns id first. A break therefore
    // leaves id on the first view that was not found. If everything up to vip_layout exists but
    // vip_iamge does not, id is R.id.vip_iamge and the sixteen lookups after it are skipped.
    missingId: {
      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = ViewBindings.findChildViewById(root, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.my_head_iv;
      ImageView myHeadIv = ViewBindings.findChildViewById(root, id);
      if (myHeadIv == null) {
        break missingId;
      }

      id = R.id.my_name_tv;
      TextView myNameTv = ViewBindings.findChildViewById(root, id);
      if (myNameTv == null) {
        break missingId;
      }

      id = R.id.my_number_view;
      BeautifulNumberView myNumberView = ViewBindings.findChildViewById(root, id);
      if (myNumberView == null) {
        break missingId;
      }

      id = R.id.first_charge_iv;
      ImageView firstChargeIv = ViewBindings.findChildViewById(root, id);
      if (firstChargeIv == null) {
        break missingId;
      }

      id = R.id.friends_layout;
      LinearLayout friendsLayout = ViewBindings.findChildViewById(root, id);
      if (friendsLayout == null) {
        break missingId;
      }

      id = R.id.friends_count_tv;
      TextView friendsCountTv = ViewBindings.findChildViewById(root, id);
      if (friendsCountTv == null) {
        break missingId;
      }

      id = R.id.follow_layout;
      LinearLayout followLayout = ViewBindings.findChildViewById(root, id);
      if (followLayout == null) {
        break missingId;
      }

      id = R.id.follow_count_tv;
      TextView followCountTv = ViewBindings.findChildViewById(root, id);
      if (followCountTv == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      LinearLayout fansLayout = ViewBindings.findChildViewById(root, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.fans_count_tv;
      TextView fansCountTv = ViewBindings.findChildViewById(root, id);
      if (fansCountTv == null) {
        break missingId;
      }

      // The VIP lookups start here and run from no_vip_layout to vip_entry_layout. Their order
      // decides which VIP id is reported when more than one is absent.
      id = R.id.no_vip_layout;
      TextView noVipLayout = ViewBindings.findChildViewById(root, id);
      if (noVipLayout == null) {
        break missingId;
      }

      id = R.id.vip_layout;
      LinearLayout vipLayout = ViewBindings.findChildViewById(root, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.vip_iamge;
      ImageView vipIamge = ViewBindings.findChildViewById(root, id);
      if (vipIamge == null) {
        break missingId;
      }

      id = R.id.vip_name_tv;
      TextView vipNameTv = ViewBindings.findChildViewById(root, id);
      if (vipNameTv == null) {
        break missingId;
      }

      id = R.id.vip_expire_tv;
      TextView vipExpireTv = ViewBindings.findChildViewById(root, id);
      if (vipExpireTv == null) {
        break missingId;
      }

      id = R.id.vip_entry_layout;
      TextView vipEntryLayout = ViewBindings.findChildViewById(root, id);
      if (vipEntryLayout == null) {
        break missingId;
      }

      // The entry-row lookups begin here with wallet_layout and end with setting_layout. Each has
      // the same shape: assign id, look up the TextView, break on null.
      id = R.id.wallet_layout;
      TextView walletLayout = ViewBindings.findChildViewById(root, id);
      if (walletLayout == null) {
        break missingId;
      }

      id = R.id.balance_detail_layout;
      TextView balanceDetailLayout = ViewBindings.findChildViewById(root, id);
      if (balanceDetailLayout == null) {
        break missingId;
      }

      id = R.id.coin_layout;
      TextView coinLayout = ViewBindings.findChildViewById(root, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.attend_layout;
      TextView attendLayout = ViewBindings.findChildViewById(root, id);
      if (attendLayout == null) {
        break missingId;
      }

      id = R.id.my_room_layout;
      TextView myRoomLayout = ViewBindings.findChildViewById(root, id);
      if (myRoomLayout == null) {
        break missingId;
      }

      id = R.id.my_verified_layout;
      TextView myVerifiedLayout = ViewBindings.findChildViewById(root, id);
      if (myVerifiedLayout == null) {
        break missingId;
      }

      id = R.id.invite_layout;
      TextView inviteLayout = ViewBindings.findChildViewById(root, id);
      if (inviteLayout == null) {
        break missingId;
      }

      id = R.id.author_layout;
      TextView authorLayout = ViewBindings.findChildViewById(root, id);
      if (authorLayout == null) {
        break missingId;
      }

      id = R.id.game_layout;
      TextView gameLayout = ViewBindings.findChildViewById(root, id);
      if (gameLayout == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      TextView giftLayout = ViewBindings.findChildViewById(root, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.mystery_layout;
      TextView mysteryLayout = ViewBindings.findChildViewById(root, id);
      if (mysteryLayout == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      TextView feedbackLayout = ViewBindings.findChildViewById(root, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.help_layout;
      TextView helpLayout = ViewBindings.findChildViewById(root, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.trademark_layout;
      TextView trademarkLayout = ViewBindings.findChildViewById(root, id);
      if (trademarkLayout == null) {
        break missingId;
      }

      // setting_layout is the last lookup. Reaching the return below means all thirty-two views
      // were found.
      id = R.id.setting_layout;
      TextView settingLayout = ViewBindings.findChildViewById(root, id);
      if (settingLayout == null) {
        break missingId;
      }

      // The cast to ScrollView runs only once every child lookup has succeeded, so a missing view
      // is always reported before a wrong root type.
      return new FragmentMyBinding((ScrollView) root, userInfoLayout, myHeadIv, myNameTv, myNumberView, firstChargeIv, friendsLayout, friendsCountTv, followLayout, followCountTv, fansLayout, fansCountTv, noVipLayout, vipLayout, vipIamge, vipNameTv, vipExpireTv, vipEntryLayout, walletLayout, balanceDetailLayout, coinLayout, attendLayout, myRoomLayout, myVerifiedLayout, inviteLayout, authorLayout, gameLayout, giftLayout, mysteryLayout, feedbackLayout, helpLayout, trademarkLayout, settingLayout);
    }
    // getResourceName gives the package:type/entry form of id. For example, the message ends in
    // id/setting_layout when only that row is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

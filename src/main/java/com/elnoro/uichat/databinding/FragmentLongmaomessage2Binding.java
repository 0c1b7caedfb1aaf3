/*
 * Holds typed references to the root of the fragment_longmaomessage2 layout and to 39 of its child
 * views, so callers can use them without looking them up again. An instance comes only from one of
 * the two inflate methods. They inflate the layout, optionally attach it to a parent, and find
 * each child id in a fixed order. The results go to the constructor, which stores them in final
 * fields, so the binding always points at the views that existed when the layout was inflated. If
 * any child id is not found, no binding is returned and a NullPointerException names the first
 * missing id.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the top view
 * through getRoot; every other view is reached through the public final fields below.
 */
public final class FragmentLongmaomessage2Binding implements ViewBinding {
  /**
   * The layout's top view, cast to ConstraintLayout at the end of inflate, so the layout's top
   * element must be a ConstraintLayout or inflate fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivIntimacy;

  @NonNull
  public final ImageView ivRelationship;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivLamp;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivAppointment;

  @NonNull
  public final ImageView ivFirstCharge;

  @NonNull
  public final FrameLayout flGiftGroup;

  @NonNull
  public final ImageView ivGift;

  /**
   * Typed as plain View, so the lookup under view_background accepts a view of any class.
   */
  @NonNull
  public final View viewBackground;

  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Declared as FrameLayout and filled from the view with id ll_message_list, so that view must be
   * a FrameLayout or a subclass; any other class fails inflate with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final FrameLayout llMessageList;

  @NonNull
  public final ImageView ivPermsg;

  @NonNull
  public final LinearLayout llQuickTip;

  @NonNull
  public final RecyclerView rvQuickText;

  @NonNull
  public final LinearLayout llVoiceRecord;

  @NonNull
  public final RecyclerView rvVoiceLabel;

  @NonNull
  public final ImageView ivSayHi;

  @NonNull
  public final ImageView ivRemind;

  @NonNull
  public final FragmentContainerView topFragmentContainer;

  /**
   * Filled from the view with id bannerFrag, not an id spelled like this field, so a search of the
   * layout for this field's name finds nothing.
   */
  @NonNull
  public final FragmentContainerView agoraScrollContainer;

  @NonNull
  public final TextView thirdTitleText;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ImageView tenthImage;

  @NonNull
  public final TextView secondTitleText;

  @NonNull
  public final FrameLayout firstLayout;

  @NonNull
  public final ImageView eleventhImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final ImageView sixthImage;

  @NonNull
  public final ImageView thirteenthImage;

  @NonNull
  public final LinearLayout listContainerLayout;

  @NonNull
  public final TextView tvTips;

  /**
   * Takes one argument per lookup in inflate, in the same order.
   */
  public FragmentLongmaomessage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivBack,
      @NonNull TextView tvStatus,
      @NonNull ImageView ivOnline,
      @NonNull ImageView ivIntimacy,
      @NonNull ImageView ivRelationship,
      @NonNull ImageView ivMore,
      @NonNull ImageView ivSetting,
      @NonNull ImageView ivLamp,
      @NonNull ImageView ivPhoto,
      @NonNull ImageView ivAppointment,
      @NonNull ImageView ivFirstCharge,
      @NonNull FrameLayout flGiftGroup,
      @NonNull ImageView ivGift,
      @NonNull View viewBackground,
      @NonNull ConstraintLayout clRoot,
      @NonNull FrameLayout llMessageList,
      @NonNull ImageView ivPermsg,
      @NonNull LinearLayout llQuickTip,
      @NonNull RecyclerView rvQuickText,
      @NonNull LinearLayout llVoiceRecord,
      @NonNull RecyclerView rvVoiceLabel,
      @NonNull ImageView ivSayHi,
      @NonNull ImageView ivRemind,
      @NonNull FragmentContainerView topFragmentContainer,
      @NonNull FragmentContainerView agoraScrollContainer,
      @NonNull TextView thirdTitleText,
      @NonNull ImageView fourthImage,
      @NonNull ImageView thirdImage,
      @NonNull TextView firstLabel,
      @NonNull ImageView tenthImage,
      @NonNull TextView secondTitleText,
      @NonNull FrameLayout firstLayout,
      @NonNull ImageView eleventhImage,
      @NonNull ImageView fifthImage,
      @NonNull ImageView sixthImage,
      @NonNull ImageView thirteenthImage,
      @NonNull LinearLayout listContainerLayout,
      @NonNull TextView tvTips) {
    // Only stores the references and checks nothing; the @NonNull annotations are not enforced at
    // run time, so a caller other than inflate must pass non-null views itself.
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.tvStatus = tvStatus;
    this.ivOnline = ivOnline;
    this.ivIntimacy = ivIntimacy;
    this.ivRelationship = ivRelationship;
    this.ivMore = ivMore;
    this.ivSetting = ivSetting;
    this.ivLamp = ivLamp;
    this.ivPhoto = ivPhoto;
    this.ivAppointment = ivAppointment;
    this.ivFirstCharge = ivFirstCharge;
    this.flGiftGroup = flGiftGroup;
    this.ivGift = ivGift;
    this.viewBackground = viewBackground;
    this.clRoot = clRoot;
    this.llMessageList = llMessageList;
    this.ivPermsg = ivPermsg;
    this.llQuickTip = llQuickTip;
    this.rvQuickText = rvQuickText;
    this.llVoiceRecord = llVoiceRecord;
    this.rvVoiceLabel = rvVoiceLabel;
    this.ivSayHi = ivSayHi;
    this.ivRemind = ivRemind;
    this.topFragmentContainer = topFragmentContainer;
    this.agoraScrollContainer = agoraScrollContainer;
    this.thirdTitleText = thirdTitleText;
    this.fourthImage = fourthImage;
    this.thirdImage = thirdImage;
    this.firstLabel = firstLabel;
    this.tenthImage = tenthImage;
    this.secondTitleText = secondTitleText;
    this.firstLayout = firstLayout;
    this.eleventhImage = eleventhImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.thirteenthImage = thirteenthImage;
    this.listContainerLayout = listContainerLayout;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same top view that inflate created, whether or not inflate attached it to a
    // parent.
    return rootView;
  }

  @NonNull
  public static FragmentLongmaomessage2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes get no parent to
    // build layout params from, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLongmaomessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the returned view is always the layout's
    // own top view, never the parent; the ConstraintLayout cast at the end depends on that, and a
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_longmaomessage2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step stores its id before the lookup and breaks out of this labeled block on null, so
    // when control leaves the block the id variable holds the id that failed; only the return at
    // the end of the block skips the throw below.
    missingId: {
      // Lookups run in this fixed order, so if two ids are both absent the earlier one is
      // reported; for example, with cl_top and iv_back both gone, the message names cl_top.
      id = R.id.cl_top;
      // findChildViewById searches the children of root and their subtrees, taking the first match
      // in child order; a match on root itself does not count, and a null result means no view
      // with this id exists below root.
      ConstraintLayout clTop = ViewBindings.findChildViewById(root, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(root, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(root, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(root, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_intimacy;
      ImageView ivIntimacy = ViewBindings.findChildViewById(root, id);
      if (ivIntimacy == null) {
        break missingId;
      }

      id = R.id.iv_relationship;
      ImageView ivRelationship = ViewBindings.findChildViewById(root, id);
      if (ivRelationship == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(root, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(root, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_lamp;
      ImageView ivLamp = ViewBindings.findChildViewById(root, id);
      if (ivLamp == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(root, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_appointment;
      ImageView ivAppointment = ViewBindings.findChildViewById(root, id);
      if (ivAppointment == null) {
        break missingId;
      }

      id = R.id.iv_first_charge;
      ImageView ivFirstCharge = ViewBindings.findChildViewById(root, id);
      if (ivFirstCharge == null) {
        break missingId;
      }

      id = R.id.fl_gift_group;
      FrameLayout flGiftGroup = ViewBindings.findChildViewById(root, id);
      if (flGiftGroup == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(root, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.view_background;
      View viewBackground = ViewBindings.findChildViewById(root, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(root, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.ll_message_list;
      FrameLayout llMessageList = ViewBindings.findChildViewById(root, id);
      if (llMessageList == null) {
        break missingId;
      }

      id = R.id.iv_permsg;
      ImageView ivPermsg = ViewBindings.findChildViewById(root, id);
      if (ivPermsg == null) {
        break missingId;
      }

      id = R.id.ll_quick_tip;
      LinearLayout llQuickTip = ViewBindings.findChildViewById(root, id);
      if (llQuickTip == null) {
        break missingId;
      }

      id = R.id.rv_quick_text;
      RecyclerView rvQuickText = ViewBindings.findChildViewById(root, id);
      if (rvQuickText == null) {
        break missingId;
      }

      id = R.id.ll_voice_record;
      LinearLayout llVoiceRecord = ViewBindings.findChildViewById(root, id);
      if (llVoiceRecord == null) {
        break missingId;
      }

      id = R.id.rv_voice_label;
      RecyclerView rvVoiceLabel = ViewBindings.findChildViewById(root, id);
      if (rvVoiceLabel == null) {
        break missingId;
      }

      id = R.id.iv_say_hi;
      ImageView ivSayHi = ViewBindings.findChildViewById(root, id);
      if (ivSayHi == null) {
        break missingId;
      }

      id = R.id.iv_remind;
      ImageView ivRemind = ViewBindings.findChildViewById(root, id);
      if (ivRemind == null) {
        break missingId;
      }

      id = R.id.top_fragment_container;
      FragmentContainerView topFragmentContainer = ViewBindings.findChildViewById(root, id);
      if (topFragmentContainer == null) {
        break missingId;
      }

      // The id looked up here is bannerFrag while the result goes into agoraScrollContainer;
      // renaming the id in the layout requires changing this reference too.
      id = R.id.bannerFrag;
      FragmentContainerView agoraScrollContainer = ViewBindings.findChildViewById(root, id);
      if (agoraScrollContainer == null) {
        break missingId;
      }

      id = R.id.third_title_text;
      TextView thirdTitleText = ViewBindings.findChildViewById(root, id);
      if (thirdTitleText == null) {
        break missingId;
      }

      id = R.id.fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(root, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(root, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(root, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tenth_image;
      ImageView tenthImage = ViewBindings.findChildViewById(root, id);
      if (tenthImage == null) {
        break missingId;
      }

      id = R.id.second_title_text;
      TextView secondTitleText = ViewBindings.findChildViewById(root, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.first_layout;
      FrameLayout firstLayout = ViewBindings.findChildViewById(root, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.eleventh_image;
      ImageView eleventhImage = ViewBindings.findChildViewById(root, id);
      if (eleventhImage == null) {
        break missingId;
      }

      id = R.id.fifth_image;
      ImageView fifthImage = ViewBindings.findChildViewById(root, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.sixth_image;
      ImageView sixthImage = ViewBindings.findChildViewById(root, id);
      if (sixthImage == null) {
        break missingId;
      }

      id = R.id.thirteenth_image;
      ImageView thirteenthImage = ViewBindings.findChildViewById(root, id);
      if (thirteenthImage == null) {
        break missingId;
      }

      id = R.id.list_container_layout;
      LinearLayout listContainerLayout = ViewBindings.findChildViewById(root, id);
      if (listContainerLayout == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(root, id);
      if (tvTips == null) {
        break missingId;
      }

      // Arguments are passed by position, so their order must stay identical to the constructor's
      // parameter list. Many of them are ImageViews, and the compiler would not catch two of them
      // swapped. The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentLongmaomessage2Binding((ConstraintLayout) root, clTop, ivBack, tvStatus, ivOnline, ivIntimacy, ivRelationship, ivMore, ivSetting, ivLamp, ivPhoto, ivAppointment, ivFirstCharge, flGiftGroup, ivGift, viewBackground, clRoot, llMessageList, ivPermsg, llQuickTip, rvQuickText, llVoiceRecord, rvVoiceLabel, ivSayHi, ivRemind, topFragmentContainer, agoraScrollContainer, thirdTitleText, fourthImage, thirdImage, firstLabel, tenthImage, secondTitleText, firstLayout, eleventhImage, fifthImage, sixthImage, thirteenthImage, listContainerLayout, tvTips);
    }
    // Reached only through a break, so id is the first id whose lookup returned null;
    // getResourceName turns that int into a name of the form package:id/name, which is readable in
    // a stack trace.
    String missingId = root.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never hold a binding with null fields. When
    // attachToParent was true, root has already been added to parent by the time this runs, and it
    // stays there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.nim.uikit.business.session.helper.MsgBkImageView;

/**
 * Holds typed references to the views of fragment_longmaomessage2, all resolved once in inflate.
 * Every field is final and non-null, so callers never check for an absent view. A layout that
 * lacks one fails during inflation instead.
 */
public final class FragmentLongmaomessage2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView agoraScrollContainer;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final FragmentContainerView dynamicScrollContainer;

  @NonNull
  public final ImageView iv10;

  @NonNull
  public final ImageView iv11;

  @NonNull
  public final ImageView ivMroa;

  @NonNull
  public final ImageView ivMsg3;

  @NonNull
  public final ImageView ivMsg4;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMsg7;

  @NonNull
  public final ImageView iv8;

  @NonNull
  public final ImageView ivMsg8;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final AppCompatImageView ivZy1;

  @NonNull
  public final ImageView iv9;

  @NonNull
  public final LinearLayout llZy2;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final LinearLayoutCompat myChatPopupMenuLayout;

  @NonNull
  public final ConstraintLayout myChatViewMessageLayoutMessageBottomBar;

  @NonNull
  public final RecyclerView rLMyChatWindowMenu;

  @NonNull
  public final RecyclerView rLMyChatWindowMenu2;

  @NonNull
  public final RecyclerView rlMyChatWindowMenu3;

  @NonNull
  public final MyTextView tvItemTextView1;

  @NonNull
  public final TextView tvMsg3;

  @NonNull
  public final MyTextView tvMsg4;

  @NonNull
  public final MyTextView tvMsg5;

  @NonNull
  public final TextView tvMsg6;

  @NonNull
  public final TextView tvMsg7;

  @NonNull
  public final TextView tvMsg8;

  @NonNull
  public final MyTextView tvMsg9;

  @NonNull
  public final MyTextView tvMsgS;

  @NonNull
  public final TextView tvMsgTme2;

  @NonNull
  public final FragmentContainerView topFragmentContainer;

  @NonNull
  public final View v2;

  /**
   * Takes one argument per lookup in inflate, in the same order. Adding a view to the layout means
   * changing the lookup, this parameter list and the constructor call at the end of inflate
   * together.
   */
  public FragmentLongmaomessage2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView agoraScrollContainer,
      @NonNull ChatMessageActivityBottomLayoutBinding bottomLayoutBinding,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3,
      @NonNull ConstraintLayout constraintLayout4, @NonNull ImageView imageView11,
      @NonNull ImageView imageView15, @NonNull FragmentContainerView dynamicScrollContainer,
      @NonNull ImageView iv10, @NonNull ImageView iv11, @NonNull ImageView ivMroa,
      @NonNull ImageView ivMsg3, @NonNull ImageView ivMsg4, @NonNull ImageView ivClose,
      @NonNull ImageView ivMsg7, @NonNull ImageView iv8, @NonNull ImageView ivMsg8,
      @NonNull ImageView ivVoice, @NonNull AppCompatImageView ivZy1,
      @NonNull ImageView unusedImageView, @NonNull ImageView iv9,
      @NonNull LinearLayout llZy2, @NonNull MsgBkImageView msgActivityBackground,
      @NonNull FrameLayout msgActivityListViewContainer, @NonNull RecyclerView messageListView,
      @NonNull LinearLayoutCompat myChatPopupMenuLayout,
      @NonNull ConstraintLayout myChatViewMessageLayoutMessageBottomBar,
      @NonNull RecyclerView rLMyChatWindowMenu, @NonNull RecyclerView rLMyChatWindowMenu2,
      @NonNull RecyclerView rlMyChatWindowMenu3, @NonNull MyTextView tvItemTextView1,
      @NonNull TextView tvMsg3, @NonNull MyTextView tvMsg4, @NonNull TextView unusedTextView,
      @NonNull MyTextView tvMsg5,
      @NonNull TextView tvMsg6, @NonNull TextView tvMsg7, @NonNull TextView tvMsg8,
      @NonNull MyTextView tvMsg9, @NonNull MyTextView tvMsgS, @NonNull TextView unusedTextView2,
      @NonNull TextView tvMsgTme2,
      @NonNull FragmentContainerView topFragmentContainer, @NonNull View v2) {
    this.rootView = rootView;
    this.agoraScrollContainer = agoraScrollContainer;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.constraintLayout4 = constraintLayout4;
    this.imageView11 = imageView11;
    this.imageView15 = imageView15;
    this.dynamicScrollContainer = dynamicScrollContainer;
    this.iv10 = iv10;
    this.iv11 = iv11;
    this.ivMroa = ivMroa;
    this.ivMsg3 = ivMsg3;
    this.ivMsg4 = ivMsg4;
    this.ivClose = ivClose;
    this.ivMsg7 = ivMsg7;
    this.iv8 = iv8;
    this.ivMsg8 = ivMsg8;
    this.ivVoice = ivVoice;
    this.ivZy1 = ivZy1;
    this.iv9 = iv9;
    this.llZy2 = llZy2;
    this.messageListView = messageListView;
    this.myChatPopupMenuLayout = myChatPopupMenuLayout;
    this.myChatViewMessageLayoutMessageBottomBar = myChatViewMessageLayoutMessageBottomBar;
    this.rLMyChatWindowMenu = rLMyChatWindowMenu;
    this.rLMyChatWindowMenu2 = rLMyChatWindowMenu2;
    this.rlMyChatWindowMenu3 = rlMyChatWindowMenu3;
    this.tvItemTextView1 = tvItemTextView1;
    this.tvMsg3 = tvMsg3;
    this.tvMsg4 = tvMsg4;
    this.tvMsg5 = tvMsg5;
    this.tvMsg6 = tvMsg6;
    this.tvMsg7 = tvMsg7;
    this.tvMsg8 = tvMsg8;
    this.tvMsg9 = tvMsg9;
    this.tvMsgS = tvMsgS;
    this.tvMsgTme2 = tvMsgTme2;
    this.topFragmentContainer = topFragmentContainer;
    this.v2 = v2;
  }

  /**
   * The root is the view to hand back from a fragment or add to a container. Every field is a
   * descendant of it.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout params from the XML are not applied against any
   * container until the caller adds the view.
   */
  @NonNull
  public static FragmentLongmaomessage2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentLongmaomessage2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params for the
    // root while the root stays the returned view. Inflating with attach set to true would return
    // the parent instead, so attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_longmaomessage2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's id. This skips
    // all later lookups and the constructor, so no partly built binding is ever returned. The
    // label and the string below share a name but live in separate namespaces.
    missingId: {
      id = 2131362099;
      // findChildViewById searches the root's descendants, not the root itself. The result is cast
      // to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException here rather than yielding null.
      FragmentContainerView agoraScrollContainer = ViewBindings.findChildViewById(root, id);
      if (agoraScrollContainer == null) {
        break missingId;
      }

      id = 2131362323;
      View bottomLayout = ViewBindings.findChildViewById(root, id);
      if (bottomLayout == null) {
        break missingId;
      }
      // The included bottom layout is bound as soon as it is found, before the remaining lookups
      // run. If a later view is missing, this binding is dropped along with everything else.
      ChatMessageActivityBottomLayoutBinding bottomLayoutBinding =
          ChatMessageActivityBottomLayoutBinding.bind(bottomLayout);

      id = 2131362362;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(root, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = 2131362371;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(root, id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = 2131362376;
      ConstraintLayout constraintLayout4 = ViewBindings.findChildViewById(root, id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = 2131362391;
      ImageView imageView11 = ViewBindings.findChildViewById(root, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = 2131362756;
      ImageView imageView15 = ViewBindings.findChildViewById(root, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = 2131362849;
      FragmentContainerView dynamicScrollContainer = ViewBindings.findChildViewById(root, id);
      if (dynamicScrollContainer == null) {
        break missingId;
      }

      id = 2131363132;
      ImageView iv10 = ViewBindings.findChildViewById(root, id);
      if (iv10 == null) {
        break missingId;
      }

      id = 2131363134;
      ImageView iv11 = ViewBindings.findChildViewById(root, id);
      if (iv11 == null) {
        break missingId;
      }

      id = 2131363138;
      ImageView ivMroa = ViewBindings.findChildViewById(root, id);
      if (ivMroa == null) {
        break missingId;
      }

      id = 2131363139;
      ImageView ivMsg3 = ViewBindings.findChildViewById(root, id);
      if (ivMsg3 == null) {
        break missingId;
      }

      id = 2131363140;
      ImageView ivMsg4 = ViewBindings.findChildViewById(root, id);
      if (ivMsg4 == null) {
        break missingId;
      }

      // This id and tv_tips are taken by name from the app's R class, while their neighbours use
      // literal values. Either way, each must equal the id the layout gives that view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = 2131363161;
      ImageView ivMsg7 = ViewBindings.findChildViewById(root, id);
      if (ivMsg7 == null) {
        break missingId;
      }

      id = 2131363216;
      ImageView iv8 = ViewBindings.findChildViewById(root, id);
      if (iv8 == null) {
        break missingId;
      }

      id = 2131363223;
      ImageView ivMsg8 = ViewBindings.findChildViewById(root, id);
      if (ivMsg8 == null) {
        break missingId;
      }

      id = 2131363235;
      ImageView ivVoice = ViewBindings.findChildViewById(root, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = 2131363244;
      AppCompatImageView ivZy1 = ViewBindings.findChildViewById(root, id);
      if (ivZy1 == null) {
        break missingId;
      }

      id = 2131363281;
      ImageView unusedImageView = ViewBindings.findChildViewById(root, id);
      if (unusedImageView == null) {
        break missingId;
      }

      id = 2131363297;
      ImageView iv9 = ViewBindings.findChildViewById(root, id);
      if (iv9 == null) {
        break missingId;
      }

      id = 2131363456;
      LinearLayout llZy2 = ViewBindings.findChildViewById(root, id);
      if (llZy2 == null) {
        break missingId;
      }

      // These three ids come from the com.netease.biz_live R class. Their values must match the
      // ids the layout assigns to the background, the list container and the message list.
      id = com.netease.biz_live.R.id.message_activity_background;
      MsgBkImageView msgActivityBackground = ViewBindings.findChildViewById(root, id);
      if (msgActivityBackground == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.message_activity_list_view_container;
      FrameLayout msgActivityListViewContainer = ViewBindings.findChildViewById(root, id);
      if (msgActivityListViewContainer == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.messageListView;
      RecyclerView messageListView = ViewBindings.findChildViewById(root, id);
      if (messageListView == null) {
        break missingId;
      }

      id = 2131363830;
      LinearLayoutCompat myChatPopupMenuLayout = ViewBindings.findChildViewById(root, id);
      if (myChatPopupMenuLayout == null) {
        break missingId;
      }

      id = 2131363832;
      ConstraintLayout myChatViewMessageLayoutMessageBottomBar = ViewBindings.findChildViewById(root, id);
      if (myChatViewMessageLayoutMessageBottomBar == null) {
        break missingId;
      }

      id = 2131364259;
      RecyclerView rLMyChatWindowMenu = ViewBindings.findChildViewById(root, id);
      if (rLMyChatWindowMenu == null) {
        break missingId;
      }

      id = 2131364268;
      RecyclerView rLMyChatWindowMenu2 = ViewBindings.findChildViewById(root, id);
      if (rLMyChatWindowMenu2 == null) {
        break missingId;
      }

      id = 2131364274;
      RecyclerView rlMyChatWindowMenu3 = ViewBindings.findChildViewById(root, id);
      if (rlMyChatWindowMenu3 == null) {
        break missingId;
      }

      id = 2131364775;
      MyTextView tvItemTextView1 = ViewBindings.findChildViewById(root, id);
      if (tvItemTextView1 == null) {
        break missingId;
      }

      id = 2131364804;
      TextView tvMsg3 = ViewBindings.findChildViewById(root, id);
      if (tvMsg3 == null) {
        break missingId;
      }

      id = 2131364861;
      MyTextView tvMsg4 = ViewBindings.findChildViewById(root, id);
      if (tvMsg4 == null) {
        break missingId;
      }

      id = 2131364875;
      TextView unusedTextView = ViewBindings.findChildViewById(root, id);
      if (unusedTextView == null) {
        break missingId;
      }

      id = 2131364902;
      MyTextView tvMsg5 = ViewBindings.findChildViewById(root, id);
      if (tvMsg5 == null) {
        break missingId;
      }

      id = 2131364913;
      TextView tvMsg6 = ViewBindings.findChildViewById(root, id);
      if (tvMsg6 == null) {
        break missingId;
      }

      id = 2131364917;
      TextView tvMsg7 = ViewBindings.findChildViewById(root, id);
      if (tvMsg7 == null) {
        break missingId;
      }

      id = 2131364924;
      TextView tvMsg8 = ViewBindings.findChildViewById(root, id);
      if (tvMsg8 == null) {
        break missingId;
      }

      id = 2131364937;
      MyTextView tvMsg9 = ViewBindings.findChildViewById(root, id);
      if (tvMsg9 == null) {
        break missingId;
      }

      id = 2131364938;
      MyTextView tvMsgS = ViewBindings.findChildViewById(root, id);
      if (tvMsgS == null) {
        break missingId;
      }

      id = 2131364939;
      TextView unusedTextView2 = ViewBindings.findChildViewById(root, id);
      if (unusedTextView2 == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvMsgTme2 = ViewBindings.findChildViewById(root, id);
      if (tvMsgTme2 == null) {
        break missingId;
      }

      id = 2131365106;
      FragmentContainerView topFragmentContainer = ViewBindings.findChildViewById(root, id);
      if (topFragmentContainer == null) {
        break missingId;
      }

      id = 2131365138;
      View v2 = ViewBindings.findChildViewById(root, id);
      if (v2 == null) {
        break missingId;
      }

      // The inflated root is cast to ConstraintLayout. A layout whose root is another class fails
      // here with ClassCastException.
      return new FragmentLongmaomessage2Binding((ConstraintLayout) root, agoraScrollContainer,
          bottomLayoutBinding, constraintLayout2, constraintLayout3, constraintLayout4,
          imageView11, imageView15, dynamicScrollContainer, iv10, iv11, ivMroa, ivMsg3, ivMsg4,
          ivClose, ivMsg7, iv8, ivMsg8, ivVoice, ivZy1, unusedImageView, iv9, llZy2,
          msgActivityBackground, msgActivityListViewContainer,
          messageListView, myChatPopupMenuLayout, myChatViewMessageLayoutMessageBottomBar,
          rLMyChatWindowMenu, rLMyChatWindowMenu2, rlMyChatWindowMenu3, tvItemTextView1, tvMsg3,
          tvMsg4, unusedTextView, tvMsg5, tvMsg6, tvMsg7, tvMsg8, tvMsg9, tvMsgS, unusedTextView2,
          tvMsgTme2, topFragmentContainer, v2);
    }
    // Only reached through a break. getResourceName turns the id into its package:type/name form
    // for the message. It throws Resources.NotFoundException itself if these resources do not know
    // the id.
    String missingId = root.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException at inflation time, before any caller can
    // touch a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

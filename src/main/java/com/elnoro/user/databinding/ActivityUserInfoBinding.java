/*
 * Holds typed references to the views of the activity_user_info layout so callers can reach them
 * without their own lookups. The static inflate methods build the view tree from that layout and
 * optionally add it to a parent. They then find each required child by id, in a fixed order, and
 * pass all of them to the constructor. If any id is absent they throw instead of returning, so a
 * returned instance always has every field set. getRoot hands back the inflated root, which is
 * what an activity or parent container should display.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.BeautifulNumberView;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.user.view.TagExpandableLayout;

public final class ActivityUserInfoBinding implements ViewBinding {
  /**
   * The top of the inflated tree, cast from the plain View that LayoutInflater returns; getRoot
   * returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TagExpandableLayout firstTagLayout;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ViewPager bannerViewPager;

  @NonNull
  public final ConstraintLayout thirdLayout;

  @NonNull
  public final TextView fifthTextView;

  @NonNull
  public final TextView sixthTextView;

  /**
   * Looked up through com.netease.biz_live.R.id.charm_img rather than through the R class this
   * file imports, so renaming that id elsewhere changes which constant must be used here.
   */
  @NonNull
  public final ImageView charmImg;

  @NonNull
  public final MyTextView secondMyTextView;

  @NonNull
  public final ImageView fourthImageView;

  /**
   * Filled from R.id.snap_first_text, not from an id that matches this field's name; a search by
   * field name in the layout will not find it.
   */
  @NonNull
  public final TextView seventhTextView;

  @NonNull
  public final ImageView fifthImageView;

  @NonNull
  public final MyTextView thirdMyTextView;

  @NonNull
  public final ConstraintLayout fourthLayout;

  @NonNull
  public final ConstraintLayout fifthLayout;

  @NonNull
  public final ImageView sixthImageView;

  @NonNull
  public final MyTextView fourthMyTextView;

  @NonNull
  public final TextView eighthTextView;

  @NonNull
  public final ConstraintLayout sixthLayout;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final ConstraintLayout seventhLayout;

  @NonNull
  public final TagExpandableLayout secondTagLayout;

  /**
   * Filled from R.id.recycler_view, while firstRecyclerView comes from R.id.first_recycler_view;
   * keep the two ids distinct or both fields would resolve to the same view.
   */
  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final TextView ninthTextView;

  /**
   * Comes from com.netease.biz_live.R.id.iv_gift, one of the ids resolved through the other R
   * class rather than the imported one.
   */
  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView seventhImageView;

  @NonNull
  public final ConstraintLayout ninthLayout;

  @NonNull
  public final MyTextView eighthMyTextView;

  @NonNull
  public final MyTextView ninthMyTextView;

  @NonNull
  public final BeautifulNumberView beautifulNumberView;

  @NonNull
  public final TextView tenthTextView;

  @NonNull
  public final ImageView eighthImageView;

  @NonNull
  public final TextView eleventhTextView;

  /**
   * Resolved from R.id.progress; it is a separate view from progressBar, which is resolved from
   * R.id.progress_bar.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final ConstraintLayout tenthLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MyTextView tenthMyTextView;

  @NonNull
  public final ImageView share;

  /**
   * Typed as plain View, so callers get only the base View API here, with no widget-specific
   * methods.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final MyTextView twelfthMyTextView;

  @NonNull
  public final ConstraintLayout eleventhLayout;

  @NonNull
  public final AppCompatImageView firstAppCompatImageView;

  /**
   * Found by findChildViewById like any other child, so the Group must be present in the inflated
   * tree under R.id.group or inflate fails.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView secondAppCompatImageView;

  @NonNull
  public final TextView twelfthTextView;

  /**
   * Resolved from com.netease.biz_live.R.id.user_img, so its id belongs to the other R class used
   * in inflate.
   */
  @NonNull
  public final ImageView userImg;

  /**
   * A MyTextView resolved from com.netease.biz_live.R.id.user_level_tv; the layout entry under
   * that id must be a MyTextView for the generic lookup's result to be assigned here.
   */
  @NonNull
  public final MyTextView userLevelTv;

  @NonNull
  public final ImageView tenthImageView;

  @NonNull
  public final View secondView;

  @NonNull
  public final ImageView eleventhImageView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MyTextView thirteenthMyTextView;

  @NonNull
  public final ImageView twelfthImageView;

  @NonNull
  public final ImageView thirteenthImageView;

  @NonNull
  public final ImageView fourteenthImageView;

  @NonNull
  public final TextView thirteenthTextView;

  @NonNull
  public final ImageView fifteenthImageView;

  /**
   * Though declared near the end, this is the first view inflate looks up, so a layout lacking it
   * fails before any other child is checked.
   */
  @NonNull
  public final MyTextView firstMyTextView;

  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final MyTextView fifthMyTextView;

  @NonNull
  public final MyTextView sixthMyTextView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MyTextView seventhMyTextView;

  @NonNull
  public final ConstraintLayout eighthLayout;

  @NonNull
  public final ImageView ninthImageView;

  @NonNull
  public final MyTextView eleventhMyTextView;

  /**
   * footerLayout and bannerLayout are the last two lookups in inflate, so a layout missing only
   * one of them still runs every earlier lookup before throwing.
   */
  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ConstraintLayout bannerLayout;

  /**
   * The parameter order follows the lookup order in inflate, not the order the fields are declared
   * in. A new view must be inserted at the same position here and in the constructor call at the
   * end of inflate, because Java matches arguments by position, and neighbouring parameters of the
   * same type would be swapped silently.
   */
  public ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView firstMyTextView, @NonNull TextView firstTextView,
      @NonNull ConstraintLayout firstLayout, @NonNull TagExpandableLayout firstTagLayout,
      @NonNull ActionBarView actionBar, @NonNull ConstraintLayout secondLayout,
      @NonNull TextView secondTextView, @NonNull TextView thirdTextView,
      @NonNull TextView fourthTextView, @NonNull ImageView firstImageView,
      @NonNull ImageView secondImageView, @NonNull ImageView thirdImageView,
      @NonNull ViewPager bannerViewPager, @NonNull ConstraintLayout thirdLayout,
      @NonNull TextView fifthTextView, @NonNull TextView sixthTextView,
      @NonNull ImageView charmImg, @NonNull MyTextView secondMyTextView,
      @NonNull ImageView fourthImageView, @NonNull TextView seventhTextView,
      @NonNull ImageView fifthImageView, @NonNull MyTextView thirdMyTextView,
      @NonNull ConstraintLayout fourthLayout, @NonNull ConstraintLayout fifthLayout,
      @NonNull ImageView sixthImageView, @NonNull MyTextView fourthMyTextView,
      @NonNull MyTextView fifthMyTextView, @NonNull TextView eighthTextView,
      @NonNull ConstraintLayout sixthLayout, @NonNull RecyclerView firstRecyclerView,
      @NonNull MyTextView sixthMyTextView, @NonNull ConstraintLayout seventhLayout,
      @NonNull TagExpandableLayout secondTagLayout, @NonNull ImageView icon,
      @NonNull RecyclerView secondRecyclerView, @NonNull MyTextView seventhMyTextView,
      @NonNull TextView ninthTextView, @NonNull ConstraintLayout eighthLayout,
      @NonNull ImageView ivGift, @NonNull ImageView seventhImageView,
      @NonNull ConstraintLayout ninthLayout, @NonNull MyTextView eighthMyTextView,
      @NonNull MyTextView ninthMyTextView, @NonNull BeautifulNumberView beautifulNumberView,
      @NonNull TextView tenthTextView, @NonNull ImageView eighthImageView,
      @NonNull TextView eleventhTextView, @NonNull ProgressBar progress,
      @NonNull ImageView ninthImageView, @NonNull NestedScrollView scrollLayout,
      @NonNull ConstraintLayout tenthLayout, @NonNull ProgressBar progressBar,
      @NonNull MyTextView tenthMyTextView, @NonNull ImageView share,
      @NonNull MyTextView eleventhMyTextView, @NonNull View firstView,
      @NonNull MyTextView twelfthMyTextView, @NonNull ConstraintLayout eleventhLayout,
      @NonNull AppCompatImageView firstAppCompatImageView, @NonNull Group group,
      @NonNull AppCompatImageView secondAppCompatImageView, @NonNull TextView twelfthTextView,
      @NonNull ImageView userImg, @NonNull MyTextView userLevelTv,
      @NonNull ImageView tenthImageView, @NonNull View secondView,
      @NonNull ImageView eleventhImageView, @NonNull FrameLayout frameLayout,
      @NonNull MyTextView thirteenthMyTextView, @NonNull ImageView twelfthImageView,
      @NonNull ImageView thirteenthImageView, @NonNull ImageView fourteenthImageView,
      @NonNull TextView thirteenthTextView, @NonNull ImageView fifteenthImageView,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout bannerLayout) {
    // Assignments pair each parameter with the field of the same name, so their order does not
    // matter; they follow the field declarations, which is why the parameters that come early in
    // the signature, such as firstMyTextView, are assigned near the end.
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.firstTagLayout = firstTagLayout;
    this.actionBar = actionBar;
    this.secondLayout = secondLayout;
    this.secondTextView = secondTextView;
    this.fourthTextView = fourthTextView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.bannerViewPager = bannerViewPager;
    this.thirdLayout = thirdLayout;
    this.fifthTextView = fifthTextView;
    this.sixthTextView = sixthTextView;
    this.charmImg = charmImg;
    this.secondMyTextView = secondMyTextView;
    this.fourthImageView = fourthImageView;
    this.seventhTextView = seventhTextView;
    this.fifthImageView = fifthImageView;
    this.thirdMyTextView = thirdMyTextView;
    this.fourthLayout = fourthLayout;
    this.fifthLayout = fifthLayout;
    this.sixthImageView = sixthImageView;
    this.fourthMyTextView = fourthMyTextView;
    this.eighthTextView = eighthTextView;
    this.sixthLayout = sixthLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.seventhLayout = seventhLayout;
    this.secondTagLayout = secondTagLayout;
    this.secondRecyclerView = secondRecyclerView;
    this.ninthTextView = ninthTextView;
    this.ivGift = ivGift;
    this.seventhImageView = seventhImageView;
    this.ninthLayout = ninthLayout;
    this.eighthMyTextView = eighthMyTextView;
    this.ninthMyTextView = ninthMyTextView;
    this.beautifulNumberView = beautifulNumberView;
    this.tenthTextView = tenthTextView;
    this.eighthImageView = eighthImageView;
    this.eleventhTextView = eleventhTextView;
    this.progress = progress;
    this.scrollLayout = scrollLayout;
    this.tenthLayout = tenthLayout;
    this.progressBar = progressBar;
    this.tenthMyTextView = tenthMyTextView;
    this.share = share;
    this.firstView = firstView;
    this.twelfthMyTextView = twelfthMyTextView;
    this.eleventhLayout = eleventhLayout;
    this.firstAppCompatImageView = firstAppCompatImageView;
    this.group = group;
    this.secondAppCompatImageView = secondAppCompatImageView;
    this.twelfthTextView = twelfthTextView;
    this.userImg = userImg;
    this.userLevelTv = userLevelTv;
    this.tenthImageView = tenthImageView;
    this.secondView = secondView;
    this.eleventhImageView = eleventhImageView;
    this.frameLayout = frameLayout;
    this.thirteenthMyTextView = thirteenthMyTextView;
    this.twelfthImageView = twelfthImageView;
    this.thirteenthImageView = thirteenthImageView;
    this.fourteenthImageView = fourteenthImageView;
    this.thirteenthTextView = thirteenthTextView;
    this.fifteenthImageView = fifteenthImageView;
    // These fields are declared after the others, so they are assigned last even though most of
    // them appear early in the parameter list.
    this.firstMyTextView = firstMyTextView;
    this.firstLayout = firstLayout;
    this.thirdTextView = thirdTextView;
    this.fifthMyTextView = fifthMyTextView;
    this.sixthMyTextView = sixthMyTextView;
    this.icon = icon;
    this.seventhMyTextView = seventhMyTextView;
    this.eighthLayout = eighthLayout;
    this.ninthImageView = ninthImageView;
    this.eleventhMyTextView = eleventhMyTextView;
    this.footerLayout = footerLayout;
    this.bannerLayout = bannerLayout;
  }

  /**
   * Satisfies ViewBinding with the narrower ConstraintLayout return type, so callers get the root
   * without a cast; it returns the stored reference, not a new lookup.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree by delegating with a null parent and attachToParent false. With no
   * parent, LayoutInflater has no container from which to build layout parameters for the root, so
   * the root's own layout attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then resolves every required child. The parent, when given,
   * lets LayoutInflater build the root's layout parameters even if it is not attached. A true
   * attachToParent needs a non-null parent, because parent.addView is called on it directly.
   * Returns a fully populated binding or throws NullPointerException naming the first id found
   * missing.
   */
  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent. That keeps root pointing at the view that is cast and stored, and attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // Attachment happens before any child lookup, so if a lookup then throws, the root has already
    // been added to the parent and stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each required child is looked up in turn; the first missing one ends the lookup.
    int id;
    // The label lets each failed check leave the whole block with a single break. Control then
    // reaches the lines after the block with id still holding the constant that failed. The local
    // String missingId declared there reuses the label's name, which Java allows because labels
    // and variables live in separate namespaces.
    missingId: {
      // id is overwritten before each lookup, so its value at any break is exactly the id whose
      // view was not found; code added between lookups must not change it.
      id = R.id.first_my_text_view;
      // ViewBindings.findChildViewById searches inside root for a view with this id and returns
      // null when none matches. The result is assigned to the declared type without a check, so a
      // view of a different class under this id would fail with ClassCastException, not reach the
      // null branch.
      MyTextView firstMyTextView = ViewBindings.findChildViewById(root, id);
      // A null here means the layout has no view with this id, and the break skips the constructor
      // call entirely.
      if (firstMyTextView == null) {
        break missingId;
      }

      id = R.id.first_text_view;
      TextView firstTextView = ViewBindings.findChildViewById(root, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.first_layout;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(root, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_tag_layout;
      TagExpandableLayout firstTagLayout = ViewBindings.findChildViewById(root, id);
      if (firstTagLayout == null) {
        break missingId;
      }

      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.second_layout;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(root, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.second_text_view;
      TextView secondTextView = ViewBindings.findChildViewById(root, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.third_text_view;
      TextView thirdTextView = ViewBindings.findChildViewById(root, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = R.id.fourth_text_view;
      TextView fourthTextView = ViewBindings.findChildViewById(root, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = R.id.first_image_view;
      ImageView firstImageView = ViewBindings.findChildViewById(root, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.second_image_view;
      ImageView secondImageView = ViewBindings.findChildViewById(root, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.third_image_view;
      ImageView thirdImageView = ViewBindings.findChildViewById(root, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.banner_view_pager;
      ViewPager bannerViewPager = ViewBindings.findChildViewById(root, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.third_layout;
      ConstraintLayout thirdLayout = ViewBindings.findChildViewById(root, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fifth_text_view;
      TextView fifthTextView = ViewBindings.findChildViewById(root, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = R.id.sixth_text_view;
      TextView sixthTextView = ViewBindings.findChildViewById(root, id);
      if (sixthTextView == null) {
        break missingId;
      }

      // This id is taken from a different R class than the one imported at the top. The view must
      // exist in activity_user_info under that id, or the lookup returns null and inflate fails
      // here.
      id = com.netease.biz_live.R.id.charm_img;
      ImageView charmImg = ViewBindings.findChildViewById(root, id);
      if (charmImg == null) {
        break missingId;
      }

      id = R.id.second_my_text_view;
      MyTextView secondMyTextView = ViewBindings.findChildViewById(root, id);
      if (secondMyTextView == null) {
        break missingId;
      }

      id = R.id.fourth_image_view;
      ImageView fourthImageView = ViewBindings.findChildViewById(root, id);
      if (fourthImageView == null) {
        break missingId;
      }

      // The id snap_first_text feeds the field seventhTextView; the name mismatch is only in
      // naming, and the lookup and check work the same as for the others.
      id = R.id.snap_first_text;
      TextView seventhTextView = ViewBindings.findChildViewById(root, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = R.id.fifth_image_view;
      ImageView fifthImageView = ViewBindings.findChildViewById(root, id);
      if (fifthImageView == null) {
        break missingId;
      }

      id = R.id.third_my_text_view;
      MyTextView thirdMyTextView = ViewBindings.findChildViewById(root, id);
      if (thirdMyTextView == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      ConstraintLayout fourthLayout = ViewBindings.findChildViewById(root, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      ConstraintLayout fifthLayout = ViewBindings.findChildViewById(root, id);
      if (fifthLayout == null) {
        break missingId;
      }

      id = R.id.sixth_image_view;
      ImageView sixthImageView = ViewBindings.findChildViewById(root, id);
      if (sixthImageView == null) {
        break missingId;
      }

      id = R.id.fourth_my_text_view;
      MyTextView fourthMyTextView = ViewBindings.findChildViewById(root, id);
      if (fourthMyTextView == null) {
        break missingId;
      }

      id = R.id.fifth_my_text_view;
      MyTextView fifthMyTextView = ViewBindings.findChildViewById(root, id);
      if (fifthMyTextView == null) {
        break missingId;
      }

      id = R.id.eighth_text_view;
      TextView eighthTextView = ViewBindings.findChildViewById(root, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      ConstraintLayout sixthLayout = ViewBindings.findChildViewById(root, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.first_recycler_view;
      RecyclerView firstRecyclerView = ViewBindings.findChildViewById(root, id);
      if (firstRecyclerView == null) {
        break missingId;
      }

      id = R.id.sixth_my_text_view;
      MyTextView sixthMyTextView = ViewBindings.findChildViewById(root, id);
      if (sixthMyTextView == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      ConstraintLayout seventhLayout = ViewBindings.findChildViewById(root, id);
      if (seventhLayout == null) {
        break missingId;
      }

      id = R.id.second_tag_layout;
      TagExpandableLayout secondTagLayout = ViewBindings.findChildViewById(root, id);
      if (secondTagLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      // The generic id recycler_view is resolved into secondRecyclerView; it must not collide with
      // first_recycler_view or both fields would point at one view.
      id = R.id.recycler_view;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(root, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.seventh_my_text_view;
      MyTextView seventhMyTextView = ViewBindings.findChildViewById(root, id);
      if (seventhMyTextView == null) {
        break missingId;
      }

      id = R.id.ninth_text_view;
      TextView ninthTextView = ViewBindings.findChildViewById(root, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = R.id.eighth_layout;
      ConstraintLayout eighthLayout = ViewBindings.findChildViewById(root, id);
      if (eighthLayout == null) {
        break missingId;
      }

      // Another id from the other R class. Lookups are independent of one another, so their order
      // only decides which missing id gets reported when several are absent.
      id = com.netease.biz_live.R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(root, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.seventh_image_view;
      ImageView seventhImageView = ViewBindings.findChildViewById(root, id);
      if (seventhImageView == null) {
        break missingId;
      }

      id = R.id.ninth_layout;
      ConstraintLayout ninthLayout = ViewBindings.findChildViewById(root, id);
      if (ninthLayout == null) {
        break missingId;
      }

      id = R.id.eighth_my_text_view;
      MyTextView eighthMyTextView = ViewBindings.findChildViewById(root, id);
      if (eighthMyTextView == null) {
        break missingId;
      }

      id = R.id.ninth_my_text_view;
      MyTextView ninthMyTextView = ViewBindings.findChildViewById(root, id);
      if (ninthMyTextView == null) {
        break missingId;
      }

      id = R.id.beautiful_number_view;
      BeautifulNumberView beautifulNumberView = ViewBindings.findChildViewById(root, id);
      if (beautifulNumberView == null) {
        break missingId;
      }

      id = R.id.tenth_text_view;
      TextView tenthTextView = ViewBindings.findChildViewById(root, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = R.id.eighth_image_view;
      ImageView eighthImageView = ViewBindings.findChildViewById(root, id);
      if (eighthImageView == null) {
        break missingId;
      }

      id = R.id.eleventh_text_view;
      TextView eleventhTextView = ViewBindings.findChildViewById(root, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.ninth_image_view;
      ImageView ninthImageView = ViewBindings.findChildViewById(root, id);
      if (ninthImageView == null) {
        break missingId;
      }

      id = R.id.scroll_layout;
      NestedScrollView scrollLayout = ViewBindings.findChildViewById(root, id);
      if (scrollLayout == null) {
        break missingId;
      }

      id = R.id.tenth_layout;
      ConstraintLayout tenthLayout = ViewBindings.findChildViewById(root, id);
      if (tenthLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tenth_my_text_view;
      MyTextView tenthMyTextView = ViewBindings.findChildViewById(root, id);
      if (tenthMyTextView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(root, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.eleventh_my_text_view;
      MyTextView eleventhMyTextView = ViewBindings.findChildViewById(root, id);
      if (eleventhMyTextView == null) {
        break missingId;
      }

      id = R.id.first_view;
      View firstView = ViewBindings.findChildViewById(root, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.twelfth_my_text_view;
      MyTextView twelfthMyTextView = ViewBindings.findChildViewById(root, id);
      if (twelfthMyTextView == null) {
        break missingId;
      }

      id = R.id.eleventh_layout;
      ConstraintLayout eleventhLayout = ViewBindings.findChildViewById(root, id);
      if (eleventhLayout == null) {
        break missingId;
      }

      id = R.id.first_app_compat_image_view;
      AppCompatImageView firstAppCompatImageView = ViewBindings.findChildViewById(root, id);
      if (firstAppCompatImageView == null) {
        break missingId;
      }

      // A Group goes through the same generic lookup and null check as any visible widget.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(root, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.second_app_compat_image_view;
      AppCompatImageView secondAppCompatImageView = ViewBindings.findChildViewById(root, id);
      if (secondAppCompatImageView == null) {
        break missingId;
      }

      id = R.id.twelfth_text_view;
      TextView twelfthTextView = ViewBindings.findChildViewById(root, id);
      if (twelfthTextView == null) {
        break missingId;
      }

      // user_img and user_level_tv, checked here and just below, also come from the other R class.
      id = com.netease.biz_live.R.id.user_img;
      ImageView userImg = ViewBindings.findChildViewById(root, id);
      if (userImg == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.user_level_tv;
      MyTextView userLevelTv = ViewBindings.findChildViewById(root, id);
      if (userLevelTv == null) {
        break missingId;
      }

      id = R.id.tenth_image_view;
      ImageView tenthImageView = ViewBindings.findChildViewById(root, id);
      if (tenthImageView == null) {
        break missingId;
      }

      id = R.id.second_view;
      View secondView = ViewBindings.findChildViewById(root, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.eleventh_image_view;
      ImageView eleventhImageView = ViewBindings.findChildViewById(root, id);
      if (eleventhImageView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(root, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.thirteenth_my_text_view;
      MyTextView thirteenthMyTextView = ViewBindings.findChildViewById(root, id);
      if (thirteenthMyTextView == null) {
        break missingId;
      }

      id = R.id.twelfth_image_view;
      ImageView twelfthImageView = ViewBindings.findChildViewById(root, id);
      if (twelfthImageView == null) {
        break missingId;
      }

      id = R.id.thirteenth_image_view;
      ImageView thirteenthImageView = ViewBindings.findChildViewById(root, id);
      if (thirteenthImageView == null) {
        break missingId;
      }

      id = R.id.fourteenth_image_view;
      ImageView fourteenthImageView = ViewBindings.findChildViewById(root, id);
      if (fourteenthImageView == null) {
        break missingId;
      }

      id = R.id.thirteenth_text_view;
      TextView thirteenthTextView = ViewBindings.findChildViewById(root, id);
      if (thirteenthTextView == null) {
        break missingId;
      }

      id = R.id.fifteenth_image_view;
      ImageView fifteenthImageView = ViewBindings.findChildViewById(root, id);
      if (fifteenthImageView == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(root, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(root, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every argument is non-null. The cast requires
      // the layout's root element to be a ConstraintLayout; any other root type would throw
      // ClassCastException here rather than the missing-view exception.
      return new ActivityUserInfoBinding((ConstraintLayout) root, firstMyTextView,
          firstTextView, firstLayout, firstTagLayout, actionBar, secondLayout, secondTextView,
          thirdTextView, fourthTextView, firstImageView, secondImageView, thirdImageView,
          bannerViewPager, thirdLayout, fifthTextView, sixthTextView, charmImg, secondMyTextView,
          fourthImageView, seventhTextView, fifthImageView, thirdMyTextView, fourthLayout,
          fifthLayout, sixthImageView, fourthMyTextView, fifthMyTextView, eighthTextView,
          sixthLayout, firstRecyclerView, sixthMyTextView, seventhLayout, secondTagLayout, icon,
          secondRecyclerView, seventhMyTextView, ninthTextView, eighthLayout, ivGift,
          seventhImageView, ninthLayout, eighthMyTextView, ninthMyTextView, beautifulNumberView,
          tenthTextView, eighthImageView, eleventhTextView, progress, ninthImageView,
          scrollLayout, tenthLayout, progressBar, tenthMyTextView, share, eleventhMyTextView,
          firstView, twelfthMyTextView, eleventhLayout, firstAppCompatImageView, group,
          secondAppCompatImageView, twelfthTextView, userImg, userLevelTv, tenthImageView,
          secondView, eleventhImageView, frameLayout, thirteenthMyTextView, twelfthImageView,
          thirteenthImageView, fourteenthImageView, thirteenthTextView, fifteenthImageView,
          footerLayout, bannerLayout);
    }
    // Reached only by a break, so id is the first id whose lookup failed. getResourceName turns it
    // into package:type/entry form. For example, if first_my_text_view is found but
    // first_text_view is not, the second check breaks and the name ends in id/first_text_view.
    String missingId = root.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that resource name, so the error shows the
    // layout id that is missing rather than a raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

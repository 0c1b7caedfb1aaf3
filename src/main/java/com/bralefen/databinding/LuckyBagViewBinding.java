/*
 * Binds six children of lucky_bag_view, including a LuckyBagProgressBar and an IndicatorLayout, to
 * typed final fields. The layout is inflated directly into a required parent, which then becomes
 * the root searched by bind and returned by getRoot. bind checks the children one at a time in a
 * fixed order and creates the binding only when all six are present; otherwise it throws, naming
 * the first one absent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.views.gifttop.LuckyBagProgressBar;
import com.bralefen.view.IndicatorLayout;

import java.util.Objects;

public final class LuckyBagViewBinding implements ViewBinding {
  /**
   * The caller's parent or the view passed to bind; this class never creates its own root view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout luckyBagLayout;

  @NonNull
  public final ImageView luckyBagLeftIv;

  @NonNull
  public final IndicatorLayout luckyBagPopup;

  @NonNull
  public final LuckyBagProgressBar luckyBagProgressBar;

  @NonNull
  public final TextView luckyBagProgressBarOuterFlashTv;

  @NonNull
  public final ImageView luckyBagRightIv;

  private LuckyBagViewBinding(@NonNull View rootView, @NonNull LinearLayout luckyBagLayout,
      @NonNull ImageView luckyBagLeftIv, @NonNull IndicatorLayout luckyBagPopup,
      @NonNull LuckyBagProgressBar luckyBagProgressBar,
      @NonNull TextView luckyBagProgressBarOuterFlashTv, @NonNull ImageView luckyBagRightIv) {
    this.rootView = rootView;
    this.luckyBagLayout = luckyBagLayout;
    this.luckyBagLeftIv = luckyBagLeftIv;
    this.luckyBagPopup = luckyBagPopup;
    this.luckyBagProgressBar = luckyBagProgressBar;
    this.luckyBagProgressBarOuterFlashTv = luckyBagProgressBarOuterFlashTv;
    this.luckyBagRightIv = luckyBagRightIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout's children to parent immediately; since the children are not returned
    // separately, bind must search parent to reach them.
    inflater.inflate(R.layout.lucky_bag_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LuckyBagViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Each step sets id before searching, which lets the failure path report the right name. For
    // instance, if only lucky_bag_popup is missing, the first two lookups succeed, the third
    // breaks out with id still at lucky_bag_popup, and the progress bar and later views are never
    // searched.
    missingId: {
      id = R.id.lucky_bag_layout;
      LinearLayout luckyBagLayout = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagLayout == null) {
        break missingId;
      }

      id = R.id.lucky_bag_left_iv;
      ImageView luckyBagLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagLeftIv == null) {
        break missingId;
      }

      id = R.id.lucky_bag_popup;
      IndicatorLayout luckyBagPopup = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagPopup == null) {
        break missingId;
      }

      id = R.id.lucky_bag_progress_bar;
      LuckyBagProgressBar luckyBagProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagProgressBar == null) {
        break missingId;
      }

      id = R.id.lucky_bag_progress_bar_outer_flash_tv;
      TextView luckyBagProgressBarOuterFlashTv = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagProgressBarOuterFlashTv == null) {
        break missingId;
      }

      id = R.id.lucky_bag_right_iv;
      ImageView luckyBagRightIv = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagRightIv == null) {
        break missingId;
      }

      return new LuckyBagViewBinding(rootView, luckyBagLayout, luckyBagLeftIv, luckyBagPopup,
          luckyBagProgressBar, luckyBagProgressBarOuterFlashTv, luckyBagRightIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

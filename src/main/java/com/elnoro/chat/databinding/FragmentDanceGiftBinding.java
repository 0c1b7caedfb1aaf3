/*
 * Binds the fragment_dance_gift layout under a FrameLayout root, exposing a GiftListDotLayout, a
 * ViewPager2 and a TextView. inflate requires five children, checked in a fixed order. It throws a
 * NullPointerException naming the first one not found. Only after all five are found does it pass
 * them to the constructor, which keeps the root and three of the views as fields.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.R;
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;

public final class FragmentDanceGiftBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GiftListDotLayout dotLayout;

  @NonNull
  public final ViewPager2 giftPage;

  @NonNull
  public final TextView firstText;

  public FragmentDanceGiftBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull GiftListDotLayout dotLayout,
      @NonNull ViewPager2 giftPage, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.dotLayout = dotLayout;
    this.giftPage = giftPage;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDanceGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanceGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The root is added below when
    // attachToParent is set, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_dance_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    // The first null lookup breaks to the throw with id set to that view's id. The remaining
    // lookups are skipped.
    missingId: {
      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(root, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dot_layout;
      GiftListDotLayout dotLayout = ViewBindings.findChildViewById(root, id);
      if (dotLayout == null) {
        break missingId;
      }

      // This id comes from a different package's R class, not the one imported here. It must match
      // the id set on the pager in the inflated layout, or the lookup fails and inflation throws.
      id = com.netease.biz_live.R.id.gift_page;
      ViewPager2 giftPage = ViewBindings.findChildViewById(root, id);
      if (giftPage == null) {
        break missingId;
      }

      id = R.id.dance_first_text;
      TextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.dance_second_text;
      TextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different top-level element throws
      // ClassCastException.
      return new FragmentDanceGiftBinding((FrameLayout) root, contentContainer, dotLayout,
          giftPage, firstText, secondText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

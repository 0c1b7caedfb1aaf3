/*
 * Binds a layout whose root is itself a SingleAudienceSeatsView, with no child lookups. bind casts
 * the root and stores it twice, once as the root and once as the named view.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.SingleAudienceSeatsView;

@SuppressWarnings("CanBeFinal")
public final class BizLiveSingleSeatsLayoutBinding implements ViewBinding {
  @NonNull
  private final SingleAudienceSeatsView rootView;

  /**
   * Refers to the same object as rootView, since bind passes the one cast root for both arguments.
   */
  @NonNull
  public final SingleAudienceSeatsView audienceSeatsView;

  private BizLiveSingleSeatsLayoutBinding(@NonNull SingleAudienceSeatsView rootView,
      @NonNull SingleAudienceSeatsView audienceSeatsView) {
    this.rootView = rootView;
    this.audienceSeatsView = audienceSeatsView;
  }

  @Override
  @NonNull
  public SingleAudienceSeatsView getRoot() {
    return rootView;
  }

  @NonNull
  public static BizLiveSingleSeatsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizLiveSingleSeatsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.biz_live_single_seats_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizLiveSingleSeatsLayoutBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this explicit check is the only null test, and it names the
    // parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a SingleAudienceSeatsView; nothing else
    // validates the layout.
    SingleAudienceSeatsView audienceSeatsView = (SingleAudienceSeatsView) rootView;

    return new BizLiveSingleSeatsLayoutBinding((SingleAudienceSeatsView) rootView,
        audienceSeatsView);
  }
}

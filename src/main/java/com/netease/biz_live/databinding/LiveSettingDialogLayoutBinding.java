/*
 * Binds the settings dialog layout: a LinearLayout root with a reset ImageView and eight
 * TextViews. inflate builds the view tree and calls bind. bind resolves all nine children in field
 * order and either returns a binding holding each of them or throws a NullPointerException naming
 * the first id that did not resolve. The binding holds view references and nothing else.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LiveSettingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final TextView tv1080p;

  @NonNull
  public final TextView tv15;

  @NonNull
  public final TextView tv24;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final TextView tv360p;

  @NonNull
  public final TextView tv720p;

  @NonNull
  public final TextView tvMusic;

  @NonNull
  public final TextView tvNormal;

  /**
   * Private, so every instance comes from bind, which ensures all ten references are non-null.
   */
  private LiveSettingDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReset,
      @NonNull TextView tv1080p, @NonNull TextView tv15, @NonNull TextView tv24,
      @NonNull TextView tv30, @NonNull TextView tv360p, @NonNull TextView tv720p,
      @NonNull TextView tvMusic, @NonNull TextView tvNormal) {
    this.rootView = rootView;
    this.ivReset = ivReset;
    this.tv1080p = tv1080p;
    this.tv15 = tv15;
    this.tv24 = tv24;
    this.tv30 = tv30;
    this.tv360p = tv360p;
    this.tv720p = tv720p;
    this.tvMusic = tvMusic;
    this.tvNormal = tvNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSettingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added below instead. A true flag
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.live_setting_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSettingDialogLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go ivReset first, then the TextViews in field order. If tv_24 and tv_music were
      // both missing, only tv_24 would be reported, since the break leaves the block at the first
      // failure.
      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.tv_1080p;
      TextView tv1080p = ViewBindings.findChildViewById(rootView, id);
      if (tv1080p == null) {
        break missingId;
      }

      id = R.id.tv_15;
      TextView tv15 = ViewBindings.findChildViewById(rootView, id);
      if (tv15 == null) {
        break missingId;
      }

      id = R.id.tv_24;
      TextView tv24 = ViewBindings.findChildViewById(rootView, id);
      if (tv24 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.tv_360p;
      TextView tv360p = ViewBindings.findChildViewById(rootView, id);
      if (tv360p == null) {
        break missingId;
      }

      id = R.id.tv_720p;
      TextView tv720p = ViewBindings.findChildViewById(rootView, id);
      if (tv720p == null) {
        break missingId;
      }

      id = R.id.tv_music;
      TextView tvMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      return new LiveSettingDialogLayoutBinding((LinearLayout) rootView, ivReset, tv1080p, tv15,
          tv24, tv30, tv360p, tv720p, tvMusic, tvNormal);
    }
    // Reached only through a break, so id always belongs to a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

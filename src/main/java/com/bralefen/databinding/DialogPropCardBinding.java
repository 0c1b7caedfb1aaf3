/*
 * Binds the ten child views of dialog_prop_card, whose root is a ConstraintLayout: a close
 * ImageView, a SimpleDraweeView, name and info TextViews, and three pairs of a LinearLayout and a
 * TextView numbered 0 to 2. The inflate overloads build the tree and pass its root to bind. bind
 * checks each id in a fixed order and constructs the binding only once all ten are found. The
 * first absent view stops the search with a NullPointerException carrying its resource name.
 * Fields are public and final, so callers read views straight from the instance.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;

public final class DialogPropCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dialogPropCardClose;

  /**
   * The numbered LinearLayouts and TextViews match only by the suffix in their ids, expire_time0
   * to 2 and expire_time_tv0 to 2; nothing in this class links each TextView to the LinearLayout
   * with the same number.
   */
  @NonNull
  public final LinearLayout dialogPropCardExpireTime0;

  @NonNull
  public final LinearLayout dialogPropCardExpireTime1;

  @NonNull
  public final LinearLayout dialogPropCardExpireTime2;

  @NonNull
  public final TextView dialogPropCardExpireTimeTv0;

  @NonNull
  public final TextView dialogPropCardExpireTimeTv1;

  @NonNull
  public final TextView dialogPropCardExpireTimeTv2;

  @NonNull
  public final TextView dialogPropCardInfo;

  @NonNull
  public final TextView dialogPropCardName;

  @NonNull
  public final SimpleDraweeView dialogPropCardSv;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * returned a non-null view.
   */
  private DialogPropCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dialogPropCardClose, @NonNull LinearLayout dialogPropCardExpireTime0,
      @NonNull LinearLayout dialogPropCardExpireTime1,
      @NonNull LinearLayout dialogPropCardExpireTime2,
      @NonNull TextView dialogPropCardExpireTimeTv0,
      @NonNull TextView dialogPropCardExpireTimeTv1,
      @NonNull TextView dialogPropCardExpireTimeTv2, @NonNull TextView dialogPropCardInfo,
      @NonNull TextView dialogPropCardName, @NonNull SimpleDraweeView dialogPropCardSv) {
    this.rootView = rootView;
    this.dialogPropCardClose = dialogPropCardClose;
    this.dialogPropCardExpireTime0 = dialogPropCardExpireTime0;
    this.dialogPropCardExpireTime1 = dialogPropCardExpireTime1;
    this.dialogPropCardExpireTime2 = dialogPropCardExpireTime2;
    this.dialogPropCardExpireTimeTv0 = dialogPropCardExpireTimeTv0;
    this.dialogPropCardExpireTimeTv1 = dialogPropCardExpireTimeTv1;
    this.dialogPropCardExpireTimeTv2 = dialogPropCardExpireTimeTv2;
    this.dialogPropCardInfo = dialogPropCardInfo;
    this.dialogPropCardName = dialogPropCardName;
    this.dialogPropCardSv = dialogPropCardSv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPropCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPropCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout's own root comes back; a true attachToParent then
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.dialog_prop_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPropCardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    // All three LinearLayouts are checked before any TextView, so if expire_time1 and
    // expire_time_tv0 are both missing the message names expire_time1.
    missingId: {
      id = R.id.dialog_prop_card_close;
      ImageView dialogPropCardClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardClose == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time0;
      LinearLayout dialogPropCardExpireTime0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTime0 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time1;
      LinearLayout dialogPropCardExpireTime1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTime1 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time2;
      LinearLayout dialogPropCardExpireTime2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTime2 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time_tv0;
      TextView dialogPropCardExpireTimeTv0 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTimeTv0 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time_tv1;
      TextView dialogPropCardExpireTimeTv1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTimeTv1 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_expire_time_tv2;
      TextView dialogPropCardExpireTimeTv2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardExpireTimeTv2 == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_info;
      TextView dialogPropCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardInfo == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_name;
      TextView dialogPropCardName = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardName == null) {
        break missingId;
      }

      id = R.id.dialog_prop_card_sv;
      SimpleDraweeView dialogPropCardSv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPropCardSv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, which is the type getRoot
      // returns.
      return new DialogPropCardBinding((ConstraintLayout) rootView, dialogPropCardClose,
          dialogPropCardExpireTime0, dialogPropCardExpireTime1, dialogPropCardExpireTime2,
          dialogPropCardExpireTimeTv0, dialogPropCardExpireTimeTv1, dialogPropCardExpireTimeTv2,
          dialogPropCardInfo, dialogPropCardName, dialogPropCardSv);
    }
    // Turns the failing id into its resource name; getResourceName throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised after inflate has run, so with attachToParent true the view is already in parent when
    // this propagates.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

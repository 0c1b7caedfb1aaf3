/*
 * Inflates the video-call screen layout and keeps a reference to each required child view, so
 * callers read fields instead of repeating lookups. The one-argument inflate forwards to the
 * three-argument one with no parent. That method inflates the tree, attaches it if asked, then
 * checks the children one by one, in a fixed order, inside a labeled block. If every check passes,
 * the found views go to the constructor. Otherwise the first failed lookup leaves the block, and a
 * NullPointerException naming that resource is thrown. All fields are final and are set only by
 * the constructor.
 */
package com.elnoro.chat.videocall.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class VocFragmentVideoCallBinding implements ViewBinding {
  /**
   * The inflated layout's root, which inflate casts to ConstraintLayout. It is public here and is
   * also what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView switchBtn;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView speakerButton;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SurfaceView localView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ImageView hangupButton;

  @NonNull
  public final SurfaceView remoteView;

  @NonNull
  public final ImageView cameraButton;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView answerBtn;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView rejectBtn;

  @NonNull
  public final TextView rejectText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final ImageView giftBtn;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView switchText;

  @NonNull
  public final ImageView remoteBg;

  @NonNull
  public final ImageView ivBg2;

  /**
   * The constructor only assigns fields. Many parameters share a type, such as ImageView or
   * TextView, so a swapped argument in the inflate call still compiles but wires the wrong view.
   * Keep both lists in the same order.
   */
  public VocFragmentVideoCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView muteButton,
      @NonNull ImageView cancelBtn, @NonNull TextView timerText,
      @NonNull ImageView switchBtn, @NonNull FragmentContainerView networkQuality,
      @NonNull TextView statusText, @NonNull Guideline guideline, @NonNull ImageView speakerButton,
      @NonNull ImageView ivClose, @NonNull SurfaceView localView,
      @NonNull TextView name, @NonNull ImageView avatar, @NonNull TextView timeText,
      @NonNull ImageView hangupButton, @NonNull SurfaceView remoteView,
      @NonNull ImageView cameraButton, @NonNull TextView networkText, @NonNull TextView hintText,
      @NonNull TextView tipText, @NonNull TextView subtitleText, @NonNull ImageView answerBtn, @NonNull TextView answerText, @NonNull ImageView rejectBtn, @NonNull TextView rejectText, @NonNull TextView cancelText, @NonNull ImageView giftBtn, @NonNull TextView giftText, @NonNull TextView switchText, @NonNull ImageView remoteBg, @NonNull ImageView ivBg2) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.muteButton = muteButton;
    this.cancelBtn = cancelBtn;
    this.timerText = timerText;
    this.switchBtn = switchBtn;
    this.statusText = statusText;
    this.speakerButton = speakerButton;
    this.ivClose = ivClose;
    this.localView = localView;
    this.name = name;
    this.avatar = avatar;
    this.timeText = timeText;
    this.hangupButton = hangupButton;
    this.remoteView = remoteView;
    this.cameraButton = cameraButton;
    this.networkText = networkText;
    this.hintText = hintText;
    this.tipText = tipText;
    this.subtitleText = subtitleText;
    this.answerBtn = answerBtn;
    this.answerText = answerText;
    this.rejectBtn = rejectBtn;
    this.rejectText = rejectText;
    this.cancelText = cancelText;
    this.giftBtn = giftBtn;
    this.giftText = giftText;
    this.switchText = switchText;
    this.remoteBg = remoteBg;
    this.ivBg2 = ivBg2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VocFragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller has to add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocFragmentVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params from it, but attachToRoot is
    // false. When attaching, LayoutInflater returns the parent rather than the inflated view, and
    // the lookups and the ConstraintLayout cast below need the inflated root.
    View root = inflater.inflate(R.layout.voc_fragment_video_call, parent, false);
    if (attachToParent) {
      // attachToParent is only usable with a non-null parent, because addView is called on it
      // directly. Attaching happens before any child is checked, so the view stays attached even
      // if binding then throws.
      parent.addView(root);
    }
    // Every child is required; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. The code after the
    // block is reached only on failure, and at that point id still holds the resource that was not
    // found.
    missingId: {
      id = R.id.voc_back_button;
      // findChildViewById searches below the root and returns null when no view has the id. The
      // generic result is cast to the local's declared type, so a view of another class under this
      // id fails with a ClassCastException, not the missing-view error.
      ImageView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.voc_title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The field muteButton is filled from the view with id snap_second_image. Callers reach this
      // view under the field name, not the id.
      id = R.id.snap_second_image;
      ImageView muteButton = ViewBindings.findChildViewById(root, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(root, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.voc_timer_text;
      TextView timerText = ViewBindings.findChildViewById(root, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      ImageView switchBtn = ViewBindings.findChildViewById(root, id);
      if (switchBtn == null) {
        break missingId;
      }

      // The FragmentContainerView and the Guideline found here are checked like every other child.
      // If either is absent, binding stops even though no field keeps them.
      id = R.id.network_quality;
      FragmentContainerView networkQuality = ViewBindings.findChildViewById(root, id);
      if (networkQuality == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.voc_speaker_button;
      ImageView speakerButton = ViewBindings.findChildViewById(root, id);
      if (speakerButton == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups. The lookup only compares
      // the int against ids in the inflated tree.
      id = com.bralefen.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(root, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      SurfaceView localView = ViewBindings.findChildViewById(root, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(root, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.voc_avatar;
      ImageView avatar = ViewBindings.findChildViewById(root, id);
      if (avatar == null) {
        break missingId;
      }

      // timeText is read from duration_text, which is a separate view from timerText, read from
      // voc_timer_text.
      id = R.id.duration_text;
      TextView timeText = ViewBindings.findChildViewById(root, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.hangup_btn;
      ImageView hangupButton = ViewBindings.findChildViewById(root, id);
      if (hangupButton == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      SurfaceView remoteView = ViewBindings.findChildViewById(root, id);
      if (remoteView == null) {
        break missingId;
      }

      id = R.id.voc_camera_button;
      ImageView cameraButton = ViewBindings.findChildViewById(root, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.network_text;
      TextView networkText = ViewBindings.findChildViewById(root, id);
      if (networkText == null) {
        break missingId;
      }

      id = R.id.voc_hint_text;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.voc_tip_text;
      TextView tipText = ViewBindings.findChildViewById(root, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.answer_btn;
      ImageView answerBtn = ViewBindings.findChildViewById(root, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.answer_text;
      TextView answerText = ViewBindings.findChildViewById(root, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.reject_btn;
      ImageView rejectBtn = ViewBindings.findChildViewById(root, id);
      if (rejectBtn == null) {
        break missingId;
      }

      id = R.id.reject_text;
      TextView rejectText = ViewBindings.findChildViewById(root, id);
      if (rejectText == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(root, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.gift_btn;
      ImageView giftBtn = ViewBindings.findChildViewById(root, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.id.gift_text;
      TextView giftText = ViewBindings.findChildViewById(root, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.switch_text;
      TextView switchText = ViewBindings.findChildViewById(root, id);
      if (switchText == null) {
        break missingId;
      }

      id = R.id.remote_bg;
      ImageView remoteBg = ViewBindings.findChildViewById(root, id);
      if (remoteBg == null) {
        break missingId;
      }

      // This is the last check in the sequence. Reaching the return means all 31 lookups above
      // found a view.
      id = R.id.iv_bg2;
      ImageView ivBg2 = ViewBindings.findChildViewById(root, id);
      if (ivBg2 == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException. The arguments follow the constructor's parameter order exactly.
      return new VocFragmentVideoCallBinding((ConstraintLayout) root, backButton, titleText,
          muteButton, cancelBtn, timerText, switchBtn, networkQuality, statusText,
          guideline, speakerButton, ivClose, localView, name, avatar,
          timeText, hangupButton, remoteView, cameraButton, networkText, hintText, tipText,
          subtitleText, answerBtn, answerText, rejectBtn, rejectText, cancelText, giftBtn, giftText,
          switchText, remoteBg, ivBg2);
    }
    // getResourceName turns the int id into its full package:type/entry name. For example, if
    // voc_back_button is found but voc_title_text is not, id holds the id for voc_title_text, and
    // the message ends with that name.
    String missingId = root.getResources().getResourceName(id);
    // A NullPointerException signals the missing view. It reaches the caller of inflate, and no
    // binding object is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

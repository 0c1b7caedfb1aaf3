package com.elnoro.chat.videocall.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.AttachLayout;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

/**
 * Typed references to every child of the matching layout, including bindings for the start and end
 * panels. All are resolved once in inflate, which throws rather than return a partial binding.
 */
public final class VocFragmentVideoCallMatchingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VcFragmentVideoCallMatchingStartBinding startPanel;

  @NonNull
  public final VcFragmentVideoCallMatchingEndBinding endPanel;

  @NonNull
  public final ImageView switchCameraButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView muteButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppCompatImageView speakerButton;

  @NonNull
  public final AppCompatImageView cameraButton;

  @NonNull
  public final AppCompatImageView beautyButton;

  @NonNull
  public final AppCompatImageView flipButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final AttachLayout attachLayout;

  @NonNull
  public final TextureView localVideoView;

  @NonNull
  public final MyTextView nameText;

  @NonNull
  public final TextureView remoteVideoView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView waitingText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  /**
   * Stores the given views and panel bindings without checking them, so they must come from the
   * same inflated root.
   */
  public VocFragmentVideoCallMatchingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView cancelButton, @NonNull TextView titleText,
      @NonNull VcFragmentVideoCallMatchingStartBinding startPanel,
      @NonNull VcFragmentVideoCallMatchingEndBinding endPanel,
      @NonNull ImageView switchCameraButton, @NonNull FragmentContainerView networkQuality,
      @NonNull TextView statusText, @NonNull ImageView muteButton, @NonNull ImageView closeButton,
      @NonNull ImageView avatarImage, @NonNull AppCompatImageView speakerButton,
      @NonNull AppCompatImageView cameraButton, @NonNull AppCompatImageView beautyButton,
      @NonNull AppCompatImageView flipButton, @NonNull ImageView filterButton,
      @NonNull AttachLayout attachLayout, @NonNull TextureView localVideoView,
      @NonNull MyTextView nameText, @NonNull TextureView remoteVideoView,
      @NonNull ImageView coverImage, @NonNull TextView waitingText, @NonNull View divider,
      @NonNull TextView infoText, @NonNull TextView timerText, @NonNull TextView hintText,
      @NonNull TextView tipText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.titleText = titleText;
    this.startPanel = startPanel;
    this.endPanel = endPanel;
    this.switchCameraButton = switchCameraButton;
    this.statusText = statusText;
    this.muteButton = muteButton;
    this.closeButton = closeButton;
    this.avatarImage = avatarImage;
    this.speakerButton = speakerButton;
    this.cameraButton = cameraButton;
    this.beautyButton = beautyButton;
    this.flipButton = flipButton;
    this.filterButton = filterButton;
    this.attachLayout = attachLayout;
    this.localVideoView = localVideoView;
    this.nameText = nameText;
    this.remoteVideoView = remoteVideoView;
    this.coverImage = coverImage;
    this.waitingText = waitingText;
    this.divider = divider;
    this.infoText = infoText;
    this.timerText = timerText;
    this.hintText = hintText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout params are not resolved against a container, and nothing is attached.
   */
  @NonNull
  public static VocFragmentVideoCallMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it
   * directly.
   */
  @NonNull
  public static VocFragmentVideoCallMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root and not the parent.
    // Attaching is done by hand below.
    View root = inflater.inflate(2131559342, parent, false);
    if (attachToParent) {
      // The root is already inside parent when a later lookup fails and throws.
      parent.addView(root);
    }
    // Every child is required; the first one missing is reported by its resource name.
    int id;
    // After a break, id still holds the failing id. When several views are missing, only the first
    // in this order is reported.
    missingId: {
      id = 2131362055;
      // The cast to the declared type happens at each assignment, so a view of another class under
      // a listed id throws ClassCastException instead of the missing-view error.
      ImageView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageView cancelButton = ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = 2131362286;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.start_panel;
      // Each panel is fetched as a plain View, since only its nested binding needs the concrete
      // children.
      View startPanel = ViewBindings.findChildViewById(root, id);
      if (startPanel == null) {
        break missingId;
      }
      // The nested binding is built as soon as its panel is found, so anything bind throws for the
      // panel's own children surfaces before the lookups that follow.
      VcFragmentVideoCallMatchingStartBinding startPanelBinding = VcFragmentVideoCallMatchingStartBinding.bind(startPanel);

      id = R.id.end_panel;
      View endPanel = ViewBindings.findChildViewById(root, id);
      if (endPanel == null) {
        break missingId;
      }
      VcFragmentVideoCallMatchingEndBinding endPanelBinding = VcFragmentVideoCallMatchingEndBinding.bind(endPanel);

      id = R.id.switch_camera_button;
      ImageView switchCameraButton = ViewBindings.findChildViewById(root, id);
      if (switchCameraButton == null) {
        break missingId;
      }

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

      id = 2131363144;
      ImageView muteButton = ViewBindings.findChildViewById(root, id);
      if (muteButton == null) {
        break missingId;
      }

      id = com.bralefen.R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(root, id);
      if (closeButton == null) {
        break missingId;
      }

      id = 2131363176;
      ImageView avatarImage = ViewBindings.findChildViewById(root, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131363225;
      // Four controls are declared as AppCompatImageView, so the layout must yield that class or a
      // subclass under these ids.
      AppCompatImageView speakerButton = ViewBindings.findChildViewById(root, id);
      if (speakerButton == null) {
        break missingId;
      }

      id = 2131363226;
      AppCompatImageView cameraButton = ViewBindings.findChildViewById(root, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.beauty_button;
      AppCompatImageView beautyButton = ViewBindings.findChildViewById(root, id);
      if (beautyButton == null) {
        break missingId;
      }

      id = R.id.flip_button;
      AppCompatImageView flipButton = ViewBindings.findChildViewById(root, id);
      if (flipButton == null) {
        break missingId;
      }

      id = 2131363292;
      ImageView filterButton = ViewBindings.findChildViewById(root, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.attach_layout;
      // AttachLayout and, further down, MyTextView are library view classes, and the layout must
      // use them or subclasses under these ids.
      AttachLayout attachLayout = ViewBindings.findChildViewById(root, id);
      if (attachLayout == null) {
        break missingId;
      }

      id = R.id.local_video_view;
      // Both video views must be TextureView in this layout, so a SurfaceView here fails the cast.
      TextureView localVideoView = ViewBindings.findChildViewById(root, id);
      if (localVideoView == null) {
        break missingId;
      }

      id = R.id.name;
      MyTextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.remote_video_view;
      TextureView remoteVideoView = ViewBindings.findChildViewById(root, id);
      if (remoteVideoView == null) {
        break missingId;
      }

      id = 2131364509;
      ImageView coverImage = ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131364632;
      TextView waitingText = ViewBindings.findChildViewById(root, id);
      if (waitingText == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as View, so any view class under this id is accepted.
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = com.bralefen.R.id.tv_info;
      TextView infoText = ViewBindings.findChildViewById(root, id);
      if (infoText == null) {
        break missingId;
      }

      id = 2131364878;
      TextView timerText = ViewBindings.findChildViewById(root, id);
      if (timerText == null) {
        break missingId;
      }

      id = 2131364966;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131365116;
      TextView tipText = ViewBindings.findChildViewById(root, id);
      if (tipText == null) {
        break missingId;
      }

      // The layout's top element must be a ConstraintLayout, otherwise this cast throws.
      return new VocFragmentVideoCallMatchingBinding((ConstraintLayout) root, backButton,
          cancelButton, titleText, startPanelBinding, endPanelBinding, switchCameraButton,
          networkQuality, statusText, muteButton, closeButton, avatarImage, speakerButton,
          cameraButton, beautyButton, flipButton, filterButton, attachLayout, localVideoView,
          nameText, remoteVideoView, coverImage, waitingText, divider, infoText, timerText,
          hintText, tipText);
    }
    // The name comes back in package:type/entry form. An id unknown to these resources raises
    // Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    // A layout lacking a required child surfaces to callers as NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates or binds the lover's detail view, collecting fourteen child views plus a nested player
 * binding built from one child. inflate adds the layout where asked and delegates to bind, which
 * resolves each id in turn and throws at the first one missing. The player child is handed to
 * BbVoicePlayContainerBinding.bind, whose own checks run before the remaining lookups here.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The voice lover's detail (VoiceLoverInfoFragment).
 */
public final class BbVoiceLoverInfoFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding, not a view; its widgets are reached as voiceSignPlayer.playButton and so on.
   * Its root is the child with id voice_lover_info_c.
   */
  @NonNull
  public final BbVoicePlayContainerBinding voiceSignPlayer;

  @NonNull
  public final TextView age;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as plain View, as are distanceDivider, callButtonBackground, close and confirm, so only
   * View methods apply to them without a cast.
   */
  @NonNull
  public final View cardBackground;

  @NonNull
  public final TextView distance;

  @NonNull
  public final View distanceDivider;

  @NonNull
  public final View callButtonBackground;

  @NonNull
  public final TextView firstTag;

  @NonNull
  public final TextView secondTag;

  @NonNull
  public final TextView thirdTag;

  @NonNull
  public final View close;

  @NonNull
  public final TextView name;

  @NonNull
  public final View confirm;

  @NonNull
  public final TextView priceLine;

  @NonNull
  public final TextView textSign;

  /**
   * Private, so outside code gets an instance only from inflate or bind, which find every argument
   * before calling it.
   */
  private BbVoiceLoverInfoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BbVoicePlayContainerBinding voiceSignPlayer, @NonNull TextView age, @NonNull ImageView avatar, @NonNull View cardBackground, @NonNull TextView distance, @NonNull View distanceDivider, @NonNull View callButtonBackground, @NonNull TextView firstTag, @NonNull TextView secondTag, @NonNull TextView thirdTag, @NonNull View close, @NonNull TextView name, @NonNull View confirm, @NonNull TextView priceLine, @NonNull TextView textSign) {
    this.rootView = rootView;
    this.voiceSignPlayer = voiceSignPlayer;
    this.age = age;
    this.avatar = avatar;
    this.cardBackground = cardBackground;
    this.distance = distance;
    this.distanceDivider = distanceDivider;
    this.callButtonBackground = callButtonBackground;
    this.firstTag = firstTag;
    this.secondTag = secondTag;
    this.thirdTag = thirdTag;
    this.close = close;
    this.name = name;
    this.confirm = confirm;
    this.priceLine = priceLine;
    this.textSign = textSign;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbVoiceLoverInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate ends in bind, so both paths run the same lookups and throw the same exception for a
    // missing view. Attaching comes first, so a failed bind still leaves root inside parent.
    View root = inflater.inflate(R.layout.bb_voice_lover_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbVoiceLoverInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The player's id is checked before age's id, so when both voice_lover_info_c and
      // voice_lover_info_b are missing the message names voice_lover_info_c.
      id = R.id.voice_lover_info_c;
      View voiceSignPlayer = ViewBindings.findChildViewById(rootView, id);
      if (voiceSignPlayer == null) {
        break missingId;
      }
      // The player's own bind runs here, before any other lookup in this method. If the player
      // layout lacks one of its five views, that bind throws with that view's id, even when
      // everything later here is present.
      BbVoicePlayContainerBinding binding_voiceSignPlayer = BbVoicePlayContainerBinding.bind(voiceSignPlayer);

      id = R.id.voice_lover_info_b;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_d;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Lookups stored as View accept any widget class under their id. Those stored as TextView or
      // ImageView throw ClassCastException at the assignment if the widget is of another type.
      id = R.id.voice_lover_info_e;
      View cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_f;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_g;
      View distanceDivider = ViewBindings.findChildViewById(rootView, id);
      if (distanceDivider == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_h;
      View callButtonBackground = ViewBindings.findChildViewById(rootView, id);
      if (callButtonBackground == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_i;
      TextView firstTag = ViewBindings.findChildViewById(rootView, id);
      if (firstTag == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_j;
      TextView secondTag = ViewBindings.findChildViewById(rootView, id);
      if (secondTag == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_k;
      TextView thirdTag = ViewBindings.findChildViewById(rootView, id);
      if (thirdTag == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_l;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_m;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_n;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_o;
      TextView priceLine = ViewBindings.findChildViewById(rootView, id);
      if (priceLine == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_p;
      TextView textSign = ViewBindings.findChildViewById(rootView, id);
      if (textSign == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups and the nested bind succeed; the cast needs the
      // root to be a FrameLayout.
      return new BbVoiceLoverInfoFragmentBinding((FrameLayout) rootView, binding_voiceSignPlayer, age, avatar, cardBackground, distance, distanceDivider, callButtonBackground, firstTag, secondTag, thirdTag, close, name, confirm, priceLine, textSign);
    }
    // id holds the last id tried, which is the missing one. For example, with only
    // voice_lover_info_p absent, every earlier lookup passes and the message names
    // voice_lover_info_p.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

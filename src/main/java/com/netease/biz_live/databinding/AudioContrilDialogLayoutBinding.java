/*
 * Gives typed access to the views of the audio control dialog layout: two SeekBar sliders, two
 * LinearLayout containers, a RelativeLayout title bar and six TextViews. Both inflate overloads
 * end in bind, which looks up every view by id and passes them all to the private constructor. If
 * any lookup fails, bind throws a NullPointerException naming that id, so an instance exists only
 * when all eleven views were found. All fields are final and set once, so a binding never changes
 * after construction.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

@SuppressWarnings("CanBeFinal")
public final class AudioContrilDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SeekBar audioEffectVolumeControl;

  @NonNull
  public final LinearLayout llAudioEffectContainer;

  @NonNull
  public final LinearLayout llMusicContainer;

  @NonNull
  public final SeekBar musicSongVolumeControl;

  @NonNull
  public final RelativeLayout rlyTitle;

  @NonNull
  public final TextView tvAudioEffect;

  @NonNull
  public final TextView tvAudioEffect1;

  @NonNull
  public final TextView tvAudioEffect2;

  @NonNull
  public final TextView tvBackgroundMusic;

  @NonNull
  public final TextView tvMusic1;

  @NonNull
  public final TextView tvMusic2;

  private AudioContrilDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SeekBar audioEffectVolumeControl, @NonNull LinearLayout llAudioEffectContainer,
      @NonNull LinearLayout llMusicContainer, @NonNull SeekBar musicSongVolumeControl,
      @NonNull RelativeLayout rlyTitle, @NonNull TextView tvAudioEffect,
      @NonNull TextView tvAudioEffect1, @NonNull TextView tvAudioEffect2,
      @NonNull TextView tvBackgroundMusic, @NonNull TextView tvMusic1, @NonNull TextView tvMusic2) {
    // Stores each reference as given. Only bind calls this, after every lookup succeeded, which is
    // what lets all fields be marked NonNull.
    this.rootView = rootView;
    this.audioEffectVolumeControl = audioEffectVolumeControl;
    this.llAudioEffectContainer = llAudioEffectContainer;
    this.llMusicContainer = llMusicContainer;
    this.musicSongVolumeControl = musicSongVolumeControl;
    this.rlyTitle = rlyTitle;
    this.tvAudioEffect = tvAudioEffect;
    this.tvAudioEffect1 = tvAudioEffect1;
    this.tvAudioEffect2 = tvAudioEffect2;
    this.tvBackgroundMusic = tvBackgroundMusic;
    this.tvMusic1 = tvMusic1;
    this.tvMusic2 = tvMusic2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioContrilDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives a root that is not attached and has no layout params taken
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioContrilDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. With true, LayoutInflater would return
    // the parent rather than the inflated root, and bind needs the root. A non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.audio_contril_dialog_layout, parent, false);
    // The parent is dereferenced here, so a caller passing attachToParent true must also pass a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioContrilDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the view that was not
    // found. A full success returns from inside the block, so the code after it runs only on a
    // missing view. If several views are missing, the first one in this order is reported; for
    // example, with both sliders absent it reports audio_effect_volume_control.
    missingId: {
      id = R.id.audio_effect_volume_control;
      SeekBar audioEffectVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (audioEffectVolumeControl == null) {
        break missingId;
      }

      id = R.id.ll_audio_effect_container;
      LinearLayout llAudioEffectContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAudioEffectContainer == null) {
        break missingId;
      }

      id = R.id.ll_music_container;
      LinearLayout llMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMusicContainer == null) {
        break missingId;
      }

      id = R.id.music_song_volume_control;
      SeekBar musicSongVolumeControl = ViewBindings.findChildViewById(rootView, id);
      if (musicSongVolumeControl == null) {
        break missingId;
      }

      id = R.id.rly_title;
      RelativeLayout rlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_effect;
      TextView tvAudioEffect = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioEffect == null) {
        break missingId;
      }

      id = R.id.tv_audio_effect_1;
      TextView tvAudioEffect1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioEffect1 == null) {
        break missingId;
      }

      id = R.id.tv_audio_effect_2;
      TextView tvAudioEffect2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioEffect2 == null) {
        break missingId;
      }

      id = R.id.tv_background_music;
      TextView tvBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvBackgroundMusic == null) {
        break missingId;
      }

      id = R.id.tv_music_1;
      TextView tvMusic1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic1 == null) {
        break missingId;
      }

      id = R.id.tv_music_2;
      TextView tvMusic2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic2 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new AudioContrilDialogLayoutBinding((RelativeLayout) rootView, audioEffectVolumeControl,
          llAudioEffectContainer, llMusicContainer, musicSongVolumeControl, rlyTitle, tvAudioEffect,
          tvAudioEffect1, tvAudioEffect2, tvBackgroundMusic, tvMusic1, tvMusic2);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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
 * The voice lover's detail (VoiceLoverInfoFragment): avatar d, name m, age b, distance f with its
 * divider g, tags i/j/k, voice sign player c, text sign p, price line o, card background e, call
 * button background h, confirm n and close l.
 */
public final class BbVoiceLoverInfoFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BbVoicePlayContainerBinding c;

  @NonNull
  public final TextView b;

  @NonNull
  public final ImageView d;

  @NonNull
  public final View e;

  @NonNull
  public final TextView f;

  @NonNull
  public final View g;

  @NonNull
  public final View h;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final View l;

  @NonNull
  public final TextView m;

  @NonNull
  public final View n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  private BbVoiceLoverInfoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BbVoicePlayContainerBinding c, @NonNull TextView b, @NonNull ImageView d, @NonNull View e, @NonNull TextView f, @NonNull View g, @NonNull View h, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull View l, @NonNull TextView m, @NonNull View n, @NonNull TextView o, @NonNull TextView p) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.k = k;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.p = p;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BbVoiceLoverInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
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
      id = R.id.voice_lover_info_c;
      View c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }
      BbVoicePlayContainerBinding binding_c = BbVoicePlayContainerBinding.bind(c);

      id = R.id.voice_lover_info_b;
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_d;
      ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_f;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_g;
      View g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_h;
      View h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_j;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_l;
      View l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_m;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_o;
      TextView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.voice_lover_info_p;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      return new BbVoiceLoverInfoFragmentBinding((FrameLayout) rootView, binding_c, b, d, e, f, g, h, i, j, k, l, m, n, o, p);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

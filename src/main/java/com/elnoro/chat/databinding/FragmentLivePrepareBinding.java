package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The live prepare page (fragment_live_prepare): a is the root; the other fields are its views
 * under the one-letter names LivePrepareFragment uses.
 */
public final class FragmentLivePrepareBinding implements ViewBinding {
    @NonNull
    public final FrameLayout a;

    @NonNull
    public final TextView b;

    @NonNull
    public final ImageView c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final TextView g;

    @NonNull
    public final ImageView h;

    @NonNull
    public final RecyclerView i;

    @NonNull
    public final ImageView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final TextView o;

    @NonNull
    public final TextView p;

    @NonNull
    public final ImageView q;

    @NonNull
    public final LinearLayout r;

    @NonNull
    public final EditText s;

    @NonNull
    public final TextView t;

    @NonNull
    public final TextView u;

    @NonNull
    public final View v;

    @NonNull
    public final TextView w;

    @NonNull
    public final TextView x;

    @NonNull
    public final TextView y;

    private FragmentLivePrepareBinding(@NonNull FrameLayout a, @NonNull TextView b, @NonNull ImageView c, @NonNull ImageView d, @NonNull TextView e, @NonNull ImageView f, @NonNull TextView g, @NonNull ImageView h, @NonNull RecyclerView i, @NonNull ImageView m, @NonNull TextView n, @NonNull TextView o, @NonNull TextView p, @NonNull ImageView q, @NonNull LinearLayout r, @NonNull EditText s, @NonNull TextView t, @NonNull TextView u, @NonNull View v, @NonNull TextView w, @NonNull TextView x, @NonNull TextView y) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
    }

    @Override
    @NonNull
    public View getRoot() {
        return a;
    }

    @NonNull
    public static FragmentLivePrepareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_prepare, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static FragmentLivePrepareBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.live_prepare_location;
            TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.live_prepare_location_clear;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.live_prepare_camera;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.live_prepare_camera_text;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.live_prepare_cover;
            ImageView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.live_prepare_start;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.live_prepare_flip;
            ImageView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.live_prepare_labels;
            RecyclerView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.live_prepare_close;
            ImageView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.live_prepare_voice_bg;
            TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_voice;
            TextView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }
            id = R.id.live_prepare_tip_text;
            TextView p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }
            id = R.id.live_prepare_switch_camera;
            ImageView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.live_prepare_tip;
            LinearLayout r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }
            id = R.id.live_prepare_title;
            EditText s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }
            id = R.id.live_prepare_flip_text;
            TextView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_video;
            TextView u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }
            id = R.id.live_prepare_status_bar;
            View v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }
            id = R.id.live_prepare_obs_copy;
            TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }
            id = R.id.live_prepare_obs_tip;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_pc;
            TextView y = ViewBindings.findChildViewById(rootView, id);
            if (y == null) {
                break missingId;
            }
            return new FragmentLivePrepareBinding((FrameLayout) rootView, b, c, d, e, f, g, h, i, m, n, o, p, q, r, s, t, u, v, w, x, y);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

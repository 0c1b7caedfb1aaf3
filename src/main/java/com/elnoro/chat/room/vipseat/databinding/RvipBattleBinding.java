package com.elnoro.chat.room.vipseat.databinding;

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

import com.elnoro.chat.room.vipseat.R;

/**
 * Taking an occupied VIP seat (rvip_battle): g, i and h the one on it, their name and what holds it; d, f and e the user, their name and what they spent; c what is missing; b takes the seat.
 */
public final class RvipBattleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final ImageView d;

    @NonNull
    public final TextView e;

    @NonNull
    public final TextView f;

    @NonNull
    public final ImageView g;

    @NonNull
    public final TextView h;

    @NonNull
    public final TextView i;

    private RvipBattleBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView c, @NonNull ImageView d, @NonNull TextView e, @NonNull TextView f, @NonNull ImageView g, @NonNull TextView h, @NonNull TextView i) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rvip_battle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipBattleBinding a(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rvip_battle_seize;
            TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.rvip_battle_tip;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_avatar;
            ImageView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_contribute;
            TextView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_name;
            TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.rvip_battle_vip_avatar;
            ImageView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.rvip_battle_vip_price;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.rvip_battle_vip_name;
            TextView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            return new RvipBattleBinding((LinearLayout) rootView, b, c, d, e, f, g, h, i);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

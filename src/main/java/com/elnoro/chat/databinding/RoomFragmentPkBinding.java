package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;
import com.netease.biz_live.yunxin.live.LivePkRankItemView;

/**
 * The PK page over a room in a PK (room_fragment_pk): the other host (e avatar in f, x name, g
 * follow, r mic), the two scores, the PK icon h and countdown w, each side's top givers (s: t, u, v
 * for this room; i: j, k, l for the other), the after-PK row o (m again, n close) and the video's
 * top and bottom guidelines q and p.
 */
public final class RoomFragmentPkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView e;

    @NonNull
    public final FrameLayout f;

    @NonNull
    public final TextView g;

    @NonNull
    public final ImageView h;

    @NonNull
    public final LinearLayout i;

    @NonNull
    public final LivePkRankItemView j;

    @NonNull
    public final LivePkRankItemView k;

    @NonNull
    public final LivePkRankItemView l;

    @NonNull
    public final TextView m;

    @NonNull
    public final TextView n;

    @NonNull
    public final LinearLayout o;

    @NonNull
    public final Guideline p;

    @NonNull
    public final Guideline q;

    @NonNull
    public final ImageView r;

    @NonNull
    public final LinearLayout s;

    @NonNull
    public final LivePkRankItemView t;

    @NonNull
    public final LivePkRankItemView u;

    @NonNull
    public final LivePkRankItemView v;

    @NonNull
    public final TextView w;

    @NonNull
    public final TextView x;

    @NonNull
    public final TextView myScore;

    @NonNull
    public final TextView otherScore;

    private RoomFragmentPkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView e, @NonNull FrameLayout f, @NonNull TextView g, @NonNull ImageView h, @NonNull LinearLayout i, @NonNull LivePkRankItemView j, @NonNull LivePkRankItemView k, @NonNull LivePkRankItemView l, @NonNull TextView m, @NonNull TextView n, @NonNull LinearLayout o, @NonNull Guideline p, @NonNull Guideline q, @NonNull ImageView r, @NonNull LinearLayout s, @NonNull LivePkRankItemView t, @NonNull LivePkRankItemView u, @NonNull LivePkRankItemView v, @NonNull TextView w, @NonNull TextView x, @NonNull TextView myScore, @NonNull TextView otherScore) {
        this.rootView = rootView;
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
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.myScore = myScore;
        this.otherScore = otherScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomFragmentPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomFragmentPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.room_fragment_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomFragmentPkBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.e;
            ImageView e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.f;
            FrameLayout f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.h;
            ImageView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.i;
            LinearLayout i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.j;
            LivePkRankItemView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.k;
            LivePkRankItemView k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.l;
            LivePkRankItemView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.m;
            TextView m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.n;
            TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.o;
            LinearLayout o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }
            id = R.id.p;
            Guideline p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }
            id = R.id.q;
            Guideline q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.r;
            ImageView r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }
            id = R.id.s;
            LinearLayout s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }
            id = R.id.t;
            LivePkRankItemView t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.u;
            LivePkRankItemView u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }
            id = R.id.v;
            LivePkRankItemView v = ViewBindings.findChildViewById(rootView, id);
            if (v == null) {
                break missingId;
            }
            id = R.id.w;
            TextView w = ViewBindings.findChildViewById(rootView, id);
            if (w == null) {
                break missingId;
            }
            id = R.id.x;
            TextView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }
            id = R.id.my_score;
            TextView myScore = ViewBindings.findChildViewById(rootView, id);
            if (myScore == null) {
                break missingId;
            }
            id = R.id.other_score;
            TextView otherScore = ViewBindings.findChildViewById(rootView, id);
            if (otherScore == null) {
                break missingId;
            }
            return new RoomFragmentPkBinding((ConstraintLayout) rootView, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, myScore, otherScore);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

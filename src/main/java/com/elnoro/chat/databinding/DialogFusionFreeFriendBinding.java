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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The free-girlfriend pop-up's card. The fields keep the one-letter names its fragment uses, one
 * per view in the order of their ids.
 */
public final class DialogFusionFreeFriendBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /** The close icon. */
    @NonNull
    public final ImageView b;

    /** The avatar. */
    @NonNull
    public final ImageView c;

    /** The card background. */
    @NonNull
    public final View d;

    /** The shared labels. */
    @NonNull
    public final LinearLayout e;

    /** The subtitle. */
    @NonNull
    public final TextView f;

    /** The claim button. */
    @NonNull
    public final TextView g;

    /** The later button. */
    @NonNull
    public final TextView h;

    /** The real-person badge. */
    @NonNull
    public final ImageView i;

    /** The gender icon. */
    @NonNull
    public final ImageView j;

    /** The more labels. */
    @NonNull
    public final LinearLayout k;

    /** The name. */
    @NonNull
    public final TextView l;

    /** The dimmed area around the card. */
    @NonNull
    public final View m;

    /** The title. */
    @NonNull
    public final TextView n;

    /** The shared labels heading. */
    @NonNull
    public final TextView o;

    /** The more labels heading. */
    @NonNull
    public final TextView p;

    /** The profile line. */
    @NonNull
    public final TextView q;

    /** The photo slots. */
    @NonNull
    public final LinearLayout r;

    /** The avatar frame. */
    @NonNull
    public final View s;

    /** The name row. */
    @NonNull
    public final View t;

    /** The photo row. */
    @NonNull
    public final View u;

    private DialogFusionFreeFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView b, @NonNull ImageView c, @NonNull View d, @NonNull LinearLayout e, @NonNull TextView f, @NonNull TextView g, @NonNull TextView h, @NonNull ImageView i, @NonNull ImageView j, @NonNull LinearLayout k, @NonNull TextView l, @NonNull View m, @NonNull TextView n, @NonNull TextView o, @NonNull TextView p, @NonNull TextView q, @NonNull LinearLayout r, @NonNull View s, @NonNull View t, @NonNull View u) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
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
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_fusion_free_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFusionFreeFriendBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up. A break therefore names the first view absent
        // from the layout.
        int id;
        missingId:
        {
            id = R.id.fusion_free_friend_b;
            ImageView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_c;
            ImageView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_d;
            View d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_e;
            LinearLayout e = ViewBindings.findChildViewById(rootView, id);
            if (e == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_f;
            TextView f = ViewBindings.findChildViewById(rootView, id);
            if (f == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_g;
            TextView g = ViewBindings.findChildViewById(rootView, id);
            if (g == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_h;
            TextView h = ViewBindings.findChildViewById(rootView, id);
            if (h == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_i;
            ImageView i = ViewBindings.findChildViewById(rootView, id);
            if (i == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_j;
            ImageView j = ViewBindings.findChildViewById(rootView, id);
            if (j == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_k;
            LinearLayout k = ViewBindings.findChildViewById(rootView, id);
            if (k == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_l;
            TextView l = ViewBindings.findChildViewById(rootView, id);
            if (l == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_m;
            View m = ViewBindings.findChildViewById(rootView, id);
            if (m == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_n;
            TextView n = ViewBindings.findChildViewById(rootView, id);
            if (n == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_o;
            TextView o = ViewBindings.findChildViewById(rootView, id);
            if (o == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_p;
            TextView p = ViewBindings.findChildViewById(rootView, id);
            if (p == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_q;
            TextView q = ViewBindings.findChildViewById(rootView, id);
            if (q == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_r;
            LinearLayout r = ViewBindings.findChildViewById(rootView, id);
            if (r == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_s;
            View s = ViewBindings.findChildViewById(rootView, id);
            if (s == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_t;
            View t = ViewBindings.findChildViewById(rootView, id);
            if (t == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_u;
            View u = ViewBindings.findChildViewById(rootView, id);
            if (u == null) {
                break missingId;
            }
            return new DialogFusionFreeFriendBinding((FrameLayout) rootView, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Builds and holds the views of the voice match start panel, either by inflating its layout or by
 * looking them up in a tree that is already inflated. Both inflate overloads end in bind. bind
 * finds each required child by id in a fixed order, stops at the first one that is absent and
 * throws naming it. Only when every lookup succeeds does it cast the root and build the binding.
 * The included connecting layout is bound through its own binding class, and the result is a set
 * of final view references.
 */
package com.elnoro.chat.voicecall.databinding;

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
import com.bralefen.R;
import com.elnoro.baselibrary.view.WaveView;
import com.elnoro.chat.voicecall.databinding.VcVoiceMatchingConnectingBinding;

/**
 * Binds vc_voice_matching_start: the voice match page's matching panel (waiting avatars, wave, result and rematch).
 */
public final class VcVoiceMatchingStartBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view that bind was given, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final ImageView ivMyAvatar;

    @NonNull
    public final ImageView ivAvatar1;

    @NonNull
    public final ImageView ivAvatar2;

    @NonNull
    public final ImageView ivAvatar3;

    @NonNull
    public final ImageView ivAvatar4;

    @NonNull
    public final ImageView ivAvatar5;

    @NonNull
    public final WaveView waveView;

    @NonNull
    public final TextView tvIncome;

    @NonNull
    public final TextView tvGift;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvResult;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvRematch;

    /**
     * Not a view but the binding of the layout included under the id connecting, built in bind
     * from that included view.
     */
    @NonNull
    public final VcVoiceMatchingConnectingBinding connecting;

    /**
     * Private, so instances come only from bind, which passes the views in the order it found
     * them.
     */
    private VcVoiceMatchingStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull ImageView ivMyAvatar, @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3, @NonNull ImageView ivAvatar4, @NonNull ImageView ivAvatar5, @NonNull WaveView waveView, @NonNull TextView tvIncome, @NonNull TextView tvGift, @NonNull TextView tvStatus, @NonNull TextView tvResult, @NonNull TextView tvTip, @NonNull TextView tvRematch, @NonNull VcVoiceMatchingConnectingBinding connecting) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivMore = ivMore;
        this.ivMyAvatar = ivMyAvatar;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatar4 = ivAvatar4;
        this.ivAvatar5 = ivAvatar5;
        this.waveView = waveView;
        this.tvIncome = tvIncome;
        this.tvGift = tvGift;
        this.tvStatus = tvStatus;
        this.tvResult = tvResult;
        this.tvTip = tvTip;
        this.tvRematch = tvRematch;
        this.connecting = connecting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout parameters are not resolved against any
     * container until a caller adds it somewhere.
     */
    @NonNull
    public static VcVoiceMatchingStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater even when not attaching, so layout parameters are built
     * for its type, and attaching is done here with addView. A true attachToParent needs a
     * non-null parent, because addView is called on it directly.
     */
    @NonNull
    public static VcVoiceMatchingStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_voice_matching_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException when a required child is absent, and ClassCastException from the
     * final cast when rootView is not a LinearLayout.
     */
    @NonNull
    public static VcVoiceMatchingStartBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names the view that was not found.
        int id;
        // Each break leaves this block and falls through to the throw below; the only normal exit
        // is the return at its end.
        missingId: {
            id = R.id.iv_close;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself.
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.iv_my_avatar;
            ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMyAvatar == null) {
                break missingId;
            }
            id = R.id.iv_avatar1;
            ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar1 == null) {
                break missingId;
            }
            id = R.id.iv_avatar2;
            ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar2 == null) {
                break missingId;
            }
            id = R.id.iv_avatar3;
            ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar3 == null) {
                break missingId;
            }
            id = R.id.iv_avatar4;
            ImageView ivAvatar4 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar4 == null) {
                break missingId;
            }
            id = R.id.iv_avatar5;
            ImageView ivAvatar5 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar5 == null) {
                break missingId;
            }
            id = R.id.wave_view;
            WaveView waveView = ViewBindings.findChildViewById(rootView, id);
            if (waveView == null) {
                break missingId;
            }
            id = R.id.tv_income;
            TextView tvIncome = ViewBindings.findChildViewById(rootView, id);
            if (tvIncome == null) {
                break missingId;
            }
            id = R.id.tv_gift;
            TextView tvGift = ViewBindings.findChildViewById(rootView, id);
            if (tvGift == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tv_result;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }
            id = R.id.tv_rematch;
            TextView tvRematch = ViewBindings.findChildViewById(rootView, id);
            if (tvRematch == null) {
                break missingId;
            }
            id = R.id.connecting;
            // Only the included view's presence is checked here; its own children are looked up by
            // the nested binding's bind.
            View connectingView = ViewBindings.findChildViewById(rootView, id);
            if (connectingView == null) {
                break missingId;
            }
            VcVoiceMatchingConnectingBinding connecting = VcVoiceMatchingConnectingBinding.bind(connectingView);
            // The cast comes after every lookup, so a wrong root type shows up only once all ids
            // are present.
            return new VcVoiceMatchingStartBinding((LinearLayout) rootView, ivClose, ivMore, ivMyAvatar, ivAvatar1, ivAvatar2, ivAvatar3, ivAvatar4, ivAvatar5, waveView, tvIncome, tvGift, tvStatus, tvResult, tvTip, tvRematch, connecting);
        }
        // getResourceName gives the full package:id/entry name. For example, if iv_close is found
        // but iv_more is not, id still holds R.id.iv_more and the message names it, even when
        // later views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the matching start panel: a LinearLayout with navigation and host links,
 * match images, status, tip and price texts, camera and recharge entries, the match button and an
 * included connecting panel. inflate creates the tree and calls bind, which resolves thirteen
 * direct views in a fixed order. It then binds the connecting include through that panel's own
 * binding class. The result is returned only when every lookup succeeds, so every field, including
 * the nested layoutConnecting, is non-null in any instance.
 */
package com.elnoro.chat.videocall.databinding;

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

/**
 * Binds vc_fragment_video_call_matching_start: the video match page's matching panel (status, price, match button, connecting panel).
 */
public final class VcFragmentVideoCallMatchingStartBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvHostRule;

    @NonNull
    public final TextView tvHostSetting;

    @NonNull
    public final ImageView ivMatchBg;

    @NonNull
    public final ImageView ivMatching;

    @NonNull
    public final ImageView ivInvite;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvFailTip;

    @NonNull
    public final TextView tvUserTip;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final TextView btnMatch;

    /**
     * Holds the nested binding for the included connecting panel, so its views are reached as
     * layoutConnecting.ivMyAvatar and so on rather than from this class.
     */
    @NonNull
    public final VcFragmentVideoCallMatchingConnectingBinding layoutConnecting;

    private VcFragmentVideoCallMatchingStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvHostRule, @NonNull TextView tvHostSetting, @NonNull ImageView ivMatchBg, @NonNull ImageView ivMatching, @NonNull ImageView ivInvite, @NonNull TextView tvStatus, @NonNull TextView tvFailTip, @NonNull TextView tvUserTip, @NonNull TextView tvPrice, @NonNull TextView tvCamera, @NonNull TextView tvRecharge, @NonNull TextView btnMatch, @NonNull VcFragmentVideoCallMatchingConnectingBinding layoutConnecting) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvHostRule = tvHostRule;
        this.tvHostSetting = tvHostSetting;
        this.ivMatchBg = ivMatchBg;
        this.ivMatching = ivMatching;
        this.ivInvite = ivInvite;
        this.tvStatus = tvStatus;
        this.tvFailTip = tvFailTip;
        this.tvUserTip = tvUserTip;
        this.tvPrice = tvPrice;
        this.tvCamera = tvCamera;
        this.tvRecharge = tvRecharge;
        this.btnMatch = btnMatch;
        this.layoutConnecting = layoutConnecting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VcFragmentVideoCallMatchingStartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingStartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching gives the root parent's layout params. addView
        // then attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.vc_fragment_video_call_matching_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingStartBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order, and each sets id first; a null result breaks out of
        // the block, so the throw names the first missing view. Example: if the first six views
        // resolve and tv_status is missing, id is R.id.tv_status, the remaining seven lookups are
        // skipped, and the message names tv_status.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tv_host_rule;
            TextView tvHostRule = ViewBindings.findChildViewById(rootView, id);
            if (tvHostRule == null) {
                break missingId;
            }
            id = R.id.tv_host_setting;
            TextView tvHostSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvHostSetting == null) {
                break missingId;
            }
            id = R.id.iv_match_bg;
            ImageView ivMatchBg = ViewBindings.findChildViewById(rootView, id);
            if (ivMatchBg == null) {
                break missingId;
            }
            id = R.id.iv_matching;
            ImageView ivMatching = ViewBindings.findChildViewById(rootView, id);
            if (ivMatching == null) {
                break missingId;
            }
            id = R.id.iv_invite;
            ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
            if (ivInvite == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tv_fail_tip;
            TextView tvFailTip = ViewBindings.findChildViewById(rootView, id);
            if (tvFailTip == null) {
                break missingId;
            }
            id = R.id.tv_user_tip;
            TextView tvUserTip = ViewBindings.findChildViewById(rootView, id);
            if (tvUserTip == null) {
                break missingId;
            }
            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.tv_camera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }
            id = R.id.tv_recharge;
            TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecharge == null) {
                break missingId;
            }
            id = R.id.btn_match;
            TextView btnMatch = ViewBindings.findChildViewById(rootView, id);
            if (btnMatch == null) {
                break missingId;
            }
            id = R.id.layout_connecting;
            // The include is fetched as a plain View because only its presence is checked here;
            // its children are resolved by the nested binding's bind.
            View layoutConnectingView = ViewBindings.findChildViewById(rootView, id);
            if (layoutConnectingView == null) {
                break missingId;
            }
            // This nested bind does not use the break path. If a child of the connecting panel is
            // missing, it throws its own NullPointerException naming that child's id, and its root
            // must be a LinearLayout or the cast there fails.
            VcFragmentVideoCallMatchingConnectingBinding layoutConnecting = VcFragmentVideoCallMatchingConnectingBinding.bind(layoutConnectingView);
            // By this point all fourteen references are non-null; the root cast requires the
            // layout's top view to be a LinearLayout.
            return new VcFragmentVideoCallMatchingStartBinding((LinearLayout) rootView, ivBack, tvHostRule, tvHostSetting, ivMatchBg, ivMatching, ivInvite, tvStatus, tvFailTip, tvUserTip, tvPrice, tvCamera, tvRecharge, btnMatch, layoutConnecting);
        }
        // id holds the id of the lookup that returned null, at most R.id.layout_connecting, since
        // failures inside the nested bind throw before reaching here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

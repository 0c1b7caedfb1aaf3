/*
 * Builds the binding in two steps. inflate creates the view tree and optionally attaches it, then
 * bind walks a fixed list of ids under the root. Plain children are stored directly. Each of the
 * three included sections is found as a plain View and handed to its own binding class's bind, and
 * that nested binding is stored. bind also works on a tree inflated elsewhere, as long as its root
 * is a LinearLayout that holds every listed id. On the first id that no view carries, a
 * NullPointerException names that resource and no binding is returned.
 */
package com.elnoro.chat.videocall.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.bralefen.R;
import com.elnoro.chat.callcommon.databinding.CcChargeItemBinding;

/**
 * Binds voc_fragment_video_call_matching: the video match page: the talking views (local and remote video with their camera-off covers, timer, controls), the matching panel, the end panel and the charge prompt.
 */
public final class VocFragmentVideoCallMatchingBinding implements ViewBinding {
    /**
     * Unlike the other fields, the root is private, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View topView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final TextureView remoteView;

    @NonNull
    public final ImageView ivRemoteAvatar;

    @NonNull
    public final ImageView ivRemoteMask;

    @NonNull
    public final TextView tvRemoteCameraOff;

    @NonNull
    public final TextureView localView;

    @NonNull
    public final ImageView ivLocalAvatar;

    @NonNull
    public final ImageView ivLocalMask;

    @NonNull
    public final TextView tvLocalCameraOff;

    @NonNull
    public final ImageView switchBtn;

    @NonNull
    public final TextView videoText;

    @NonNull
    public final ImageView ivVideo;

    @NonNull
    public final ImageView ivBeauty;

    @NonNull
    public final ImageView ivEffect;

    @NonNull
    public final ImageView giftBtn;

    @NonNull
    public final TextView giftText;

    @NonNull
    public final ImageView cancelBtn;

    @NonNull
    public final TextView cancelText;

    /**
     * The nested bindings wrap the included layouts. Their views live in the same tree as this
     * binding's root, so both bindings refer to the same view objects.
     */
    @NonNull
    public final VcFragmentVideoCallMatchingStartBinding layoutStart;

    @NonNull
    public final VcFragmentVideoCallMatchingEndBinding layoutEnd;

    /**
     * The charge prompt's binding type is imported from another package, so changes to that
     * layout's views surface through that class.
     */
    @NonNull
    public final CcChargeItemBinding ccChargeItem;

    /**
     * The constructor is private, so instances come only from bind. Several parameters share a
     * type, so the argument order in bind must match this list exactly.
     */
    private VocFragmentVideoCallMatchingBinding(@NonNull LinearLayout rootView, @NonNull View topView, @NonNull ImageView ivClose, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView tvInfo, @NonNull TextView timeText, @NonNull FrameLayout videoContainer, @NonNull TextureView remoteView, @NonNull ImageView ivRemoteAvatar, @NonNull ImageView ivRemoteMask, @NonNull TextView tvRemoteCameraOff, @NonNull TextureView localView, @NonNull ImageView ivLocalAvatar, @NonNull ImageView ivLocalMask, @NonNull TextView tvLocalCameraOff, @NonNull ImageView switchBtn, @NonNull TextView videoText, @NonNull ImageView ivVideo, @NonNull ImageView ivBeauty, @NonNull ImageView ivEffect, @NonNull ImageView giftBtn, @NonNull TextView giftText, @NonNull ImageView cancelBtn, @NonNull TextView cancelText, @NonNull VcFragmentVideoCallMatchingStartBinding layoutStart, @NonNull VcFragmentVideoCallMatchingEndBinding layoutEnd, @NonNull CcChargeItemBinding ccChargeItem) {
        this.rootView = rootView;
        this.topView = topView;
        this.ivClose = ivClose;
        this.avatar = avatar;
        this.name = name;
        this.tvInfo = tvInfo;
        this.timeText = timeText;
        this.videoContainer = videoContainer;
        this.remoteView = remoteView;
        this.ivRemoteAvatar = ivRemoteAvatar;
        this.ivRemoteMask = ivRemoteMask;
        this.tvRemoteCameraOff = tvRemoteCameraOff;
        this.localView = localView;
        this.ivLocalAvatar = ivLocalAvatar;
        this.ivLocalMask = ivLocalMask;
        this.tvLocalCameraOff = tvLocalCameraOff;
        this.switchBtn = switchBtn;
        this.videoText = videoText;
        this.ivVideo = ivVideo;
        this.ivBeauty = ivBeauty;
        this.ivEffect = ivEffect;
        this.giftBtn = giftBtn;
        this.giftText = giftText;
        this.cancelBtn = cancelBtn;
        this.cancelText = cancelText;
        this.layoutStart = layoutStart;
        this.layoutEnd = layoutEnd;
        this.ccChargeItem = ccChargeItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VocFragmentVideoCallMatchingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither given a container's layout params nor attached, so
        // the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VocFragmentVideoCallMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own root. With true it would
        // return the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.voc_fragment_video_call_matching, parent, false);
        if (attachToParent) {
            // This requires a non-null parent, because addView is called on it directly. The view
            // is attached before bind runs, so it stays attached even if bind throws.
            parent.addView(root);
        }
        // bind is kept separate from inflate, so the same checks and casts apply whether the tree
        // came from here or was inflated by a caller.
        return bind(root);
    }

    @NonNull
    public static VocFragmentVideoCallMatchingBinding bind(@NonNull View rootView) {
        // After any break, id still holds the resource being looked up when the lookup failed,
        // which is what the error message reports.
        int id;
        // Every failed check breaks out of this labeled block and skips the return. Only the error
        // path follows the block. The local String declared after it may share the label's name,
        // because Java keeps labels in a separate namespace.
        missingId: {
            // Typed as plain View, so any view class carrying top_view satisfies this check.
            id = R.id.top_view;
            View topView = ViewBindings.findChildViewById(rootView, id);
            if (topView == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.video_container;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }
            // The generic result is cast to TextureView on assignment. A view of another class
            // with remote_view fails with a ClassCastException rather than the missing-view error.
            id = R.id.remote_view;
            TextureView remoteView = ViewBindings.findChildViewById(rootView, id);
            if (remoteView == null) {
                break missingId;
            }
            id = R.id.iv_remote_avatar;
            ImageView ivRemoteAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoteAvatar == null) {
                break missingId;
            }
            id = R.id.iv_remote_mask;
            ImageView ivRemoteMask = ViewBindings.findChildViewById(rootView, id);
            if (ivRemoteMask == null) {
                break missingId;
            }
            id = R.id.tv_remote_camera_off;
            TextView tvRemoteCameraOff = ViewBindings.findChildViewById(rootView, id);
            if (tvRemoteCameraOff == null) {
                break missingId;
            }
            // Same as the remote side: the local view, its avatar, mask and camera-off text are
            // four separate lookups. Any one missing stops binding.
            id = R.id.local_view;
            TextureView localView = ViewBindings.findChildViewById(rootView, id);
            if (localView == null) {
                break missingId;
            }
            id = R.id.iv_local_avatar;
            ImageView ivLocalAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivLocalAvatar == null) {
                break missingId;
            }
            id = R.id.iv_local_mask;
            ImageView ivLocalMask = ViewBindings.findChildViewById(rootView, id);
            if (ivLocalMask == null) {
                break missingId;
            }
            id = R.id.tv_local_camera_off;
            TextView tvLocalCameraOff = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalCameraOff == null) {
                break missingId;
            }
            id = R.id.switch_btn;
            ImageView switchBtn = ViewBindings.findChildViewById(rootView, id);
            if (switchBtn == null) {
                break missingId;
            }
            id = R.id.video_text;
            TextView videoText = ViewBindings.findChildViewById(rootView, id);
            if (videoText == null) {
                break missingId;
            }
            id = R.id.iv_video;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }
            id = R.id.iv_beauty;
            ImageView ivBeauty = ViewBindings.findChildViewById(rootView, id);
            if (ivBeauty == null) {
                break missingId;
            }
            id = R.id.iv_effect;
            ImageView ivEffect = ViewBindings.findChildViewById(rootView, id);
            if (ivEffect == null) {
                break missingId;
            }
            id = R.id.gift_btn;
            ImageView giftBtn = ViewBindings.findChildViewById(rootView, id);
            if (giftBtn == null) {
                break missingId;
            }
            id = R.id.gift_text;
            TextView giftText = ViewBindings.findChildViewById(rootView, id);
            if (giftText == null) {
                break missingId;
            }
            id = R.id.cancel_btn;
            ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }
            id = R.id.cancel_text;
            TextView cancelText = ViewBindings.findChildViewById(rootView, id);
            if (cancelText == null) {
                break missingId;
            }
            // An included layout is found by the id on the include, as a plain View. Its own
            // children are bound in the next step.
            id = R.id.layout_start;
            View layoutStartView = ViewBindings.findChildViewById(rootView, id);
            if (layoutStartView == null) {
                break missingId;
            }
            // The nested binding is built before layout_end is checked. For example, if
            // layout_start is present but layout_end is absent, this binding is created and then
            // discarded, and the message names layout_end.
            VcFragmentVideoCallMatchingStartBinding layoutStart = VcFragmentVideoCallMatchingStartBinding.bind(layoutStartView);
            id = R.id.layout_end;
            View layoutEndView = ViewBindings.findChildViewById(rootView, id);
            if (layoutEndView == null) {
                break missingId;
            }
            VcFragmentVideoCallMatchingEndBinding layoutEnd = VcFragmentVideoCallMatchingEndBinding.bind(layoutEndView);
            // This is the last lookup. A missing charge prompt is reported only after every
            // earlier id and both nested bindings have passed.
            id = R.id.cc_charge_item;
            View ccChargeItemView = ViewBindings.findChildViewById(rootView, id);
            if (ccChargeItemView == null) {
                break missingId;
            }
            CcChargeItemBinding ccChargeItem = CcChargeItemBinding.bind(ccChargeItemView);
            // The root passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException even though every child was found.
            return new VocFragmentVideoCallMatchingBinding((LinearLayout) rootView, topView, ivClose, avatar, name, tvInfo, timeText, videoContainer, remoteView, ivRemoteAvatar, ivRemoteMask, tvRemoteCameraOff, localView, ivLocalAvatar, ivLocalMask, tvLocalCameraOff, switchBtn, videoText, ivVideo, ivBeauty, ivEffect, giftBtn, giftText, cancelBtn, cancelText, layoutStart, layoutEnd, ccChargeItem);
        }
        // Resolves id to its full package:type/entry name. For example, if every id through
        // cancel_text is found but layout_start is not, the message ends with layout_start's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

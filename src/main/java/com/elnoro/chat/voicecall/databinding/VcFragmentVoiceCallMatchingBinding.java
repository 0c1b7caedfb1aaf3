/*
 * Binds the random voice match layout, giving typed access to its seventeen views plus four nested
 * bindings: the top, start and end panels and the charge item. inflate always goes through bind.
 * bind looks up each ID in a fixed order, binds each nested panel as soon as its root view is
 * found, and throws naming the first absent ID. CallInfoViewsCollector and MatchResultCollector
 * reach this object through the fragment's binding to change the status image, the avatar size,
 * the nickname text size and the panels' visibility.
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
import com.elnoro.chat.callcommon.databinding.CcChargeItemBinding;
import com.elnoro.chat.voicecall.databinding.VcVoiceMatchingEndBinding;
import com.elnoro.chat.voicecall.databinding.VcVoiceMatchingStartBinding;
import com.elnoro.chat.voicecall.databinding.VcVoiceMatchingTopBinding;

/**
 * Binds vc_fragment_voice_call_matching: the random voice match page (matching, talking and end panels, call controls).
 */
public final class VcFragmentVoiceCallMatchingBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. bind casts the view it receives to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvPrice;

    /**
     * From here the call controls come as an image and a caption, each bound as its own field, so
     * a control's icon and its label are reached separately.
     */
    @NonNull
    public final ImageView micBtn;

    @NonNull
    public final TextView micText;

    @NonNull
    public final ImageView cancelBtn;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final ImageView loudspeakerBtn;

    @NonNull
    public final TextView loudspeakerText;

    @NonNull
    public final ImageView vcGiftBtn;

    @NonNull
    public final TextView vcGiftText;

    @NonNull
    public final ImageView rejectBtn;

    @NonNull
    public final TextView rejectText;

    @NonNull
    public final ImageView answerBtn;

    @NonNull
    public final TextView answerText;

    /**
     * CallInfoViewsCollector reaches it as clTop.root, so the panel's visibility is switched on
     * its root view rather than on any field here.
     */
    @NonNull
    public final VcVoiceMatchingTopBinding clTop;

    /**
     * MatchResultCollector writes its status text, hides its tip and own avatar, and fills the
     * avatars and nickname of its connecting part.
     */
    @NonNull
    public final VcVoiceMatchingStartBinding clStart;

    /**
     * Built from the cl_end view, so its fields, including its own ivClose, ivAvatar and
     * tvNickname, are looked up only under that view.
     */
    @NonNull
    public final VcVoiceMatchingEndBinding clEnd;

    @NonNull
    public final CcChargeItemBinding ccChargeItem;

    /**
     * Only bind calls this, after every lookup has returned a non-null view.
     */
    private VcFragmentVoiceCallMatchingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivStatus, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvPrice, @NonNull ImageView micBtn, @NonNull TextView micText, @NonNull ImageView cancelBtn, @NonNull TextView cancelText, @NonNull ImageView loudspeakerBtn, @NonNull TextView loudspeakerText, @NonNull ImageView vcGiftBtn, @NonNull TextView vcGiftText, @NonNull ImageView rejectBtn, @NonNull TextView rejectText, @NonNull ImageView answerBtn, @NonNull TextView answerText, @NonNull VcVoiceMatchingTopBinding clTop, @NonNull VcVoiceMatchingStartBinding clStart, @NonNull VcVoiceMatchingEndBinding clEnd, @NonNull CcChargeItemBinding ccChargeItem) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivStatus = ivStatus;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvPrice = tvPrice;
        this.micBtn = micBtn;
        this.micText = micText;
        this.cancelBtn = cancelBtn;
        this.cancelText = cancelText;
        this.loudspeakerBtn = loudspeakerBtn;
        this.loudspeakerText = loudspeakerText;
        this.vcGiftBtn = vcGiftBtn;
        this.vcGiftText = vcGiftText;
        this.rejectBtn = rejectBtn;
        this.rejectText = rejectText;
        this.answerBtn = answerBtn;
        this.answerText = answerText;
        this.clTop = clTop;
        this.clStart = clStart;
        this.clEnd = clEnd;
        this.ccChargeItem = ccChargeItem;
    }

    /**
     * Returns the LinearLayout that bind received.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the returned root still has to be added to a view hierarchy
     * by the caller.
     */
    @NonNull
    public static VcFragmentVoiceCallMatchingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, only supplies layout params to the inflater. Attaching happens
     * afterwards through addView, which fails if attachToParent is true and parent is null.
     */
    @NonNull
    public static VcFragmentVoiceCallMatchingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_fragment_voice_call_matching, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Collects every required view and nested panel under rootView. The first absent ID ends the
     * search and becomes the NullPointerException message.
     */
    @NonNull
    public static VcFragmentVoiceCallMatchingBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that, after any break, it still holds the ID that was
        // being looked up.
        int id;
        missingId: {
            // If iv_close is present but iv_status is absent, id holds iv_status when the break
            // happens, so the message names iv_status and no later ID is checked.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.tv_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            id = R.id.mic_btn;
            ImageView micBtn = ViewBindings.findChildViewById(rootView, id);
            if (micBtn == null) {
                break missingId;
            }
            id = R.id.mic_text;
            TextView micText = ViewBindings.findChildViewById(rootView, id);
            if (micText == null) {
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
            id = R.id.loudspeaker_btn;
            ImageView loudspeakerBtn = ViewBindings.findChildViewById(rootView, id);
            if (loudspeakerBtn == null) {
                break missingId;
            }
            id = R.id.loudspeaker_text;
            TextView loudspeakerText = ViewBindings.findChildViewById(rootView, id);
            if (loudspeakerText == null) {
                break missingId;
            }
            id = R.id.vc_gift_btn;
            ImageView vcGiftBtn = ViewBindings.findChildViewById(rootView, id);
            if (vcGiftBtn == null) {
                break missingId;
            }
            id = R.id.vc_gift_text;
            TextView vcGiftText = ViewBindings.findChildViewById(rootView, id);
            if (vcGiftText == null) {
                break missingId;
            }
            id = R.id.reject_btn;
            ImageView rejectBtn = ViewBindings.findChildViewById(rootView, id);
            if (rejectBtn == null) {
                break missingId;
            }
            id = R.id.reject_text;
            TextView rejectText = ViewBindings.findChildViewById(rootView, id);
            if (rejectText == null) {
                break missingId;
            }
            id = R.id.answer_btn;
            ImageView answerBtn = ViewBindings.findChildViewById(rootView, id);
            if (answerBtn == null) {
                break missingId;
            }
            id = R.id.answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }
            // Panel roots are fetched as plain Views and handed to their own binding classes. Each
            // panel is bound right after its root is found, before the next ID is looked up.
            id = R.id.cl_top;
            View clTopView = ViewBindings.findChildViewById(rootView, id);
            if (clTopView == null) {
                break missingId;
            }
            VcVoiceMatchingTopBinding clTop = VcVoiceMatchingTopBinding.bind(clTopView);
            id = R.id.cl_start;
            View clStartView = ViewBindings.findChildViewById(rootView, id);
            if (clStartView == null) {
                break missingId;
            }
            VcVoiceMatchingStartBinding clStart = VcVoiceMatchingStartBinding.bind(clStartView);
            id = R.id.cl_end;
            View clEndView = ViewBindings.findChildViewById(rootView, id);
            if (clEndView == null) {
                break missingId;
            }
            // VcVoiceMatchingEndBinding.bind throws on its own missing views, so a gap inside the
            // end panel is reported from there before cc_charge_item is checked.
            VcVoiceMatchingEndBinding clEnd = VcVoiceMatchingEndBinding.bind(clEndView);
            id = R.id.cc_charge_item;
            View ccChargeItemView = ViewBindings.findChildViewById(rootView, id);
            if (ccChargeItemView == null) {
                break missingId;
            }
            CcChargeItemBinding ccChargeItem = CcChargeItemBinding.bind(ccChargeItemView);
            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new VcFragmentVoiceCallMatchingBinding((LinearLayout) rootView, ivClose, ivStatus, ivAvatar, tvNickname, tvPrice, micBtn, micText, cancelBtn, cancelText, loudspeakerBtn, loudspeakerText, vcGiftBtn, vcGiftText, rejectBtn, rejectText, answerBtn, answerText, clTop, clStart, clEnd, ccChargeItem);
        }
        // Reached only through a break, so id is the missing view's ID, resolved to its full
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

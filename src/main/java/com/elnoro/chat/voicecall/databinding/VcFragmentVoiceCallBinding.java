/*
 * Wraps the inflated 1v1 voice call layout so that callers reach its nineteen child views and the
 * nested charge item through typed final fields instead of repeated lookups. Both inflate methods
 * inflate the layout and hand its root to bind. bind finds every required child by ID in a fixed
 * order, stops at the first one that is absent, and throws with that ID's resource name. Only bind
 * calls the private constructor, so any binding that exists has every field set.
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

/**
 * Binds vc_fragment_voice_call: the 1v1 voice call screen.
 */
public final class VcFragmentVoiceCallBinding implements ViewBinding {
    /**
     * The view that bind received, kept private and exposed only through getRoot. bind casts it to
     * LinearLayout, so a layout with another root type fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView priceText;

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
     * A nested binding rather than a view. bind builds it with CcChargeItemBinding.bind from the
     * view with ID cc_charge_item, and its inner views are reached through it.
     */
    @NonNull
    public final CcChargeItemBinding ccChargeItem;

    /**
     * Private, so bind is the only caller, and it passes a non-null value for every parameter once
     * its lookups succeed.
     */
    private VcFragmentVoiceCallBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage, @NonNull ImageView ivClose, @NonNull ImageView avatarImage, @NonNull TextView nameText, @NonNull TextView titleText, @NonNull TextView timeText, @NonNull TextView priceText, @NonNull ImageView micBtn, @NonNull TextView micText, @NonNull ImageView cancelBtn, @NonNull TextView cancelText, @NonNull ImageView loudspeakerBtn, @NonNull TextView loudspeakerText, @NonNull ImageView vcGiftBtn, @NonNull TextView vcGiftText, @NonNull ImageView rejectBtn, @NonNull TextView rejectText, @NonNull ImageView answerBtn, @NonNull TextView answerText, @NonNull CcChargeItemBinding ccChargeItem) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.ivClose = ivClose;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.titleText = titleText;
        this.timeText = timeText;
        this.priceText = priceText;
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
        this.ccChargeItem = ccChargeItem;
    }

    /**
     * Returns the same LinearLayout that bind was given, which is the top view of the layout when
     * the binding was built through inflate.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root's own layout attributes get no parent
     * to build layout params from, and the caller has to add the view somewhere itself.
     */
    @NonNull
    public static VcFragmentVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent is passed to the inflater with attach set to false, so it only supplies
     * layout params, and attaching is done afterwards by addView. attachToParent true with a null
     * parent fails at addView.
     */
    @NonNull
    public static VcFragmentVoiceCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_fragment_voice_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds every required view under rootView and builds the binding. Any absent view makes it
     * throw a NullPointerException that names that view's resource ID.
     */
    @NonNull
    public static VcFragmentVoiceCallBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // lookup that failed.
        int id;
        missingId:
        {
            // Lookups run in field order and the first null breaks out. If both cover_image and
            // iv_close are absent, only cover_image is reported.
            id = R.id.cover_image;
            // findChildViewById searches the views below rootView, not rootView itself.
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.avatar_image;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.time_text;
            TextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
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
            // Fetched as a plain View and then wrapped in its own binding, unlike the views above,
            // which are used directly.
            id = R.id.cc_charge_item;
            View ccChargeItemView = ViewBindings.findChildViewById(rootView, id);
            if (ccChargeItemView == null) {
                break missingId;
            }
            CcChargeItemBinding ccChargeItem = CcChargeItemBinding.bind(ccChargeItemView);
            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new VcFragmentVoiceCallBinding((LinearLayout) rootView, coverImage, ivClose, avatarImage, nameText, titleText, timeText, priceText, micBtn, micText, cancelBtn, cancelText, loudspeakerBtn, loudspeakerText, vcGiftBtn, vcGiftText, rejectBtn, rejectText, answerBtn, answerText, ccChargeItem);
        }
        // Reached only through a break, so id is the missing view's ID, which is turned into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

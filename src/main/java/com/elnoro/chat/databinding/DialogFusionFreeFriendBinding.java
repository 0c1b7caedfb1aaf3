/*
 * Binds the dialog_fusion_free_friend layout, whose root must be a FrameLayout, to twenty child
 * views. The constructor is private, so instances come only from bind, reached directly or through
 * either inflate overload. bind resolves fusion_free_friend_b through fusion_free_friend_u in
 * letter order, one lookup per field, and stops at the first lookup that returns null. The field
 * names give roles while the ids carry single letters. The pairing set in bind, b to closeIcon, c
 * to avatar and so on, is what ties the two together.
 */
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
 * The free-girlfriend pop-up's card.
 */
public final class DialogFusionFreeFriendBinding implements ViewBinding {
    /**
     * Cast from the inflated view only after all twenty children are found. getRoot returns this
     * same object.
     */
    @NonNull
    public final FrameLayout rootView;

    /** The close icon. */
    @NonNull
    public final ImageView closeIcon;

    /** The avatar. */
    @NonNull
    public final ImageView avatar;

    /** The card background. */
    @NonNull
    public final View cardBackground;

    /** The shared labels. */
    @NonNull
    public final LinearLayout sharedLabels;

    /** The subtitle. */
    @NonNull
    public final TextView subtitle;

    /** The claim button. */
    @NonNull
    public final TextView claimButton;

    /** The later button. */
    @NonNull
    public final TextView laterButton;

    /** The real-person badge. */
    @NonNull
    public final ImageView realPersonBadge;

    /** The gender icon. */
    @NonNull
    public final ImageView genderIcon;

    /** The more labels. */
    @NonNull
    public final LinearLayout moreLabels;

    /** The name. */
    @NonNull
    public final TextView name;

    /** The dimmed area around the card. */
    @NonNull
    public final View dimmedArea;

    /** The title. */
    @NonNull
    public final TextView title;

    /** The shared labels heading. */
    @NonNull
    public final TextView sharedLabelsHeading;

    /** The more labels heading. */
    @NonNull
    public final TextView moreLabelsHeading;

    /** The profile line. */
    @NonNull
    public final TextView profileLine;

    /** The photo slots. */
    @NonNull
    public final LinearLayout photoSlots;

    /** The avatar frame. */
    @NonNull
    public final View avatarFrame;

    /** The name row. */
    @NonNull
    public final View nameRow;

    /** The photo row. */
    @NonNull
    public final View photoRow;

    /**
     * Each argument is stored unchanged in the field of the same name. The parameter order matches
     * the lookup order in bind, so the return statement there has to follow any change here.
     */
    private DialogFusionFreeFriendBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIcon, @NonNull ImageView avatar, @NonNull View cardBackground, @NonNull LinearLayout sharedLabels, @NonNull TextView subtitle, @NonNull TextView claimButton, @NonNull TextView laterButton, @NonNull ImageView realPersonBadge, @NonNull ImageView genderIcon, @NonNull LinearLayout moreLabels, @NonNull TextView name, @NonNull View dimmedArea, @NonNull TextView title, @NonNull TextView sharedLabelsHeading, @NonNull TextView moreLabelsHeading, @NonNull TextView profileLine, @NonNull LinearLayout photoSlots, @NonNull View avatarFrame, @NonNull View nameRow, @NonNull View photoRow) {
        this.rootView = rootView;
        this.closeIcon = closeIcon;
        this.avatar = avatar;
        this.cardBackground = cardBackground;
        this.sharedLabels = sharedLabels;
        this.subtitle = subtitle;
        this.claimButton = claimButton;
        this.laterButton = laterButton;
        this.realPersonBadge = realPersonBadge;
        this.genderIcon = genderIcon;
        this.moreLabels = moreLabels;
        this.name = name;
        this.dimmedArea = dimmedArea;
        this.title = title;
        this.sharedLabelsHeading = sharedLabelsHeading;
        this.moreLabelsHeading = moreLabelsHeading;
        this.profileLine = profileLine;
        this.photoSlots = photoSlots;
        this.avatarFrame = avatarFrame;
        this.nameRow = nameRow;
        this.photoRow = photoRow;
    }

    /**
     * Returns the FrameLayout typed as View to meet the ViewBinding contract. Use rootView
     * directly when FrameLayout methods are needed.
     */
    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFusionFreeFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. attachToRoot is false so the
        // inflated root itself comes back.
        View root = inflater.inflate(R.layout.dialog_fusion_free_friend, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, since addView is called on it
            // directly.
            parent.addView(root);
        }
        // All child checks live in bind, so a tree inflated by other means is validated
        // identically.
        return bind(root);
    }

    /**
     * Each step sets id before its lookup. When a lookup fails, the break leaves id holding
     * exactly the missing value, and no lookup after it runs.
     */
    @NonNull
    public static DialogFusionFreeFriendBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.fusion_free_friend_b;
            // findChildViewById searches the views beneath rootView. A null here aborts before any
            // later letter is tried.
            ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_c;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_d;
            // cardBackground, dimmedArea, avatarFrame, nameRow and photoRow are typed as plain
            // View, so a view of any class with these ids is accepted.
            View cardBackground = ViewBindings.findChildViewById(rootView, id);
            if (cardBackground == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_e;
            // A view with this id that is not a LinearLayout throws ClassCastException on
            // assignment rather than taking the break, so the missing-id message never appears for
            // a type mismatch.
            LinearLayout sharedLabels = ViewBindings.findChildViewById(rootView, id);
            if (sharedLabels == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_f;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_g;
            TextView claimButton = ViewBindings.findChildViewById(rootView, id);
            if (claimButton == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_h;
            TextView laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_i;
            ImageView realPersonBadge = ViewBindings.findChildViewById(rootView, id);
            if (realPersonBadge == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_j;
            ImageView genderIcon = ViewBindings.findChildViewById(rootView, id);
            if (genderIcon == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_k;
            LinearLayout moreLabels = ViewBindings.findChildViewById(rootView, id);
            if (moreLabels == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_l;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            // For example, if the layout lacks only fusion_free_friend_m, the lookups for b
            // through l succeed, this one returns null, and the message names
            // fusion_free_friend_m; n through u are never searched.
            id = R.id.fusion_free_friend_m;
            View dimmedArea = ViewBindings.findChildViewById(rootView, id);
            if (dimmedArea == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_n;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_o;
            TextView sharedLabelsHeading = ViewBindings.findChildViewById(rootView, id);
            if (sharedLabelsHeading == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_p;
            TextView moreLabelsHeading = ViewBindings.findChildViewById(rootView, id);
            if (moreLabelsHeading == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_q;
            TextView profileLine = ViewBindings.findChildViewById(rootView, id);
            if (profileLine == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_r;
            LinearLayout photoSlots = ViewBindings.findChildViewById(rootView, id);
            if (photoSlots == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_s;
            View avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_t;
            View nameRow = ViewBindings.findChildViewById(rootView, id);
            if (nameRow == null) {
                break missingId;
            }
            id = R.id.fusion_free_friend_u;
            View photoRow = ViewBindings.findChildViewById(rootView, id);
            if (photoRow == null) {
                break missingId;
            }
            // The FrameLayout cast runs only after every child is found, so a layout with a
            // different root type fails here, not earlier.
            return new DialogFusionFreeFriendBinding((FrameLayout) rootView, closeIcon, avatar, cardBackground, sharedLabels, subtitle, claimButton, laterButton, realPersonBadge, genderIcon, moreLabels, name, dimmedArea, title, sharedLabelsHeading, moreLabelsHeading, profileLine, photoSlots, avatarFrame, nameRow, photoRow);
        }
        // getResourceName turns the held id into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

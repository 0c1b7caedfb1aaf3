/*
 * Binds fragment_live_prepare as a FrameLayout root plus twenty-one views inside it, each held in
 * a final field. inflate builds the tree and passes its root to bind. bind resolves the views one
 * at a time in field order, and the private constructor runs only after all of them are found.
 * rootView is public even though the constructor is not, so callers can take the root as a
 * FrameLayout directly, while getRoot hands it back typed only as View.
 */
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
 * The live prepare page (fragment_live_prepare).
 */
public final class FragmentLivePrepareBinding implements ViewBinding {
    /**
     * Public, so callers needing FrameLayout methods on the root can use this field without a
     * cast.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView livePrepareLocation;

    @NonNull
    public final ImageView livePrepareLocationClear;

    @NonNull
    public final ImageView livePrepareCamera;

    @NonNull
    public final TextView livePrepareCameraText;

    @NonNull
    public final ImageView livePrepareCover;

    @NonNull
    public final TextView livePrepareStart;

    @NonNull
    public final ImageView livePrepareFlip;

    /**
     * The binding attaches no adapter or layout manager; the list shows nothing until a caller
     * sets both.
     */
    @NonNull
    public final RecyclerView livePrepareLabels;

    @NonNull
    public final ImageView livePrepareClose;

    @NonNull
    public final TextView livePrepareVoiceBg;

    @NonNull
    public final TextView livePrepareTypeVoice;

    @NonNull
    public final TextView livePrepareTipText;

    @NonNull
    public final ImageView livePrepareSwitchCamera;

    /**
     * A LinearLayout container, so its visibility hides or shows everything inside it as one
     * group.
     */
    @NonNull
    public final LinearLayout livePrepareTip;

    /**
     * Typed EditText, so getText yields an Editable that reflects what has been typed into it.
     */
    @NonNull
    public final EditText livePrepareTitle;

    @NonNull
    public final TextView livePrepareFlipText;

    @NonNull
    public final TextView livePrepareTypeVideo;

    /**
     * A plain View; anything past generic View calls needs a cast.
     */
    @NonNull
    public final View livePrepareStatusBar;

    @NonNull
    public final TextView livePrepareObsCopy;

    @NonNull
    public final TextView livePrepareObsTip;

    @NonNull
    public final TextView livePrepareTypePc;

    /**
     * Takes twenty-one children by position, eleven of them TextViews and six ImageViews, so a
     * swap between two same-typed arguments would compile yet wire the fields to the wrong views.
     */
    private FragmentLivePrepareBinding(@NonNull FrameLayout rootView, @NonNull TextView livePrepareLocation, @NonNull ImageView livePrepareLocationClear, @NonNull ImageView livePrepareCamera, @NonNull TextView livePrepareCameraText, @NonNull ImageView livePrepareCover, @NonNull TextView livePrepareStart, @NonNull ImageView livePrepareFlip, @NonNull RecyclerView livePrepareLabels, @NonNull ImageView livePrepareClose, @NonNull TextView livePrepareVoiceBg, @NonNull TextView livePrepareTypeVoice, @NonNull TextView livePrepareTipText, @NonNull ImageView livePrepareSwitchCamera, @NonNull LinearLayout livePrepareTip, @NonNull EditText livePrepareTitle, @NonNull TextView livePrepareFlipText, @NonNull TextView livePrepareTypeVideo, @NonNull View livePrepareStatusBar, @NonNull TextView livePrepareObsCopy, @NonNull TextView livePrepareObsTip, @NonNull TextView livePrepareTypePc) {
        this.rootView = rootView;
        this.livePrepareLocation = livePrepareLocation;
        this.livePrepareLocationClear = livePrepareLocationClear;
        this.livePrepareCamera = livePrepareCamera;
        this.livePrepareCameraText = livePrepareCameraText;
        this.livePrepareCover = livePrepareCover;
        this.livePrepareStart = livePrepareStart;
        this.livePrepareFlip = livePrepareFlip;
        this.livePrepareLabels = livePrepareLabels;
        this.livePrepareClose = livePrepareClose;
        this.livePrepareVoiceBg = livePrepareVoiceBg;
        this.livePrepareTypeVoice = livePrepareTypeVoice;
        this.livePrepareTipText = livePrepareTipText;
        this.livePrepareSwitchCamera = livePrepareSwitchCamera;
        this.livePrepareTip = livePrepareTip;
        this.livePrepareTitle = livePrepareTitle;
        this.livePrepareFlipText = livePrepareFlipText;
        this.livePrepareTypeVideo = livePrepareTypeVideo;
        this.livePrepareStatusBar = livePrepareStatusBar;
        this.livePrepareObsCopy = livePrepareObsCopy;
        this.livePrepareObsTip = livePrepareObsTip;
        this.livePrepareTypePc = livePrepareTypePc;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Declared to return View, which the ViewBinding contract allows; the object returned is
        // still the FrameLayout held in rootView.
        return rootView;
    }

    /**
     * Only a three-argument form exists. A non-null parent is required when attachToParent is
     * true, since the root is then added to it; with false, the parent only shapes the root's
     * LayoutParams.
     */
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
        // Holds the id being tried, so after a break it still names the view that was not found.
        int id;
        missingId:
        {
            // For example, with live_prepare_cover and live_prepare_obs_tip both missing, the
            // message names live_prepare_cover, and live_prepare_start through
            // live_prepare_type_pc are never searched.
            id = R.id.live_prepare_location;
            // The found view is cast to the variable's type on assignment, so a layout that puts
            // another view class under one of these ids fails with ClassCastException rather than
            // the missing-view message.
            TextView livePrepareLocation = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareLocation == null) {
                break missingId;
            }
            id = R.id.live_prepare_location_clear;
            ImageView livePrepareLocationClear = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareLocationClear == null) {
                break missingId;
            }
            id = R.id.live_prepare_camera;
            ImageView livePrepareCamera = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareCamera == null) {
                break missingId;
            }
            id = R.id.live_prepare_camera_text;
            TextView livePrepareCameraText = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareCameraText == null) {
                break missingId;
            }
            id = R.id.live_prepare_cover;
            ImageView livePrepareCover = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareCover == null) {
                break missingId;
            }
            id = R.id.live_prepare_start;
            TextView livePrepareStart = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareStart == null) {
                break missingId;
            }
            id = R.id.live_prepare_flip;
            ImageView livePrepareFlip = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareFlip == null) {
                break missingId;
            }
            id = R.id.live_prepare_labels;
            RecyclerView livePrepareLabels = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareLabels == null) {
                break missingId;
            }
            id = R.id.live_prepare_close;
            ImageView livePrepareClose = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareClose == null) {
                break missingId;
            }
            id = R.id.live_prepare_voice_bg;
            TextView livePrepareVoiceBg = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareVoiceBg == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_voice;
            TextView livePrepareTypeVoice = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTypeVoice == null) {
                break missingId;
            }
            id = R.id.live_prepare_tip_text;
            TextView livePrepareTipText = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTipText == null) {
                break missingId;
            }
            id = R.id.live_prepare_switch_camera;
            ImageView livePrepareSwitchCamera = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareSwitchCamera == null) {
                break missingId;
            }
            id = R.id.live_prepare_tip;
            LinearLayout livePrepareTip = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTip == null) {
                break missingId;
            }
            id = R.id.live_prepare_title;
            // Must be an EditText or a subclass in the layout; a plain TextView under
            // live_prepare_title passes the null check but fails the cast on this assignment.
            EditText livePrepareTitle = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTitle == null) {
                break missingId;
            }
            id = R.id.live_prepare_flip_text;
            TextView livePrepareFlipText = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareFlipText == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_video;
            TextView livePrepareTypeVideo = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTypeVideo == null) {
                break missingId;
            }
            id = R.id.live_prepare_status_bar;
            // Any view class satisfies this lookup, because the variable is typed plain View; it
            // fails only when the id is absent.
            View livePrepareStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareStatusBar == null) {
                break missingId;
            }
            id = R.id.live_prepare_obs_copy;
            TextView livePrepareObsCopy = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareObsCopy == null) {
                break missingId;
            }
            id = R.id.live_prepare_obs_tip;
            TextView livePrepareObsTip = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareObsTip == null) {
                break missingId;
            }
            id = R.id.live_prepare_type_pc;
            TextView livePrepareTypePc = ViewBindings.findChildViewById(rootView, id);
            if (livePrepareTypePc == null) {
                break missingId;
            }
            // Reached only when all twenty-one lookups succeeded; the cast then requires the
            // layout's root to be a FrameLayout.
            return new FragmentLivePrepareBinding((FrameLayout) rootView, livePrepareLocation, livePrepareLocationClear, livePrepareCamera, livePrepareCameraText, livePrepareCover, livePrepareStart, livePrepareFlip, livePrepareLabels, livePrepareClose, livePrepareVoiceBg, livePrepareTypeVoice, livePrepareTipText, livePrepareSwitchCamera, livePrepareTip, livePrepareTitle, livePrepareFlipText, livePrepareTypeVideo, livePrepareStatusBar, livePrepareObsCopy, livePrepareObsTip, livePrepareTypePc);
        }
        // getResourceName returns the full package:type/entry name, so a missing start view is
        // reported with a name ending in id/live_prepare_start.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps fragment_link_config as a ScrollView root and twelve Buttons found inside it. The
 * constructor and the root field are private, so every binding is built by bind, and getRoot is
 * the one way back to the ScrollView. inflate always goes through bind, which checks all twelve
 * ids in field order before it builds anything.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The link settings page: one switch button per link or PK event.
 */
public final class FragmentLinkConfigBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * A plain Button keeps no checked state, so any on or off state these switches stand for must
     * be stored and drawn by the caller; the same holds for all twelve.
     */
    @NonNull
    public final Button acceptSwitch;

    @NonNull
    public final Button refuseSwitch;

    @NonNull
    public final Button inviteSwitch;

    @NonNull
    public final Button inviteCancelSwitch;

    @NonNull
    public final Button prepareSwitch;

    @NonNull
    public final Button endLinkSwitch;

    @NonNull
    public final Button linkPullSwitch;

    @NonNull
    public final Button linkMsgSwitch;

    @NonNull
    public final Button pkInfoPullSwitch;

    @NonNull
    public final Button pkInfoMsgSwitch;

    @NonNull
    public final Button pkScorePullSwitch;

    @NonNull
    public final Button pkScoreMsgSwitch;

    /**
     * Private, and only bind calls it, so every button field in a live binding is non-null.
     */
    private FragmentLinkConfigBinding(@NonNull ScrollView rootView, @NonNull Button acceptSwitch, @NonNull Button refuseSwitch, @NonNull Button inviteSwitch, @NonNull Button inviteCancelSwitch, @NonNull Button prepareSwitch, @NonNull Button endLinkSwitch, @NonNull Button linkPullSwitch, @NonNull Button linkMsgSwitch, @NonNull Button pkInfoPullSwitch, @NonNull Button pkInfoMsgSwitch, @NonNull Button pkScorePullSwitch, @NonNull Button pkScoreMsgSwitch) {
        this.rootView = rootView;
        this.acceptSwitch = acceptSwitch;
        this.refuseSwitch = refuseSwitch;
        this.inviteSwitch = inviteSwitch;
        this.inviteCancelSwitch = inviteCancelSwitch;
        this.prepareSwitch = prepareSwitch;
        this.endLinkSwitch = endLinkSwitch;
        this.linkPullSwitch = linkPullSwitch;
        this.linkMsgSwitch = linkMsgSwitch;
        this.pkInfoPullSwitch = pkInfoPullSwitch;
        this.pkInfoMsgSwitch = pkInfoMsgSwitch;
        this.pkScorePullSwitch = pkScorePullSwitch;
        this.pkScoreMsgSwitch = pkScoreMsgSwitch;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument overload exists; callers with no container pass null and false.
     * Passing true needs a non-null parent, because the root is then added to it.
     */
    @NonNull
    public static FragmentLinkConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_link_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLinkConfigBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from accept_switch to pk_score_msg_switch; the first absent one breaks out
        // with id set to it, and the ids after it are not tried.
        missingId:
        {
            id = R.id.accept_switch;
            // findChildViewById searches inside each direct child of the root, not only the
            // children themselves, so buttons nested in the ScrollView's content child are still
            // found.
            Button acceptSwitch = ViewBindings.findChildViewById(rootView, id);
            if (acceptSwitch == null) {
                break missingId;
            }
            id = R.id.refuse_switch;
            Button refuseSwitch = ViewBindings.findChildViewById(rootView, id);
            if (refuseSwitch == null) {
                break missingId;
            }
            id = R.id.invite_switch;
            Button inviteSwitch = ViewBindings.findChildViewById(rootView, id);
            if (inviteSwitch == null) {
                break missingId;
            }
            id = R.id.invite_cancel_switch;
            Button inviteCancelSwitch = ViewBindings.findChildViewById(rootView, id);
            if (inviteCancelSwitch == null) {
                break missingId;
            }
            id = R.id.prepare_switch;
            Button prepareSwitch = ViewBindings.findChildViewById(rootView, id);
            if (prepareSwitch == null) {
                break missingId;
            }
            id = R.id.end_link_switch;
            Button endLinkSwitch = ViewBindings.findChildViewById(rootView, id);
            if (endLinkSwitch == null) {
                break missingId;
            }
            id = R.id.link_pull_switch;
            Button linkPullSwitch = ViewBindings.findChildViewById(rootView, id);
            if (linkPullSwitch == null) {
                break missingId;
            }
            id = R.id.link_msg_switch;
            Button linkMsgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (linkMsgSwitch == null) {
                break missingId;
            }
            id = R.id.pk_info_pull_switch;
            Button pkInfoPullSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pkInfoPullSwitch == null) {
                break missingId;
            }
            id = R.id.pk_info_msg_switch;
            Button pkInfoMsgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pkInfoMsgSwitch == null) {
                break missingId;
            }
            id = R.id.pk_score_pull_switch;
            Button pkScorePullSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pkScorePullSwitch == null) {
                break missingId;
            }
            id = R.id.pk_score_msg_switch;
            Button pkScoreMsgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (pkScoreMsgSwitch == null) {
                break missingId;
            }
            // All twelve arguments are Buttons passed by position, so swapping two would still
            // compile but leave fields pointing at the wrong views; the order must match the
            // constructor. The cast also requires the layout root to be a ScrollView.
            return new FragmentLinkConfigBinding((ScrollView) rootView, acceptSwitch, refuseSwitch, inviteSwitch, inviteCancelSwitch, prepareSwitch, endLinkSwitch, linkPullSwitch, linkMsgSwitch, pkInfoPullSwitch, pkInfoMsgSwitch, pkScorePullSwitch, pkScoreMsgSwitch);
        }
        // The message carries the full resource name from getResourceName; for example, when the
        // invite button is missing, the name ends in id/invite_switch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

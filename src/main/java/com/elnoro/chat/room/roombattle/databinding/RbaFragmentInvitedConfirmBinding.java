/*
 * Wraps the accept, refuse and content text views of an inflated invitation answer. inflate builds
 * the tree and passes the root to bind, which finds the three views in turn and returns a binding
 * only when all are present. getRoot then returns the root LinearLayout to whoever shows the
 * answer.
 */
package com.elnoro.chat.room.roombattle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.roombattle.R;

/**
 * The invited room's answer to a voice PK invitation (rba_fragment_invited_confirm): rbaInvitedContent
 * tells who invites and for how long.
 */
public final class RbaFragmentInvitedConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView rbaInvitedAccept;

    @NonNull
    public final TextView rbaInvitedRefuse;

    @NonNull
    public final TextView rbaInvitedContent;

    private RbaFragmentInvitedConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView rbaInvitedAccept, @NonNull TextView rbaInvitedRefuse, @NonNull TextView rbaInvitedContent) {
        this.rootView = rootView;
        this.rbaInvitedAccept = rbaInvitedAccept;
        this.rbaInvitedRefuse = rbaInvitedRefuse;
        this.rbaInvitedContent = rbaInvitedContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaFragmentInvitedConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params and the manual addView
        // attaches exactly once. A null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.rba_fragment_invited_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaFragmentInvitedConfirmBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it is the id that came back null,
        // for example R.id.rba_invited_refuse when accept was found but refuse was not.
        int id;
        missingId:
        {
            id = R.id.rba_invited_accept;
            TextView rbaInvitedAccept = ViewBindings.findChildViewById(rootView, id);
            if (rbaInvitedAccept == null) {
                break missingId;
            }
            id = R.id.rba_invited_refuse;
            TextView rbaInvitedRefuse = ViewBindings.findChildViewById(rootView, id);
            if (rbaInvitedRefuse == null) {
                break missingId;
            }
            id = R.id.rba_invited_content;
            TextView rbaInvitedContent = ViewBindings.findChildViewById(rootView, id);
            if (rbaInvitedContent == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException here, after all three lookups have passed.
            return new RbaFragmentInvitedConfirmBinding((LinearLayout) rootView, rbaInvitedAccept, rbaInvitedRefuse, rbaInvitedContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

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
 * The invited room's answer to a voice PK invitation (rba_fragment_invited_confirm): b accepts, c
 * refuses, d tells who invites and for how long.
 */
public final class RbaFragmentInvitedConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView b;

    @NonNull
    public final TextView c;

    @NonNull
    public final TextView d;

    private RbaFragmentInvitedConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView b, @NonNull TextView c, @NonNull TextView d) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaFragmentInvitedConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rba_fragment_invited_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return a(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaFragmentInvitedConfirmBinding a(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rba_invited_accept;
            TextView b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            id = R.id.rba_invited_refuse;
            TextView c = ViewBindings.findChildViewById(rootView, id);
            if (c == null) {
                break missingId;
            }
            id = R.id.rba_invited_content;
            TextView d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            return new RbaFragmentInvitedConfirmBinding((LinearLayout) rootView, b, c, d);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

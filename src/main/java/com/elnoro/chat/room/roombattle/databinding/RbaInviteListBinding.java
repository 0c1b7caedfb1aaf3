/*
 * Holds the close button and list wrapper of an inflated invite list. inflate builds the tree and
 * hands its root to bind, which finds both children or throws naming the first absent id. getRoot
 * returns the LinearLayout root.
 */
package com.elnoro.chat.room.roombattle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.roombattle.R;

/**
 * The voice rooms a room may invite to a voice PK (rba_invite_list): the list and its close button.
 */
public final class RbaInviteListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView close;

    /**
     * Its type comes from the base library, so the child under R.id.rlw must be that class.
     * Another class there fails at the assignment in bind.
     */
    @NonNull
    public final RecyclerListViewWrapper rlw;

    private RbaInviteListBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull RecyclerListViewWrapper rlw) {
        this.rootView = rootView;
        this.close = close;
        this.rlw = rlw;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true the root is added to the parent by hand, so the parent must then be
     * non-null.
     */
    @NonNull
    public static RbaInviteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rba_invite_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaInviteListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The field is named close but its id is rba_invite_close. A missing view is reported
            // by the id's resource name, not the field name.
            id = R.id.rba_invite_close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = R.id.rlw;
            RecyclerListViewWrapper rlw = ViewBindings.findChildViewById(rootView, id);
            if (rlw == null) {
                break missingId;
            }
            // Reached only when both lookups found their views. The cast requires the layout's
            // root to be a LinearLayout.
            return new RbaInviteListBinding((LinearLayout) rootView, close, rlw);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the content text and the confirm and cancel buttons of an inflated invitation confirm.
 * inflate builds the tree and passes the root to bind, which finds the three views and returns a
 * binding only when all exist. getRoot returns the LinearLayout root for display.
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
 * The inviter's confirmation of a voice PK invitation (rba_invite_confirm).
 */
public final class RbaInviteConfirmBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    /**
     * Typed TextView, so a Button under this id would also bind, since Button extends TextView.
     * Only TextView methods are available through the field.
     */
    @NonNull
    public final TextView btnConfirm;

    @NonNull
    public final TextView btnCancel;

    private RbaInviteConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView btnConfirm, @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaInviteConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes the root's layout params here. The root joins the
        // parent solely through the addView below, which requires a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.rba_invite_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaInviteConfirmBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so the throw after the block can name the one that
        // failed.
        int id;
        missingId:
        {
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.btn_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            // Example: with content and confirm present but btn_cancel absent, this third lookup
            // returns null. id stays R.id.btn_cancel, and the exception names it.
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            return new RbaInviteConfirmBinding((LinearLayout) rootView, tvContent, btnConfirm, btnCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

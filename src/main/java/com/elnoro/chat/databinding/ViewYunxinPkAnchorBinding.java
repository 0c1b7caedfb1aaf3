/*
 * Inflates or wraps the view_yunxin_pk_anchor layout and exposes its five children as typed
 * fields, while the LinearLayout root stays private and is reached through getRoot. inflate
 * inflates without attaching, adds the root to the parent only when asked, and passes it to bind.
 * bind searches the root for each child ID in field order and returns a binding only when all five
 * are found. Otherwise it throws, naming the first missing ID.
 */
package com.elnoro.chat.databinding;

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

import com.elnoro.chat.R;

/**
 * One host in the PK invite lists: avatar with its frame, nickname, watch count and invite button.
 */
public final class ViewYunxinPkAnchorBinding implements ViewBinding {
    /**
     * Private, unlike the children. getRoot narrows its return type to LinearLayout, so callers
     * need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final ImageView avatarFrame;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final TextView watchCount;

    @NonNull
    public final TextView inviteButton;

    private ViewYunxinPkAnchorBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView avatarFrame, @NonNull TextView nickname, @NonNull TextView watchCount, @NonNull TextView inviteButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarFrame = avatarFrame;
        this.nickname = nickname;
        this.watchCount = watchCount;
        this.inviteButton = inviteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewYunxinPkAnchorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the root's layout params be built for that
        // parent. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.view_yunxin_pk_anchor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewYunxinPkAnchorBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labeled block with id left at the ID that failed, so
        // the throw after the block reports it.
        missingId:
        {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.avatar_frame;
            ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }
            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }
            id = R.id.watch_count;
            TextView watchCount = ViewBindings.findChildViewById(rootView, id);
            if (watchCount == null) {
                break missingId;
            }
            id = R.id.invite_button;
            TextView inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The cast requires the layout's root to be
            // a LinearLayout.
            return new ViewYunxinPkAnchorBinding((LinearLayout) rootView, avatar, avatarFrame, nickname, watchCount, inviteButton);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

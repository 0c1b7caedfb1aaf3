/*
 * Binds the chat_message_item_userinfo layout. Inflate creates the tree and delegates to bind,
 * which requires five child views and wraps the root ConstraintLayout with three RecyclerViews and
 * a title text view as fields. Lookups run in a fixed order and stop at the first absent id; that
 * id is turned into its resource name for the thrown NullPointerException.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.uichat.R;

public final class ChatMessageItemUserinfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerFirst;

    @NonNull
    public final RecyclerView recyclerSecond;

    @NonNull
    public final RecyclerView recyclerThird;

    @NonNull
    public final MyTextView titleText;

    public ChatMessageItemUserinfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivAvatar, @NonNull RecyclerView recyclerFirst,
            @NonNull RecyclerView recyclerSecond, @NonNull RecyclerView recyclerThird,
            @NonNull MyTextView titleText) {
        this.rootView = rootView;
        this.recyclerFirst = recyclerFirst;
        this.recyclerSecond = recyclerSecond;
        this.recyclerThird = recyclerThird;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageItemUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageItemUserinfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent is handed to the inflater only for layout params. Attachment is done by hand
        // below and needs a non-null parent when attachToRoot is true.
        View root = inflater.inflate(R.layout.chat_message_item_userinfo, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageItemUserinfoBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores the id before searching, so on break id names exactly the missing view.
        // For example, a layout lacking recycler_third passes the first three checks and leaves
        // with id = R.id.recycler_third. The message then reads "Missing required view with ID: "
        // followed by that id's package:type/entry name.
        missingId: {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.recycler_first;
            RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFirst == null) {
                break missingId;
            }

            id = R.id.recycler_second;
            RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
            if (recyclerSecond == null) {
                break missingId;
            }

            id = R.id.recycler_third;
            RecyclerView recyclerThird = ViewBindings.findChildViewById(rootView, id);
            if (recyclerThird == null) {
                break missingId;
            }

            // The title is found under userinfo_title_text, not under an id matching the field
            // name.
            id = R.id.userinfo_title_text;
            MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Casting the root means a root that is not a ConstraintLayout throws
            // ClassCastException even when every child was found.
            return new ChatMessageItemUserinfoBinding((ConstraintLayout) rootView, ivAvatar,
                    recyclerFirst, recyclerSecond, recyclerThird, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the chat_message_item_unlock layout. Inflation builds the view tree, and bind looks up
 * four required children by id; the result exposes them as final fields next to the
 * ConstraintLayout root. Both inflate overloads end in bind, so a layout missing any of those ids
 * fails at inflation with a NullPointerException naming the first missing id.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ChatMessageItemUnlockBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyTextView btn;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final MyTextView tvTitle;

    public ChatMessageItemUnlockBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyTextView btn, @NonNull AppCompatImageView ivIcon,
            @NonNull TextView tvContent, @NonNull MyTextView tvTitle) {
        this.rootView = rootView;
        this.btn = btn;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMessageItemUnlockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMessageItemUnlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent while forcing attachToRoot to false lets the inflater use the parent's
        // layout params without adding the view. The add happens below only when asked, so parent
        // must be non-null whenever attachToRoot is true.
        View root = inflater.inflate(R.layout.chat_message_item_unlock, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMessageItemUnlockBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Ids are checked in the order btn, iv_icon, tv_content, tv_title, and id always holds the
        // one just tried. For example, if iv_icon is absent the block exits with id equal to
        // R.id.iv_icon, and tv_content and tv_title are never looked up.
        missingId: {
            id = R.id.btn;
            MyTextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            // This id comes from a different module's R class than the others, so the layout must
            // contain a view with exactly that resource id.
            id = com.bralefen.baseui.R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root itself is cast, so bind throws ClassCastException when given a view that is
            // not a ConstraintLayout, even if all four children were found.
            return new ChatMessageItemUnlockBinding((ConstraintLayout) rootView, btn, ivIcon,
                    tvContent, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps a view holding an avatar image and a text in a typed binding. inflate inflates without
 * attaching, adds the root to the parent only when asked, and passes it to bind. bind finds both
 * children by ID and throws, naming the first one that is absent.
 */
package com.elnoro.chat.room.fly.databinding;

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
 * One avatar fly of the room (rf_avatar_text_fly): an avatar and a text.
 */
public final class RfAvatarTextFlyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvText;

    private RfAvatarTextFlyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RfAvatarTextFlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.rf_avatar_text_fly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RfAvatarTextFlyBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block with id holding the ID searched, so the throw
        // after it names that view.
        missingId:
        {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. Any other root type throws
            // ClassCastException here.
            return new RfAvatarTextFlyBinding((LinearLayout) rootView, ivAvatar, tvText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the avatar, name, level, text and link views of one inflated fly item.
 * inflate builds the view tree and hands its root to bind. bind looks up every required child by
 * id, then wraps them with the root in a new instance or throws if one is absent. Callers read the
 * public fields, and getRoot returns the same root.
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
 * One text fly of the room (rf_fly_item): the sender with level, the text and its link.
 */
public final class RfFlyItemBinding implements ViewBinding {
    /**
     * Public here as well as returned by getRoot, so callers may use either; both point to the
     * same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView userAvatar;

    @NonNull
    public final TextView userName;

    @NonNull
    public final TextView userLevel;

    @NonNull
    public final TextView flyText;

    @NonNull
    public final TextView flyUrl;

    /**
     * Private, so instances come only from bind, after every view has been found non-null.
     */
    private RfFlyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView userAvatar, @NonNull TextView userName, @NonNull TextView userLevel, @NonNull TextView flyText, @NonNull TextView flyUrl) {
        this.rootView = rootView;
        this.userAvatar = userAvatar;
        this.userName = userName;
        this.userLevel = userLevel;
        this.flyText = flyText;
        this.flyUrl = flyUrl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static RfFlyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build the root's layout params from it.
        // Attaching is done by hand below, so the root is added at most once. When attachToParent
        // is true the parent must be non-null, because addView is called on it.
        View root = inflater.inflate(R.layout.rf_fly_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RfFlyItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup just failed.
        int id;
        missingId:
        {
            id = R.id.user_avatar;
            ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
            if (userAvatar == null) {
                break missingId;
            }
            id = R.id.user_name;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.user_level;
            TextView userLevel = ViewBindings.findChildViewById(rootView, id);
            if (userLevel == null) {
                break missingId;
            }
            id = R.id.fly_text;
            TextView flyText = ViewBindings.findChildViewById(rootView, id);
            if (flyText == null) {
                break missingId;
            }
            id = R.id.fly_url;
            TextView flyUrl = ViewBindings.findChildViewById(rootView, id);
            // Example: if fly_url is absent, the first four lookups succeed and this one returns
            // null. The break then leaves id at R.id.fly_url for the message below.
            if (flyUrl == null) {
                break missingId;
            }
            return new RfFlyItemBinding((LinearLayout) rootView, userAvatar, userName, userLevel, flyText, flyUrl);
        }
        // getResourceName turns the failed id into its package:type/entry name, so the exception
        // names the view instead of a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

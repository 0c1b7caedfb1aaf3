/*
 * Gives typed access to one row of the call records list: a LinearLayout root holding an avatar,
 * name and description texts, a media icon and a more button. inflate creates the row and passes
 * its root to bind. bind looks the five children up in a fixed order and builds the binding only
 * when all are found. Any missing child ends in a NullPointerException, so holders of this binding
 * can use every field without null checks.
 */
package com.elnoro.chat.socials.databinding;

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
import com.bralefen.R;

/**
 * Binds so_vh_call_records: one call record row.
 */
public final class SoVhCallRecordsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView mediaIcon;

    @NonNull
    public final ImageView moreButton;

    private SoVhCallRecordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView name, @NonNull TextView desc, @NonNull ImageView mediaIcon, @NonNull ImageView moreButton) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
        this.desc = desc;
        this.mediaIcon = mediaIcon;
        this.moreButton = moreButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoVhCallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoVhCallRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the row's layout params sized for
        // parent; with attachToParent true, a null parent fails in addView.
        View root = inflater.inflate(R.layout.so_vh_call_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SoVhCallRecordsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, then breaks out on null, so the throw below names
        // the first missing view in lookup order. Example: if avatar and name are found but desc
        // is missing, id stays at R.id.desc and the message names desc; media_icon and more_button
        // are never searched.
        missingId:
        {
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.desc;
            TextView desc = ViewBindings.findChildViewById(rootView, id);
            if (desc == null) {
                break missingId;
            }
            id = R.id.media_icon;
            ImageView mediaIcon = ViewBindings.findChildViewById(rootView, id);
            if (mediaIcon == null) {
                break missingId;
            }
            id = R.id.more_button;
            ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }
            return new SoVhCallRecordsBinding((LinearLayout) rootView, avatar, name, desc, mediaIcon, moreButton);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

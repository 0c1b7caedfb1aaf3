/*
 * Binds the room settings panel, a FrameLayout root holding a backdrop view, a content
 * LinearLayout and five TextViews: one showing the password and four acting as buttons. inflate
 * builds the tree from dialog_shangmai_setting and delegates to bind. bind resolves the seven
 * children in a fixed order and constructs the holder only once all of them are found, so a caller
 * never receives a partly filled binding. Every field is final and is set once in the private
 * constructor, which only bind calls.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The voice room settings panel (dialog_shangmai_setting): the area around it (outView), its content and its
 * buttons.
 */
public final class DialogShangmaiSettingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View outView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView tvRoomPassword;

    @NonNull
    public final TextView btnLockRoom;

    @NonNull
    public final TextView btnRoomName;

    @NonNull
    public final TextView btnRoomCover;

    @NonNull
    public final TextView btnRoomBg;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded and every
     * argument is non-null.
     */
    private DialogShangmaiSettingBinding(@NonNull FrameLayout rootView, @NonNull View outView, @NonNull LinearLayout contentContainer, @NonNull TextView tvRoomPassword, @NonNull TextView btnLockRoom, @NonNull TextView btnRoomName, @NonNull TextView btnRoomCover, @NonNull TextView btnRoomBg) {
        this.rootView = rootView;
        this.outView = outView;
        this.contentContainer = contentContainer;
        this.tvRoomPassword = tvRoomPassword;
        this.btnLockRoom = btnLockRoom;
        this.btnRoomName = btnRoomName;
        this.btnRoomCover = btnRoomCover;
        this.btnRoomBg = btnRoomBg;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShangmaiSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false defers
        // attaching to the addView below; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_shangmai_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static DialogShangmaiSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in declaration order. If, say, content_container is missing, id already
            // holds content_container when the break fires, and the five later views are never
            // searched.
            id = R.id.out_view;
            View outView = ViewBindings.findChildViewById(rootView, id);
            if (outView == null) {
                break missingId;
            }
            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.tv_room_password;
            TextView tvRoomPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvRoomPassword == null) {
                break missingId;
            }
            id = R.id.btn_lock_room;
            TextView btnLockRoom = ViewBindings.findChildViewById(rootView, id);
            if (btnLockRoom == null) {
                break missingId;
            }
            id = R.id.btn_room_name;
            TextView btnRoomName = ViewBindings.findChildViewById(rootView, id);
            if (btnRoomName == null) {
                break missingId;
            }
            id = R.id.btn_room_cover;
            TextView btnRoomCover = ViewBindings.findChildViewById(rootView, id);
            if (btnRoomCover == null) {
                break missingId;
            }
            id = R.id.btn_room_bg;
            TextView btnRoomBg = ViewBindings.findChildViewById(rootView, id);
            if (btnRoomBg == null) {
                break missingId;
            }
            // The root is cast to FrameLayout, so the layout's root element must be one for bind
            // to succeed.
            return new DialogShangmaiSettingBinding((FrameLayout) rootView, outView, contentContainer, tvRoomPassword, btnLockRoom, btnRoomName, btnRoomCover, btnRoomBg);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message,
        // for example ending in id/btn_room_bg when only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

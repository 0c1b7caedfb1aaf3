package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The live screen's root and its room chat area, which the gift shows line up above.
 */
public final class FragmentLiveMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout roomChatContainer;

    private FragmentLiveMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout roomChatContainer) {
        this.rootView = rootView;
        this.roomChatContainer = roomChatContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveMainBinding bind(@NonNull View rootView) {
        FrameLayout roomChatContainer = ViewBindings.findChildViewById(rootView, R.id.room_chat_container);
        if (roomChatContainer == null) {
            throw new NullPointerException("Missing required view with ID: room_chat_container");
        }
        return new FragmentLiveMainBinding((FrameLayout) rootView, roomChatContainer);
    }
}

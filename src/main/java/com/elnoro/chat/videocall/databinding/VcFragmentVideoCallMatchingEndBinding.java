/*
 * Gives typed access to the ended-call panel: a LinearLayout with a back image and text buttons
 * for follow, rematch and exit. inflate creates the panel and passes its root to bind. bind
 * resolves the four children in order and returns a binding only when all are found, so click
 * handlers can be set on every field without null checks.
 */
package com.elnoro.chat.videocall.databinding;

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
 * Binds vc_fragment_video_call_matching_end: the panel shown when a matched video call has ended.
 */
public final class VcFragmentVideoCallMatchingEndBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView btnFollow;

    @NonNull
    public final TextView btnRematch;

    @NonNull
    public final TextView btnExit;

    private VcFragmentVideoCallMatchingEndBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView btnFollow, @NonNull TextView btnRematch, @NonNull TextView btnExit) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.btnFollow = btnFollow;
        this.btnRematch = btnRematch;
        this.btnExit = btnExit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VcFragmentVideoCallMatchingEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching lets parent supply the layout params. The
        // explicit addView attaches only on request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.vc_fragment_video_call_matching_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingEndBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks to the throw with id holding the failed id. Example: if iv_back is
        // found and btn_follow is missing, the message names btn_follow, and btn_rematch and
        // btn_exit are not searched.
        missingId: {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.btn_follow;
            TextView btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }
            id = R.id.btn_rematch;
            TextView btnRematch = ViewBindings.findChildViewById(rootView, id);
            if (btnRematch == null) {
                break missingId;
            }
            id = R.id.btn_exit;
            TextView btnExit = ViewBindings.findChildViewById(rootView, id);
            if (btnExit == null) {
                break missingId;
            }
            // The root cast requires the panel layout's top view to be a LinearLayout; otherwise a
            // ClassCastException is thrown here.
            return new VcFragmentVideoCallMatchingEndBinding((LinearLayout) rootView, ivBack, btnFollow, btnRematch, btnExit);
        }
        // getResourceName expands the int id into package:type/entry form. The local missingId is
        // a String unrelated to the label of the same name, since Java keeps labels and variables
        // apart.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

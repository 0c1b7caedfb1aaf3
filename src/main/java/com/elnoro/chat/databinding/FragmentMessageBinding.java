/*
 * Inflates the message tab layout and binds four required views under a LinearLayout root. Two of
 * them are plain views, and two are the roots of nested layouts. bind first finds all four views
 * by id. It then wraps the network status and notice bar views in their own bindings,
 * NetworkStatusBarBinding and MessageNoticeBarBinding, and builds the result. The first missing id
 * is reported in a NullPointerException.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.R;

/**
 * The message tab: title with the friend button, connection and notification bars over the
 * conversation list container.
 */
public final class FragmentMessageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView friendButton;

    /**
     * networkStatusBar holds a nested binding rather than a view. Its child views are reached
     * through this object.
     */
    @NonNull
    public final NetworkStatusBarBinding networkStatusBar;

    @NonNull
    public final MessageNoticeBarBinding noticeBar;

    /**
     * The constructor is public and takes nested bindings that are already built, so a caller can
     * assemble one without bind.
     */
    public FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull ImageView friendButton, @NonNull NetworkStatusBarBinding networkStatusBar, @NonNull MessageNoticeBarBinding noticeBar) {
        this.rootView = rootView;
        this.container = container;
        this.friendButton = friendButton;
        this.networkStatusBar = networkStatusBar;
        this.noticeBar = noticeBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // With attach set to false the inflater returns the layout root, which bind then searches.
        return bind(root);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookups run in this order: container, friend_button, network_status_bar,
            // notice_bar. The first one that is not found is the one the exception names.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.friend_button;
            ImageView friendButton = ViewBindings.findChildViewById(rootView, id);
            if (friendButton == null) {
                break missingId;
            }
            id = R.id.network_status_bar;
            // Only the root of the nested layout is needed here, so it is found as a plain View
            // and passed to its binding's bind below.
            View networkStatusBar = ViewBindings.findChildViewById(rootView, id);
            if (networkStatusBar == null) {
                break missingId;
            }
            id = R.id.notice_bar;
            View noticeBar = ViewBindings.findChildViewById(rootView, id);
            if (noticeBar == null) {
                break missingId;
            }
            // The nested bind calls run only after all four ids resolved. The cast requires the
            // top element of the layout to be a LinearLayout.
            return new FragmentMessageBinding((LinearLayout) rootView, container, friendButton,
                    NetworkStatusBarBinding.bind(networkStatusBar), MessageNoticeBarBinding.bind(noticeBar));
        }
        // id still holds the value set just before the failed lookup. For example, if only
        // notice_bar is absent, the message ends in id/notice_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the chat_recent_contacts layout, whose root is a FrameLayout, and exposes that root, an
 * empty-state text view and the RecyclerView. Inflation and the lookups happen in one method: five
 * child ids are checked in sequence, and the first missing one is reported through a
 * NullPointerException carrying its resource name.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.bralefen.R;

public final class ChatRecentContactsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView emptyBg;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The emptyBg field is the parameter named textView. The root arrives twice, once as rootView
     * and once as frameLayout.
     */
    public ChatRecentContactsBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView fragmentContainerView,
            @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView textView,
            @NonNull FrameLayout frameLayout, @NonNull RecyclerView recyclerView,
            @NonNull AppBarLayout appBarLayout) {
        this.rootView = rootView;
        this.emptyBg = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRecentContactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRecentContactsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The parent only lends layout params here. attachToRoot triggers a manual addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_recent_contacts, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if container is absent, bannerFrag passes, id becomes R.id.container, the block
        // is left and the message names that id; emptyBg and the later ids are not searched.
        missingId: {
            id = R.id.bannerFrag;
            FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(root, id);
            if (fragmentContainerView == null) {
                break missingId;
            }

            id = R.id.container;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(root, id);
            if (coordinatorLayout == null) {
                break missingId;
            }

            // emptyBg is resolved through another module's R class, so that resource id must be
            // the one used in this layout.
            id = com.netease.biz_live.R.id.emptyBg;
            TextView textView = ViewBindings.findChildViewById(root, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast in the middle of the checks. A root that is not a FrameLayout
            // therefore throws ClassCastException after the first three lookups succeed, before
            // recycler_view and app_bar_layout are examined.
            FrameLayout frameLayout = (FrameLayout) root;

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
            if (appBarLayout == null) {
                break missingId;
            }

            return new ChatRecentContactsBinding(frameLayout, fragmentContainerView,
                    coordinatorLayout, textView, frameLayout, recyclerView, appBarLayout);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

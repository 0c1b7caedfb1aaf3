/*
 * Inflates the room message tool's conversation-list layout and checks that three views exist.
 * Only two of them, the header layout and the header item, are stored as fields next to the
 * LinearLayout root. inflate is the only factory. It inflates the layout detached, attaches it to
 * the parent on request, runs the lookups in order, and throws a NullPointerException naming the
 * first id that is absent.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The room message tool's conversation list: a header row pinning one contact (its item and the
 * chat button), over the container of the conversation list.
 */
public final class FragmentLongmaorecentcontactsBinding implements ViewBinding {
    /**
     * rootView is private, unlike the child views, so callers reach it only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View headerLayout;

    @NonNull
    public final View headerItem;

    /**
     * headerLayout and headerItem are plain Views, so their concrete classes come from the layout
     * alone.
     */
    private FragmentLongmaorecentcontactsBinding(@NonNull LinearLayout rootView, @NonNull View headerLayout, @NonNull View headerItem) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.headerItem = headerItem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLongmaorecentcontactsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLongmaorecentcontactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_longmaorecentcontacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            // id is set before each lookup, so a break leaves it on the id that was not found, and
            // the message below names that id.
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(root, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.header_item;
            View headerItem = ViewBindings.findChildViewById(root, id);
            if (headerItem == null) {
                break missingId;
            }
            // The list container must also be present. If it is missing, inflation throws here,
            // even though the binding keeps no reference to it.
            id = R.id.fl_message_RecentContactsFragment2;
            View list = ViewBindings.findChildViewById(root, id);
            if (list == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout.
            return new FragmentLongmaorecentcontactsBinding((LinearLayout) root, headerLayout, headerItem);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

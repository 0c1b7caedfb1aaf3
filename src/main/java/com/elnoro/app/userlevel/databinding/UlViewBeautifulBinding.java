/*
 * Binds the ul_view_beautiful layout. inflate builds the view tree, requires a perch text child
 * and a MyTextView with the text id, and wraps the LinearLayoutCompat root. Only the root is kept
 * in the binding, and getRoot returns it. If a child is absent, inflation ends with a
 * NullPointerException naming that id.
 */
package com.elnoro.app.userlevel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class UlViewBeautifulBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public UlViewBeautifulBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView perch,
            @NonNull MyTextView text) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UlViewBeautifulBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UlViewBeautifulBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens
        // separately below.
        View root = inflater.inflate(R.layout.ul_view_beautiful, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            // id is reassigned before each search, so after a break it holds the missing one; if
            // perch is absent, the text lookup is never tried.
            id = R.id.perch;
            TextView perch = ViewBindings.findChildViewById(root, id);
            if (perch == null) {
                break missingId;
            }

            // This id comes from com.bralefen.R rather than the biz_live R used for the layout, yet
            // it must still be present in the inflated layout.
            id = com.bralefen.R.id.text;
            MyTextView text = ViewBindings.findChildViewById(root, id);
            if (text == null) {
                break missingId;
            }

            return new UlViewBeautifulBinding((LinearLayoutCompat) root, perch, text);
        }
        // getResourceName turns the numeric id back into its package:type/entry form for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the ul_view_fans layout. inflate checks for a FansGroupView with id fans_level and a perch
 * text child, then wraps the root as a LinearLayoutCompat. Only that root is stored and returned
 * by getRoot. A missing child raises a NullPointerException carrying its resource name.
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

import com.elnoro.app.userlevel.FansGroupView;
import com.netease.biz_live.R;

public final class UlViewFansBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public UlViewFansBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FansGroupView fansLevel, @NonNull LinearLayoutCompat root,
            @NonNull TextView perch) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UlViewFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UlViewFansBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ul_view_fans, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; the short inflate overload
            // passes null and false.
            parent.addView(root);
        }
        int id;
        missingId: {
            id = R.id.fans_level;
            FansGroupView fansLevel = ViewBindings.findChildViewById(root, id);
            if (fansLevel == null) {
                break missingId;
            }

            // The cast comes after the fans_level check, so a root of another type throws
            // ClassCastException only once fans_level was found.
            LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;

            id = R.id.perch;
            TextView perch = ViewBindings.findChildViewById(root, id);
            if (perch == null) {
                break missingId;
            }

            // The same root object fills both the rootView and the root arguments.
            return new UlViewFansBinding(rootLayout, fansLevel, rootLayout, perch);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

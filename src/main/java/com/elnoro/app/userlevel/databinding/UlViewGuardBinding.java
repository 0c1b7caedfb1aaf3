/*
 * Binds the ul_view_guard layout. inflate requires a LinearLayoutCompat root that holds a
 * GuardGroupView with id love_group and a perch text child. The binding keeps only the root, for
 * getRoot. An absent child leads to a NullPointerException with that child's resource name.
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

import com.elnoro.app.userlevel.GuardGroupView;
import com.netease.biz_live.R;

public final class UlViewGuardBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public UlViewGuardBinding(@NonNull LinearLayoutCompat rootView, @NonNull LinearLayoutCompat root,
            @NonNull GuardGroupView loveGroup, @NonNull TextView perch) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UlViewGuardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UlViewGuardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ul_view_guard, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if parent is null here.
            parent.addView(root);
        }
        int id;
        missingId: {
            // Casting first means a root of another type fails with ClassCastException before any
            // child lookup, ahead of the missing-id path.
            LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;

            // If love_group is missing, id stays on love_group and perch is never searched.
            id = R.id.love_group;
            GuardGroupView loveGroup = ViewBindings.findChildViewById(root, id);
            if (loveGroup == null) {
                break missingId;
            }

            id = R.id.perch;
            TextView perch = ViewBindings.findChildViewById(root, id);
            if (perch == null) {
                break missingId;
            }

            // rootLayout is passed twice, as rootView and as root.
            return new UlViewGuardBinding(rootLayout, rootLayout, loveGroup, perch);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the level-label row. bind looks up the level_label and perch children by id, casts the
 * root to LinearLayoutCompat and keeps only the label. A missing child throws with that child's
 * resource name.
 */
package com.elnoro.app.userlevel.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

/**
 * Binding for ul_view_level_label: the level label of a badge row; perch is looked up only to
 * confirm it exists.
 */
public final class UlViewLevelLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final TextView levelLabel;

    private UlViewLevelLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView levelLabel) {
        this.rootView = rootView;
        this.levelLabel = levelLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UlViewLevelLabelBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so the message after the block names the first child not
        // found; break jumps straight to that message.
        missingId: {
            id = R.id.level_label;
            TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
            if (levelLabel == null) {
                break missingId;
            }
            id = R.id.perch;
            TextView perch = ViewBindings.findChildViewById(rootView, id);
            if (perch == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayoutCompat.
            return new UlViewLevelLabelBinding((LinearLayoutCompat) rootView, levelLabel);
        }
        // Reached only through break; getResourceName turns the failing id into its full resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

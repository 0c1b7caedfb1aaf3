/*
 * Inflates fragment_add_shortcuts and binds its ConstraintLayout root, action bar, a label, an
 * EditText and an action text view, looking up five child ids inline in inflate. Field names do
 * not match the layout ids: textLabel is the count_text view and textAction is the sex view, so
 * anyone changing the layout must follow the ids used here.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

public final class FragmentAddShortcutsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final EditText editEt;

    @NonNull
    public final TextView textAction;

    @NonNull
    public final TextView textLabel;

    /**
     * The parameter order (textLabel before editText) differs from the field declaration order,
     * and editText is stored as editEt.
     */
    public FragmentAddShortcutsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull ImageView ivIcon, @NonNull TextView textLabel,
            @NonNull EditText editText, @NonNull TextView textAction) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.textLabel = textLabel;
        this.editEt = editText;
        this.textAction = textAction;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddShortcutsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // The inflater gets parent only for layout params. Attachment happens next when requested
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_add_shortcuts, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups run action_bar, iv_icon, count_text, edit_text, sex. With edit_text absent, the
        // first three succeed, id is left at R.id.edit_text and the NullPointerException names it.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(root, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.count_text;
            TextView textLabel = ViewBindings.findChildViewById(root, id);
            if (textLabel == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(root, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.sex;
            TextView textAction = ViewBindings.findChildViewById(root, id);
            if (textAction == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout's root is not a
            // ConstraintLayout.
            return new FragmentAddShortcutsBinding((ConstraintLayout) root, actionBar, ivIcon,
                    textLabel, editText, textAction);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

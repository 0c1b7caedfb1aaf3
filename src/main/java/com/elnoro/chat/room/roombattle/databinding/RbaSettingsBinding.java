/*
 * Binds the switch row, its state view, the duration row and text, and the close button of an
 * inflated settings panel. inflate builds the tree and passes its root to bind. bind looks up the
 * five children in a fixed order and builds the binding only when every one exists, otherwise it
 * throws for the first one absent. The root and all children stay those of that one tree.
 */
package com.elnoro.chat.room.roombattle.databinding;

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

import com.elnoro.chat.room.roombattle.R;

/**
 * A voice room's voice PK settings (rba_settings): rbaSettingsSwitch the accept-invitations switch
 * row, rbaSettingsDuration the duration row.
 */
public final class RbaSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout row rather than a switch widget. Any state it shows has to be set on
     * rbaSettingsSwitchState or other views.
     */
    @NonNull
    public final LinearLayout rbaSettingsSwitch;

    @NonNull
    public final ImageView rbaSettingsClose;

    @NonNull
    public final LinearLayout rbaSettingsDuration;

    @NonNull
    public final TextView rbaSettingsDurationText;

    /**
     * Typed as plain View, so any view class under rba_settings_switch_state binds. Only View's
     * own methods, such as setSelected or setBackground, are reachable through it.
     */
    @NonNull
    public final View rbaSettingsSwitchState;

    private RbaSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rbaSettingsSwitch, @NonNull ImageView rbaSettingsClose, @NonNull LinearLayout rbaSettingsDuration, @NonNull TextView rbaSettingsDurationText, @NonNull View rbaSettingsSwitchState) {
        this.rootView = rootView;
        this.rbaSettingsSwitch = rbaSettingsSwitch;
        this.rbaSettingsClose = rbaSettingsClose;
        this.rbaSettingsDuration = rbaSettingsDuration;
        this.rbaSettingsDurationText = rbaSettingsDurationText;
        this.rbaSettingsSwitchState = rbaSettingsSwitchState;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params during inflation; the root joins it only through
        // the addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.rba_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaSettingsBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so when the block is left early it holds the failing id
        // for the message.
        int id;
        missingId:
        {
            id = R.id.rba_settings_switch;
            LinearLayout rbaSettingsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (rbaSettingsSwitch == null) {
                break missingId;
            }
            id = R.id.rba_settings_close;
            ImageView rbaSettingsClose = ViewBindings.findChildViewById(rootView, id);
            if (rbaSettingsClose == null) {
                break missingId;
            }
            id = R.id.rba_settings_duration;
            LinearLayout rbaSettingsDuration = ViewBindings.findChildViewById(rootView, id);
            if (rbaSettingsDuration == null) {
                break missingId;
            }
            id = R.id.rba_settings_duration_text;
            TextView rbaSettingsDurationText = ViewBindings.findChildViewById(rootView, id);
            if (rbaSettingsDurationText == null) {
                break missingId;
            }
            // Example: if all ids but rba_settings_switch_state exist, four lookups succeed and
            // this fifth one breaks. The exception then names
            // package:id/rba_settings_switch_state.
            id = R.id.rba_settings_switch_state;
            View rbaSettingsSwitchState = ViewBindings.findChildViewById(rootView, id);
            if (rbaSettingsSwitchState == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout. A different root type
            // throws ClassCastException even when all five children were found.
            return new RbaSettingsBinding((LinearLayout) rootView, rbaSettingsSwitch, rbaSettingsClose, rbaSettingsDuration, rbaSettingsDurationText, rbaSettingsSwitchState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

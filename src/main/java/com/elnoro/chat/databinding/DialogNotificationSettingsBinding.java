/*
 * Inflates a layout given by a literal resource id and binds five children, cancel, line and three
 * option texts, under a ConstraintLayout root. Each child is exposed as a public final field.
 * Lookups in bind run in field order and stop at the first missing id, which is reported by
 * resource name.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class DialogNotificationSettingsBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyTextView cancel;

    @NonNull
    public final View line;

    @NonNull
    public final MyTextView optionText;

    /**
     * optionText, optionText2 and optionText3 each come from a different literal id in bind. The
     * numbering follows the order they are checked there.
     */
    @NonNull
    public final MyTextView optionText2;

    @NonNull
    public final MyTextView optionText3;

    /**
     * Each argument is stored unchanged. The argument order matches the lookup order in bind.
     */
    public DialogNotificationSettingsBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull MyTextView cancel, @NonNull View line, @NonNull MyTextView optionText,
                                             @NonNull MyTextView optionText2, @NonNull MyTextView optionText3) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.line = line;
        this.optionText = optionText;
        this.optionText2 = optionText2;
        this.optionText3 = optionText3;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Literal layout id: it has to equal the generated id of the intended layout. parent only
        // lends layout params because attachToRoot is false.
        View root = inflater.inflate(2131558580, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        // Delegates the child checks to bind.
        return bind(root);
    }

    @NonNull
    public static DialogNotificationSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // cancel and line use named R.id constants, while the three options use literal ints.
            // A literal that names no resource reaches getResourceName, which then throws
            // Resources.NotFoundException rather than the NullPointerException below.
            id = R.id.cancel;
            MyTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.line;
            // Typed as plain View, so any view class with this id is accepted.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = 2131364746;
            // A match that is not a MyTextView throws ClassCastException here instead of breaking
            // out of the block.
            MyTextView optionText = ViewBindings.findChildViewById(rootView, id);
            if (optionText == null) {
                break missingId;
            }

            id = 2131364824;
            MyTextView optionText2 = ViewBindings.findChildViewById(rootView, id);
            if (optionText2 == null) {
                break missingId;
            }

            id = 2131364907;
            MyTextView optionText3 = ViewBindings.findChildViewById(rootView, id);
            if (optionText3 == null) {
                break missingId;
            }

            // The root cast runs only after all five children are found.
            return new DialogNotificationSettingsBinding((ConstraintLayout) rootView, cancel, line,
                    optionText, optionText2, optionText3);
        }
        // For example, if cancel is present but line is absent, id still holds R.id.line and the
        // message ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

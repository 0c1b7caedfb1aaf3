/*
 * Inflates the top snackbar content layout and checks that five children exist before wrapping the
 * root, a SnackbarContentLayout, in a ViewBinding. Every lookup runs inside one labelled block. A
 * missing child breaks out with its id still held, and that id is turned into a resource name for
 * the exception. getRoot returns the stored root.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.baselibrary.view.WaveView;

public final class DesignLayoutTopSnackbarIncludeBinding implements ViewBinding {
    @NonNull
    public final SnackbarContentLayout rootView;

    public DesignLayoutTopSnackbarIncludeBinding(@NonNull SnackbarContentLayout rootView, @NonNull WaveView waveView, @NonNull ConstraintLayout parentLayout, @NonNull TextView actionView1, @NonNull ImageView userImage, @NonNull MyTextView messageText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DesignLayoutTopSnackbarIncludeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DesignLayoutTopSnackbarIncludeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558534, parent, false);
        // attachToParent true needs a non-null parent; with null, addView is called on null.
        if (attachToParent) {
            parent.addView(root);
        }

        int id;
        // The label lets each failed lookup jump past the return. id then still holds the first
        // child not found, in the order checked below.
        missingId:
        {
            id = 2131364337;
            // findChildViewById returns null when nothing under root has this id. A match of
            // another class is cast to the declared type and throws ClassCastException instead of
            // taking the break.
            WaveView waveView = ViewBindings.findChildViewById(root, id);
            if (waveView == null) {
                break missingId;
            }
            id = R.id.snap_content_layout;

            ConstraintLayout parentLayout = ViewBindings.findChildViewById(root, id);
            if (parentLayout == null) {
                break missingId;
            }
            id = 2131364434;
            TextView actionView1 = ViewBindings.findChildViewById(root, id);
            if (actionView1 == null) {
                break missingId;
            }

            id = 2131364436;
            ImageView userImage = ViewBindings.findChildViewById(root, id);
            if (userImage == null) {
                break missingId;
            }

            id = R.id.snackbar_text;
            MyTextView messageText = ViewBindings.findChildViewById(root, id);
            if (messageText == null) {
                break missingId;
            }

            return new DesignLayoutTopSnackbarIncludeBinding((SnackbarContentLayout) root, waveView, parentLayout, actionView1, userImage, messageText);
        }
        // getResourceName gives the package:type/entry form. For example, if only snackbar_text is
        // absent, the message ends with that full resource name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

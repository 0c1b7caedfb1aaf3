/*
 * Wraps the inflated top snackbar layout as a ViewBinding. The layout's root must be a
 * TopSnackBar.SnackBarLayout. Both inflate overloads end by casting that root and storing it, and
 * getRoot hands it back.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoro.app.sanckbar.TopSnackBar;

public final class DesignLayoutTopSnackbarBinding implements ViewBinding {
    @NonNull
    public final TopSnackBar.SnackBarLayout rootView;

    public DesignLayoutTopSnackbarBinding(@NonNull TopSnackBar.SnackBarLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DesignLayoutTopSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DesignLayoutTopSnackbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // inflated view itself is returned; attaching, when asked for, is done by hand below.
        View root = inflater.inflate(R.layout.design_layout_top_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        if (root == null) {
            throw new NullPointerException("rootView");
        }

        return new DesignLayoutTopSnackbarBinding((TopSnackBar.SnackBarLayout) root);
    }
}

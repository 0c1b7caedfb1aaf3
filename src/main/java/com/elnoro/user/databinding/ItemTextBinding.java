/*
 * Inflates a layout whose root is itself a TextView and wraps it with no child lookups, since the
 * single text view is the root.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnoro.user.R;

import java.util.Objects;

public final class ItemTextBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    public ItemTextBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Guards the inflated root before the cast; a root that is not a TextView fails instead
        // with ClassCastException on the next line.
        Objects.requireNonNull(root, "rootView");

        TextView text = (TextView) root;

        // The same view fills both the root and the text parameters.
        return new ItemTextBinding(text, text);
    }
}

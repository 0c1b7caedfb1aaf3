/*
 * Binds the connection status bar onto a view that is already inflated. bind finds the status text
 * under the root and reuses the root, cast to LinearLayout, as both rootView and statusBarLayout.
 */
package com.elnoro.chat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.R;

/**
 * The bar over the message tab that tells the IM connection state.
 */
public final class NetworkStatusBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout statusBarLayout;

    @NonNull
    public final TextView statusText;

    public NetworkStatusBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout statusBarLayout, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.statusBarLayout = statusBarLayout;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NetworkStatusBarBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the exception below can name it by its
        // resource name.
        int id;
        missingId:
        {
            id = R.id.status_text;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            // statusBarLayout and rootView are one object, and a root of any type other than
            // LinearLayout fails here with ClassCastException.
            LinearLayout statusBarLayout = (LinearLayout) rootView;
            return new NetworkStatusBarBinding(statusBarLayout, statusBarLayout, statusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

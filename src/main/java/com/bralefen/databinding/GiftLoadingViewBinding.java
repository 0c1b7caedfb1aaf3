/*
 * Holds references to the gift_loading_view layout, a LinearLayout root with a TextView child. The
 * inflate overloads build the layout and pass its root to bind, which looks up the one child by id
 * and reuses the root itself for the second reference.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Use the {@link GiftLoadingViewBinding#inflate} static method to create
 * a new instance
 */
public final class GiftLoadingViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView commonLoadingText;

    /**
     * Same object as rootView, since bind assigns the root to both, so a change made through
     * either reference affects the same view.
     */
    @NonNull
    public final LinearLayout loading;

    private GiftLoadingViewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView commonLoadingText, @NonNull LinearLayout loading) {
        this.rootView = rootView;
        this.commonLoadingText = commonLoadingText;
        this.loading = loading;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams for the root here; attaching is done
        // by the addView call below.
        View root = inflater.inflate(R.layout.gift_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftLoadingViewBinding bind(@NonNull View rootView) {
        int id;

        // findChildViewById searches the root's children and not the root itself, so only the text
        // view is looked up this way.
        id = R.id.common_loading_text;
        TextView commonLoadingText = ViewBindings.findChildViewById(rootView, id);
        if (commonLoadingText == null) {
            // With a single required child there is no labeled block; a missing child throws at
            // once with its resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root view itself is the "loading" layout.
        LinearLayout loading = (LinearLayout) rootView;

        return new GiftLoadingViewBinding((LinearLayout) rootView, commonLoadingText, loading);
    }
}

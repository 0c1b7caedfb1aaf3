/*
 * Binds the host wish layout, a FrameLayout root with a start view, a state TextView and two
 * included sub-layouts. inflate finds the four direct ids in order. Only once all four exist does
 * it wrap the two included roots with LayoutWishDownBinding.bind and LayoutWishUpBinding.bind, so
 * the holder exposes nested bindings rather than raw views. No bind method is offered, and inflate
 * is the only public way to create an instance.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;
import com.meltalio.roomwish.databinding.LayoutWishDownBinding;
import com.meltalio.roomwish.databinding.LayoutWishUpBinding;

/**
 * The host's wish strip: the button that starts a wish with the state under it, and the folded and
 * unfolded wish cards.
 */
public final class FragmentAnchorWishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View wishStart;

    @NonNull
    public final TextView anchorState;

    /**
     * A nested binding over the included layout; the included layout's own views are reached
     * through this object, not through fields here.
     */
    @NonNull
    public final LayoutWishDownBinding viewWishDown;

    @NonNull
    public final LayoutWishUpBinding viewWishUp;

    private FragmentAnchorWishBinding(@NonNull FrameLayout rootView, @NonNull View wishStart, @NonNull TextView anchorState,
                                      @NonNull LayoutWishDownBinding viewWishDown, @NonNull LayoutWishUpBinding viewWishUp) {
        this.rootView = rootView;
        this.wishStart = wishStart;
        this.anchorState = anchorState;
        this.viewWishDown = viewWishDown;
        this.viewWishUp = viewWishUp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAnchorWishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root, while false defers
        // attaching to the addView below; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_anchor_wish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId:
        {
            id = R.id.wish_start;
            View wishStart = ViewBindings.findChildViewById(root, id);
            if (wishStart == null) {
                break missingId;
            }
            id = R.id.anchor_state;
            TextView anchorState = ViewBindings.findChildViewById(root, id);
            if (anchorState == null) {
                break missingId;
            }
            id = R.id.view_wish_down;
            // Found as a plain View because it is the root of an included layout. It is turned
            // into its binding only in the return below, after every id check has passed.
            View viewWishDown = ViewBindings.findChildViewById(root, id);
            if (viewWishDown == null) {
                break missingId;
            }
            id = R.id.view_wish_up;
            View viewWishUp = ViewBindings.findChildViewById(root, id);
            if (viewWishUp == null) {
                break missingId;
            }
            return new FragmentAnchorWishBinding((FrameLayout) root, wishStart, anchorState,
                    LayoutWishDownBinding.bind(viewWishDown), LayoutWishUpBinding.bind(viewWishUp));
        }
        // Reached only through a break; id names whichever of the four direct lookups failed
        // first.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

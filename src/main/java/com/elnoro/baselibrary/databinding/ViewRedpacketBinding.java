/*
 * Collects the six views of the red packet layout: the large packet container with its amount
 * container and amount text, the small packet container with its text, and the tag text. inflate
 * attaches the layout under a parent and binds that parent, while bind finds the views under a
 * given root. Either way a missing view stops construction with an exception instead of a binding
 * with null fields.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds RedpacketView's large packet with its amount, the small packet and the countdown tag.
 */
public final class ViewRedpacketBinding implements ViewBinding {
    /**
     * Returned by getRoot; for inflate it is the parent passed in.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clRedLarge;

    @NonNull
    public final RelativeLayout rlRedAmount;

    @NonNull
    public final TextView tvRedLargeAmount;

    @NonNull
    public final ConstraintLayout clRedSmall;

    @NonNull
    public final TextView tvRedSmall;

    @NonNull
    public final TextView tvRedTag;

    private ViewRedpacketBinding(@NonNull View rootView, @NonNull ConstraintLayout clRedLarge, @NonNull RelativeLayout rlRedAmount, @NonNull TextView tvRedLargeAmount, @NonNull ConstraintLayout clRedSmall, @NonNull TextView tvRedSmall, @NonNull TextView tvRedTag) {
        this.rootView = rootView;
        this.clRedLarge = clRedLarge;
        this.rlRedAmount = rlRedAmount;
        this.tvRedLargeAmount = tvRedLargeAmount;
        this.clRedSmall = clRedSmall;
        this.tvRedSmall = tvRedSmall;
        this.tvRedTag = tvRedTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * inflater.inflate with a parent attaches the views to that parent and returns it, which is
     * why the result is ignored and bind receives parent.
     */
    @NonNull
    public static ViewRedpacketBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_redpacket, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewRedpacketBinding bind(@NonNull View rootView) {
        // The six lookups run in the same order as the constructor's parameters, and id always
        // holds the one being tried. If tv_red_small is absent, the exception names tv_red_small
        // even though the four views before it were found.
        int id;
        missingId:
        {
            id = R.id.cl_red_large;
            ConstraintLayout clRedLarge = ViewBindings.findChildViewById(rootView, id);
            if (clRedLarge == null) {
                break missingId;
            }
            id = R.id.rl_red_amount;
            RelativeLayout rlRedAmount = ViewBindings.findChildViewById(rootView, id);
            if (rlRedAmount == null) {
                break missingId;
            }
            id = R.id.tv_red_large_amount;
            TextView tvRedLargeAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvRedLargeAmount == null) {
                break missingId;
            }
            id = R.id.cl_red_small;
            ConstraintLayout clRedSmall = ViewBindings.findChildViewById(rootView, id);
            if (clRedSmall == null) {
                break missingId;
            }
            id = R.id.tv_red_small;
            TextView tvRedSmall = ViewBindings.findChildViewById(rootView, id);
            if (tvRedSmall == null) {
                break missingId;
            }
            id = R.id.tv_red_tag;
            TextView tvRedTag = ViewBindings.findChildViewById(rootView, id);
            if (tvRedTag == null) {
                break missingId;
            }
            return new ViewRedpacketBinding(rootView, clRedLarge, rlRedAmount, tvRedLargeAmount, clRedSmall, tvRedSmall, tvRedTag);
        }
        // getResourceName turns the numeric id into its resource name for the message; it throws
        // if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

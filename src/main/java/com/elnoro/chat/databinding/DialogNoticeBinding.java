/*
 * Inflates a layout given by a literal resource id and binds three children under a
 * ConstraintLayout root. Two image views are exposed as topLeft and topRight. bind checks the
 * children in a fixed order and throws with the resource name of the first one missing.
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

public final class DialogNoticeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView topLeft;

    @NonNull
    public final ImageView topRight;

    public DialogNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView topLeft, @NonNull ImageView topRight, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.topLeft = topLeft;
        this.topRight = topRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is referenced by a literal integer rather than an R.layout constant. It must
        // equal the generated id of the intended layout in the same build.
        View root = inflater.inflate(2131558579, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // Delegates to bind, which can also be called on a tree inflated elsewhere.
        return bind(root);
    }

    @NonNull
    public static DialogNoticeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // topLeft comes from R.id.image1, while topRight uses a literal id. Both are ImageView
            // lookups, and a match of another class throws ClassCastException.
            id = R.id.image1;
            ImageView topLeft = ViewBindings.findChildViewById(rootView, id);
            if (topLeft == null) {
                break missingId;
            }

            id = 2131363155;
            ImageView topRight = ViewBindings.findChildViewById(rootView, id);
            if (topRight == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all three lookups succeed.
            return new DialogNoticeBinding((ConstraintLayout) rootView, topLeft, topRight, tvInfo);
        }
        // If the literal id for topRight matches no resource, getResourceName itself throws
        // Resources.NotFoundException instead of this message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

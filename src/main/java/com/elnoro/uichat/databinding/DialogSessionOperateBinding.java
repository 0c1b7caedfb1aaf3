/*
 * Binds the dialog_session_operate layout: a ConstraintLayout holding three option text views, a
 * constraint Group, and confirm and cancel text views, all exposed as final fields. Both inflate
 * overloads pass through bind, which checks the six ids in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.elnoro.uichat.R;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;

public final class DialogSessionOperateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyTextView optionOne;

    @NonNull
    public final MyTextView optionTwo;

    @NonNull
    public final MyTextView optionThree;

    /**
     * A ConstraintLayout Group is a helper that applies its own visibility and elevation to the
     * views it references, so toggling this field changes those views together.
     */
    @NonNull
    public final Group groupConfirmDelete;

    @NonNull
    public final TextView confirmDelete;

    @NonNull
    public final TextView confirmCancel;

    public DialogSessionOperateBinding(@NonNull ConstraintLayout rootView,
            @NonNull MyTextView optionOne, @NonNull MyTextView optionTwo,
            @NonNull MyTextView optionThree, @NonNull Group groupConfirmDelete,
            @NonNull TextView confirmDelete, @NonNull TextView confirmCancel) {
        this.rootView = rootView;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.groupConfirmDelete = groupConfirmDelete;
        this.confirmDelete = confirmDelete;
        this.confirmCancel = confirmCancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSessionOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSessionOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent is passed only for layout params. When attachToRoot is true the view is added
        // afterwards, so a null parent then throws.
        View root = inflater.inflate(R.layout.dialog_session_operate, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSessionOperateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Because id is assigned before every search, after a break it holds the missing view's
        // id. If, say, only confirmCancel is absent, the first five lookups succeed and the
        // exception reports confirmCancel's resource name.
        missingId: {
            id = R.id.optionOne;
            MyTextView optionOne = ViewBindings.findChildViewById(rootView, id);
            if (optionOne == null) {
                break missingId;
            }

            id = R.id.optionTwo;
            MyTextView optionTwo = ViewBindings.findChildViewById(rootView, id);
            if (optionTwo == null) {
                break missingId;
            }

            id = R.id.optionThree;
            MyTextView optionThree = ViewBindings.findChildViewById(rootView, id);
            if (optionThree == null) {
                break missingId;
            }

            id = R.id.groupConfirmDelete;
            // The Group is looked up by id like the visible views and must be present for bind to
            // succeed.
            Group groupConfirmDelete = ViewBindings.findChildViewById(rootView, id);
            if (groupConfirmDelete == null) {
                break missingId;
            }

            id = R.id.confirmDelete;
            TextView confirmDelete = ViewBindings.findChildViewById(rootView, id);
            if (confirmDelete == null) {
                break missingId;
            }

            id = R.id.confirmCancel;
            TextView confirmCancel = ViewBindings.findChildViewById(rootView, id);
            if (confirmCancel == null) {
                break missingId;
            }

            // Casting rootView fails with ClassCastException when bind is handed a root that is
            // not a ConstraintLayout.
            return new DialogSessionOperateBinding((ConstraintLayout) rootView, optionOne,
                    optionTwo, optionThree, groupConfirmDelete, confirmDelete, confirmCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

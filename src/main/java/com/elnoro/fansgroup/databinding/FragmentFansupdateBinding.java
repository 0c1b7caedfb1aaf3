/*
 * Binds the back and save TextViews and the EditText of the fragment_fansupdate layout under a
 * LinearLayout root. inflate inflates unattached and adds the root to the parent only when asked.
 * bind finds btn_back, btn_save and et_name in order and throws NullPointerException naming the
 * first one that is absent.
 */
package com.elnoro.fansgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.fansgroup.R;

/**
 * The club rename page: back, save and the name field.
 */
public final class FragmentFansupdateBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView btnSave;

    /**
     * etName is typed as EditText, so a view of another class under et_name fails with
     * ClassCastException at its lookup.
     */
    @NonNull
    public final EditText etName;

    /**
     * Only bind calls this, after all three views are found.
     */
    private FragmentFansupdateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView btnSave, @NonNull EditText etName) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.etName = etName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFansupdateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFansupdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; the addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_fansupdate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFansupdateBinding bind(@NonNull View rootView) {
        // The labelled block missingId lets each failed lookup break to the error path with id
        // still set.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }
            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }
            // A root that is not a LinearLayout fails this cast.
            return new FragmentFansupdateBinding((LinearLayout) rootView, btnBack, btnSave, etName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the one looked-up view of the fragment_fans_help layout, btnBack, together with its
 * LinearLayout root. inflate inflates unattached and adds the root to the parent only when asked.
 * bind throws NullPointerException with the resource name if btn_back is absent.
 */
package com.elnoro.fansgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.fansgroup.R;

/**
 * The fans club's rules page.
 */
public final class FragmentFansHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    /**
     * Called only from bind after btnBack was found, so neither field is null.
     */
    private FragmentFansHelpBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack) {
        this.rootView = rootView;
        this.btnBack = btnBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFansHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFansHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind gets the layout root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_fans_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFansHelpBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, which the layout's root must be.
            return new FragmentFansHelpBinding((LinearLayout) rootView, btnBack);
        }
        // Reached only by the break above, with id still holding R.id.btn_back.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

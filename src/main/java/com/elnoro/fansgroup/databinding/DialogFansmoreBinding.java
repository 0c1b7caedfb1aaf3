/*
 * Holds the three TextViews of the dialog_fansmore layout, each found by its id. inflate always
 * inflates without attaching and then adds the root itself when asked. bind looks each id up in
 * turn and throws NullPointerException naming the first one not found.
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
 * The fans club's more sheet: the user's clubs, rename (host) or quit (member), cancel.
 */
public final class DialogFansmoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnOption;

    @NonNull
    public final TextView btnAction;

    @NonNull
    public final TextView btnCancel;

    private DialogFansmoreBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOption, @NonNull TextView btnAction, @NonNull TextView btnCancel) {
        this.rootView = rootView;
        this.btnOption = btnOption;
        this.btnAction = btnAction;
        this.btnCancel = btnCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFansmoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFansmoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so the returned view is the layout's root and not
        // the parent. It is added to the parent afterwards when asked.
        View root = inflater.inflate(R.layout.dialog_fansmore, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFansmoreBinding bind(@NonNull View rootView) {
        // id holds the id being looked up, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.btn_option;
            TextView btnOption = ViewBindings.findChildViewById(rootView, id);
            if (btnOption == null) {
                break missingId;
            }
            id = R.id.btn_action;
            TextView btnAction = ViewBindings.findChildViewById(rootView, id);
            if (btnAction == null) {
                break missingId;
            }
            id = R.id.btn_cancel;
            TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }
            // The root must itself be a LinearLayout; any other root fails this cast.
            return new DialogFansmoreBinding((LinearLayout) rootView, btnOption, btnAction, btnCancel);
        }
        // getResourceName gives the full resource name, in the form package:id/btn_action.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps fragment_edit_proom_title, exposing the LinearLayout root and four views: the back and
 * save TextViews, the EditText and the clear TextView. inflate builds and optionally attaches the
 * tree, then passes it to bind, which looks up all four views before checking any of them.
 */
package com.elnoro.chat.databinding;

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

import com.elnoro.app.R;

/** The voice room name editor: back, save, the name's input and its clear button. */
public final class FragmentEditProomTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleBack;

    @NonNull
    public final TextView titleSave;

    @NonNull
    public final EditText titleEdit;

    @NonNull
    public final TextView titleClear;

    public FragmentEditProomTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView titleBack, @NonNull TextView titleSave,
                                         @NonNull EditText titleEdit, @NonNull TextView titleClear) {
        this.rootView = rootView;
        this.titleBack = titleBack;
        this.titleSave = titleSave;
        this.titleEdit = titleEdit;
        this.titleClear = titleClear;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentEditProomTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView attaches when asked, so a non-null
        // parent is needed in that case.
        View root = inflater.inflate(R.layout.fragment_edit_proom_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditProomTitleBinding bind(@NonNull View rootView) {
        // All four lookups always run, even after an earlier one returns null.
        TextView titleBack = ViewBindings.findChildViewById(rootView, R.id.title_back);
        TextView titleSave = ViewBindings.findChildViewById(rootView, R.id.title_save);
        EditText titleEdit = ViewBindings.findChildViewById(rootView, R.id.title_edit);
        TextView titleClear = ViewBindings.findChildViewById(rootView, R.id.title_clear);
        // This is one combined check, and its message names the layout rather than the view. Which
        // of the four ids is absent has to be found from the layout itself.
        if (titleBack == null || titleSave == null || titleEdit == null || titleClear == null) {
            throw new NullPointerException("Missing required view in fragment_edit_proom_title");
        }
        // The cast requires the layout's root element to be a LinearLayout.
        return new FragmentEditProomTitleBinding((LinearLayout) rootView, titleBack, titleSave, titleEdit, titleClear);
    }
}

/*
 * Inflates a tag section whose root is a LinearLayoutCompat and requires, under it, a
 * TagExpandableLayout, a MyTextView and a TextView, found by id in that order. Only the root is
 * kept as a field, and the first missing id is reported through a NullPointerException carrying
 * its resource name.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.user.view.TagExpandableLayout;

public final class ItemTagLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public ItemTagLayoutBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TagExpandableLayout tagLayoutContent, @NonNull MyTextView textView2,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is passed so the inflater can build layout params for it, while
        // attaching is left to the next step.
        View root = inflater.inflate(2131558832, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            id = R.id.tagLayoutContent;
            TagExpandableLayout tagLayoutContent = ViewBindings.findChildViewById(root, id);
            if (tagLayoutContent == null) {
                break missingId;
            }

            // This lookup uses a numeric id rather than an R field; if that view is absent,
            // getResourceName below turns the same number into its name for the message.
            id = 2131363978;
            MyTextView textView2 = ViewBindings.findChildViewById(root, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Views are matched only by id, so this root cast depends on the layout's top element
            // being a LinearLayoutCompat.
            return new ItemTagLayoutBinding((LinearLayoutCompat) root, tagLayoutContent,
                    textView2, tvTitle);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_peipeirealperson layout under a ConstraintLayout root. bind finds four children
 * by id: btn, iv_close, tv_content and tv_title. The constructor maps the first three onto fields
 * whose names differ from the ids: btn to button, iv_close to closeIcon and tv_content to
 * contentText.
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
import com.elnoro.baselibrary.view.MyTextView;

public final class DialogPeipeirealpersonBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Filled from the btn id, and typed as MyTextView rather than a button class.
     */
    @NonNull
    public final MyTextView button;

    @NonNull
    public final ImageView closeIcon;

    @NonNull
    public final TextView contentText;

    /**
     * Parameter names follow the layout ids, while the fields use the renamed forms.
     */
    public DialogPeipeirealpersonBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull MyTextView btn, @NonNull ImageView ivClose,
                                         @NonNull TextView tvContent, @NonNull MyTextView tvTitle) {
        this.rootView = rootView;
        this.button = btn;
        this.closeIcon = ivClose;
        this.contentText = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogPeipeirealpersonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPeipeirealpersonBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params. The inflated root is returned, and attaching is done by
        // hand.
        View root = inflater.inflate(R.layout.dialog_peipeirealperson, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        // Delegates the lookups to bind, which can also be called on a tree inflated elsewhere.
        return bind(root);
    }

    @NonNull
    public static DialogPeipeirealpersonBinding bind(@NonNull View rootView) {
        // The labelled block keeps in id the value of the lookup that failed, so the message names
        // the first missing child.
        int id;
        missingId:
        {
            // If btn is absent, the exception names btn and the later lookups, including
            // tv_content, never run.
            id = R.id.btn;
            MyTextView btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // This ID is taken from com.bralefen.baseui.R, while the other three come from
            // com.bralefen.R. Changing the class changes which constant is searched for.
            id = com.bralefen.baseui.R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            // tv_title must be a MyTextView. A plain TextView there throws ClassCastException on
            // this assignment.
            MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all four lookups succeed.
            return new DialogPeipeirealpersonBinding((ConstraintLayout) rootView, btn, ivClose,
                    tvContent, tvTitle);
        }
        // getResourceName reports the name for whichever R class supplied the held id, and throws
        // Resources.NotFoundException if it matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

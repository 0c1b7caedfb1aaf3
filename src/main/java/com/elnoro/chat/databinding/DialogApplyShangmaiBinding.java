/*
 * Binds the dialog_apply_shangmai layout. inflate builds the view tree and bind looks up four
 * children, failing at the first one that is absent. The root must be a ConstraintLayout.
 * tvContent, tvTitle and myHeadIv are kept as public final fields for callers.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.IconView;
import com.elnoro.baselibrary.view.MyTextView;

public final class DialogApplyShangmaiBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MyTextView tvContent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final IconView myHeadIv;

    public DialogApplyShangmaiBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ctParent, @NonNull MyTextView tvContent, @NonNull TextView tvTitle, @NonNull IconView myHeadIv) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.myHeadIv = myHeadIv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogApplyShangmaiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogApplyShangmaiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params from parent but
        // returns the inflated view, not parent.
        View root = inflater.inflate(R.layout.dialog_apply_shangmai, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegates to bind, so a view tree inflated elsewhere from the same layout is checked the
        // same way.
        return bind(root);
    }

    @NonNull
    public static DialogApplyShangmaiBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.ct_parent;
            // ct_parent is checked first. If it and tv_title are both absent, the exception names
            // ct_parent, because the block exits before tv_title is searched.
            ConstraintLayout ctParent = ViewBindings.findChildViewById(rootView, id);
            if (ctParent == null) {
                break missingId;
            }
            id = R.id.tv_content;
            MyTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.my_head_iv;
            com.elnoro.baselibrary.view.IconView myHeadIv = ViewBindings.findChildViewById(rootView, id);
            if (myHeadIv == null) {
                break missingId;
            }
            return new DialogApplyShangmaiBinding((ConstraintLayout) rootView, ctParent, tvContent, tvTitle, myHeadIv);
        }
        // id still holds the value set just before the failed lookup. getResourceName throws
        // Resources.NotFoundException if that value matches no resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

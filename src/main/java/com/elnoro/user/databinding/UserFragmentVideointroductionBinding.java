/*
 * Inflates the video introduction page layout and checks eight child views by id, in a fixed
 * order, under a ConstraintLayout root. Six of them, among them the action bar, the button and the
 * content container, are exposed as fields next to the root. There is no bind method, so this
 * binding is only made by inflating, and a missing id ends inflation with a NullPointerException
 * naming it.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

public final class UserFragmentVideointroductionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ActionBarView actionBar;

    @NonNull
    public final MyTextView btn;

    @NonNull
    public final TextView content;

    /**
     * Bound from id ftl_content and typed as FrameLayout, so the layout must declare that type or
     * a subclass or the lookup's assignment throws ClassCastException.
     */
    @NonNull
    public final FrameLayout ftlContent;

    @NonNull
    public final MyTextView info;

    @NonNull
    public final MyTextView title;

    public UserFragmentVideointroductionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ActionBarView actionBar, @NonNull MyTextView btn,
            @NonNull TextView content, @NonNull FrameLayout ftlContent,
            @NonNull MyTextView info, @NonNull MyTextView title,
            @NonNull TextView tvContent, @NonNull MyTextView tvPageTitle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.btn = btn;
        this.content = content;
        this.ftlContent = ftlContent;
        this.info = info;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserFragmentVideointroductionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserFragmentVideointroductionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the inflated layout; attaching, if asked,
        // happens by hand just below and needs a non-null parent.
        View root = inflater.inflate(R.layout.user_fragment_videointroduction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        // Lookups stop at the first miss: if btn and content are both absent, only btn is named in
        // the exception.
        missingId: {
            id = R.id.action_bar;
            ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.btn;
            MyTextView btn = ViewBindings.findChildViewById(root, id);
            if (btn == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = ViewBindings.findChildViewById(root, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ftl_content;
            FrameLayout ftlContent = ViewBindings.findChildViewById(root, id);
            if (ftlContent == null) {
                break missingId;
            }

            id = R.id.info;
            MyTextView info = ViewBindings.findChildViewById(root, id);
            if (info == null) {
                break missingId;
            }

            // The title id is taken from the androidx.media R class, so the view in this layout
            // must use that id for the lookup to find it.
            id = androidx.media.R.id.title;
            MyTextView title = ViewBindings.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }

            // Likewise taken from the base UI module's R class.
            id = com.bralefen.baseui.R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(root, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_page_title;
            MyTextView tvPageTitle = ViewBindings.findChildViewById(root, id);
            if (tvPageTitle == null) {
                break missingId;
            }

            return new UserFragmentVideointroductionBinding((ConstraintLayout) root, actionBar,
                    btn, content, ftlContent, info, title, tvContent, tvPageTitle);
        }
        // getResourceName turns the numeric id back into its package, type and entry name for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

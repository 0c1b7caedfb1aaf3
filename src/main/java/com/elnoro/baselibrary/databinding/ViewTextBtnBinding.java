/*
 * Binds the three text views of the text and button layout (head, content and the one used as a
 * button) to fields. The binding comes either from inflating that layout into a parent or from
 * searching an existing root, and construction only happens once all three views are found.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds TextBottomView's label, value and the button under them.
 */
public final class ViewTextBtnBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvMoneyHead;

    @NonNull
    public final TextView tvMoneyContent;

    @NonNull
    public final TextView tvMoneyBind;

    private ViewTextBtnBinding(@NonNull View rootView, @NonNull TextView tvMoneyHead, @NonNull TextView tvMoneyContent, @NonNull TextView tvMoneyBind) {
        this.rootView = rootView;
        this.tvMoneyHead = tvMoneyHead;
        this.tvMoneyContent = tvMoneyContent;
        this.tvMoneyBind = tvMoneyBind;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Returns a binding rooted at parent, because the inflated views are attached under it.
     */
    @NonNull
    public static ViewTextBtnBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_text_btn, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTextBtnBinding bind(@NonNull View rootView) {
        // Each break leaves the block with id still set to the view just tried. A layout missing
        // tv_money_content fails on that id after tv_money_head was found, and tv_money_bind is
        // never looked up.
        int id;
        missingId:
        {
            id = R.id.tv_money_head;
            TextView tvMoneyHead = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyHead == null) {
                break missingId;
            }
            id = R.id.tv_money_content;
            TextView tvMoneyContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyContent == null) {
                break missingId;
            }
            id = R.id.tv_money_bind;
            TextView tvMoneyBind = ViewBindings.findChildViewById(rootView, id);
            if (tvMoneyBind == null) {
                break missingId;
            }
            // Reached only when none of the three lookups returned null.
            return new ViewTextBtnBinding(rootView, tvMoneyHead, tvMoneyContent, tvMoneyBind);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the nine child views of the loading layout: a loading block with its
 * image, an error block with image, message and retry text, and a message block with image, title
 * and content. inflate adds the layout's views under a given parent, and bind looks the views up
 * under an existing root. Both end in the private constructor, so every field of a returned
 * binding is non-null.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds LoadingView's children: the loading spinner, the error block with its retry button, and the message block.
 */
public final class ViewLoadingBinding implements ViewBinding {
    /**
     * The view the children were found under; for a binding from inflate this is the parent passed
     * in, not a new view.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout loadingLayout;

    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ImageView ivError;

    @NonNull
    public final TextView tvErrorMsg;

    @NonNull
    public final TextView errorBtn;

    @NonNull
    public final ImageView ivMsg;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    private ViewLoadingBinding(@NonNull View rootView, @NonNull LinearLayout loadingLayout, @NonNull ImageView ivLoading, @NonNull LinearLayout errorLayout, @NonNull ImageView ivError, @NonNull TextView tvErrorMsg, @NonNull TextView errorBtn, @NonNull ImageView ivMsg, @NonNull TextView tvTitle, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.ivLoading = ivLoading;
        this.errorLayout = errorLayout;
        this.ivError = ivError;
        this.tvErrorMsg = tvErrorMsg;
        this.errorBtn = errorBtn;
        this.ivMsg = ivMsg;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflating with a non-null parent attaches the layout's views to that parent, so bind then
     * searches the parent and getRoot returns it.
     */
    @NonNull
    public static ViewLoadingBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_loading, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLoadingBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so when the labeled block is left with break it still
        // names the view that was not found.
        int id;
        // Lookups run in field order and the first missing view ends the search: if loading_layout
        // is present but iv_loading is not, the block breaks with id equal to R.id.iv_loading and
        // later views are never searched.
        missingId:
        {
            id = R.id.loading_layout;
            LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }
            id = R.id.error_layout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }
            id = R.id.iv_error;
            ImageView ivError = ViewBindings.findChildViewById(rootView, id);
            if (ivError == null) {
                break missingId;
            }
            id = R.id.tv_error_msg;
            TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMsg == null) {
                break missingId;
            }
            id = R.id.error_btn;
            TextView errorBtn = ViewBindings.findChildViewById(rootView, id);
            if (errorBtn == null) {
                break missingId;
            }
            id = R.id.iv_msg;
            ImageView ivMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMsg == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            return new ViewLoadingBinding(rootView, loadingLayout, ivLoading, errorLayout, ivError, tvErrorMsg, errorBtn, ivMsg, tvTitle, tvContent);
        }
        // The message carries the resource name of that one id, so a layout missing several of
        // these views reports only the first in this order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

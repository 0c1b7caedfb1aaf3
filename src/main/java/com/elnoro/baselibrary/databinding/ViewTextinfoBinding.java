/*
 * Maps the text info layout's two text views and two image views, including the ImageView held in
 * tvRight, to final fields. inflate attaches the layout to a parent and binds that parent, and
 * bind works on any view already holding these ids. A missing id ends in an exception naming it.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds the row TextInfoView inflates: title, content, icon and the right arrow.
 */
public final class ViewTextinfoBinding implements ViewBinding {
    /**
     * The view handed to bind; getRoot returns it unchanged.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvText;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView tvRight;

    private ViewTextinfoBinding(@NonNull View rootView, @NonNull TextView tvText, @NonNull TextView tvContent, @NonNull ImageView ivImg, @NonNull ImageView tvRight) {
        this.rootView = rootView;
        this.tvText = tvText;
        this.tvContent = tvContent;
        this.ivImg = ivImg;
        this.tvRight = tvRight;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTextinfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_textinfo, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTextinfoBinding bind(@NonNull View rootView) {
        // Lookups go tv_text, tv_content, iv_img, tv_right, and after each one id still holds the
        // id tried. The message after the block therefore names the first absent view, for example
        // iv_img when the layout has only its two text views.
        int id;
        missingId:
        {
            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }
            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }
            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }
            id = R.id.tv_right;
            ImageView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }
            return new ViewTextinfoBinding(rootView, tvText, tvContent, ivImg, tvRight);
        }
        // Only reached through a break, so id always holds the id of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the inflated wish-result dialog layout to typed fields, so callers reach its close button,
 * gift image and two texts without their own lookups. bind looks the four views up by id, in a
 * fixed order, within the root it is given. It stops at the first view it cannot find and throws,
 * naming that id. On success every field is non-null for the life of the binding.
 */
package com.meltalio.roomwish.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The dialog telling the host how the wish ended (layout_dialog_single): the gift, a title, a line
 * under it and the close button.
 */
public final class DialogWishCompleteBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View btnClose;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    private DialogWishCompleteBinding(@NonNull View rootView, @NonNull View btnClose, @NonNull ImageView ivGift,
                                      @NonNull TextView tvTitle, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivGift = ivGift;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWishCompleteBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was
        // missing.
        int id;
        // Any failed lookup jumps from this labelled block straight to the error path below; only
        // a full match of all four views reaches the constructor.
        missingId:
        {
            id = R.id.btn_close;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }
            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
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
            return new DialogWishCompleteBinding(rootView, btnClose, ivGift, tvTitle, tvContent);
        }
        // getResourceName turns the numeric id into its full resource name, one ending in
        // id/tv_content for the last view, so the message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the avatar image, its background ring and the VIP badge of the view_icon layout as fields.
 * inflate puts the layout's views into the given parent and binds the parent, so the parent serves
 * as root. bind requires all three IDs and throws, naming the first one missing, when any is
 * absent.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds the children IconView inflates into itself: the avatar, its ring and the VIP badge.
 */
public final class ViewIconBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView myHeadIv;

    @NonNull
    public final ImageView myHeadBg;

    @NonNull
    public final ImageView vipIcon;

    private ViewIconBinding(@NonNull View rootView, @NonNull ImageView myHeadIv, @NonNull ImageView myHeadBg, @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.myHeadIv = myHeadIv;
        this.myHeadBg = myHeadBg;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIconBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Because a parent is given, the inflated views join it and the returned view is ignored;
        // bind then searches the parent.
        inflater.inflate(R.layout.view_icon, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewIconBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block exits early at the first missing view, with id still holding that
        // view's ID for the error below.
        missingId:
        {
            id = R.id.my_head_iv;
            ImageView myHeadIv = ViewBindings.findChildViewById(rootView, id);
            if (myHeadIv == null) {
                break missingId;
            }
            id = R.id.my_head_bg;
            ImageView myHeadBg = ViewBindings.findChildViewById(rootView, id);
            if (myHeadBg == null) {
                break missingId;
            }
            id = R.id.vip_icon;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }
            // Only reached when all three lookups returned a view.
            return new ViewIconBinding(rootView, myHeadIv, myHeadBg, vipIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

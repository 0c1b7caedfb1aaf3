// Stand-in for the NetEase NIM UIKit (not served): its round avatar view, which loads an avatar
// url through the app's image loader.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.elnoro.baselibrary.utils.EasyGlideKt;

public class HeadImageView extends AppCompatImageView {
    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the avatar at url, cut round. */
    public void loadAvatar(String url) {
        EasyGlideKt.loadAvatar(this, getContext(), url);
    }
}

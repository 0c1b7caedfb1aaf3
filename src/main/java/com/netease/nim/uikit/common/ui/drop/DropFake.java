package com.netease.nim.uikit.common.ui.drop;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The unread badge of a conversation: the count, or a bare dot for 0. */
public class DropFake extends AppCompatTextView {
    public DropFake(Context context) {
        super(context);
    }

    public DropFake(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int count) {
        setVisibility(VISIBLE);
        setText(count > 0 ? String.valueOf(count) : "");
    }
}

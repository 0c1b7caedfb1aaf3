/*
 * A frame layout that pushes window insets to every child. Each added child asks for insets again
 * at once, and unconsumed insets are dispatched to each child in turn instead of stopping at the
 * first one that consumes them.
 */
package com.elnoro.baselibrary.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class FitSystemWindowFrameLayout extends FrameLayout {

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitSystemWindowFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Without this request, a child added after the insets were delivered would wait for the
        // next inset change.
        ViewCompat.requestApplyInsets(child);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        WindowInsets result = super.dispatchApplyWindowInsets(insets);
        // When the insets are unconsumed, the result becomes the last child's return value; with
        // no children, the super result stands.
        if (!insets.isConsumed()) {
            int childCount = this.getChildCount();

            // Hand the original insets to every child
            for(int i = 0; i < childCount; ++i) {
                WindowInsets childResult = this.getChildAt(i).dispatchApplyWindowInsets(insets);
                result = childResult;
            }
        }

        return result;
    }
}

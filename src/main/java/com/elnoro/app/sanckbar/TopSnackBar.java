/*
 * Shows a snackbar anchored at the top, built on BaseTransientBottomBar. make picks a host view
 * group by walking up from the activity's decor view, then inflates the caller's layout against
 * it; the root of that layout must be a SnackbarContentLayout. make also stores the status bar
 * height in a static field that SnackBarLayout reads in its constructor as top padding. A
 * SnackBarLayout built before any make call therefore gets zero padding, and later layouts use the
 * height from the latest call.
 */
package com.elnoro.app.sanckbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.RestrictTo;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 顶部弹窗
 */
public final class TopSnackBar extends BaseTransientBottomBar<TopSnackBar> {

    public static int statusBarHeight = 0;
    /**
     * 偏移量
     * */
    public float offsetY = 0;

    public TopSnackBar(ViewGroup parent, View content, BaseTransientBottomBar.ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
    }

    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static final class SnackBarLayout extends BaseTransientBottomBar.SnackbarBaseLayout {
        public SnackBarLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            Float radius = 12.0F;
            radius.floatValue();
            float density = context.getResources().getDisplayMetrics().density;
            // Pushes the content below the status bar. statusBarHeight is read only here, so later
            // changes to it leave an existing layout unchanged.
            this.setPadding(0, statusBarHeight, 0, 0);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // After the normal pass, MATCH_PARENT children are re-measured to exactly the padded
            // width and keep their measured height.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int childCount = this.getChildCount();
            int availableWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

            for(int i = 0; i < childCount; ++i) {
                View child = this.getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                }
            }

        }
    }

    /**
     * Casts the first child of the bar's view to SnackbarContentLayout and sets its touch
     * listener; calling this again replaces the earlier action.
     */
    public TopSnackBar setAction(View.OnClickListener listener) {
        ((SnackbarContentLayout) view.getChildAt(0)).setOnTouchListener(new ActionTouchListener(this, listener));
        return this;
    }

    public static TopSnackBar make(Activity activity, @LayoutRes int layoutId, int duration) {
        ViewGroup parent = findSuitableParent(activity.getWindow().getDecorView());
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        } else {
            // With attachToRoot false, parent only supplies layout params and the view is not
            // added to it here. A root that is not a SnackbarContentLayout throws
            // ClassCastException.
            SnackbarContentLayout content = (SnackbarContentLayout) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // 获取状态栏高度
            statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
            // content is passed twice: once as the view and once as the ContentViewCallback that
            // animates its text.
            TopSnackBar snackbar = new TopSnackBar(parent, content, content);
            snackbar.duration = duration;
            return snackbar;
        }
    }

    /**
     * Walks from view toward the root, never downward. A CoordinatorLayout, or a FrameLayout with
     * id android.R.id.content, is returned at once. Otherwise the last FrameLayout passed is
     * returned, which is the one nearest the root, or null if there was none.
     */
    public static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup)view;
            }

            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup)view;
                }

                fallback = (ViewGroup)view;
            }

            if (view != null) {
                ViewParent parent = view.getParent();
                // The loop ends when the parent is not a View, as at the top of a window's
                // hierarchy.
                view = parent instanceof View ? (View)parent : null;
            }
        } while(view != null);

        return fallback;
    }

    /**
     * Implements both hooks as no-ops, so subclasses override only the ones they need.
     */
    public static class Callback extends BaseTransientBottomBar.BaseCallback<TopSnackBar> {
        @Override
        public void onDismissed(TopSnackBar transientBottomBar, int event) {
        }

        @Override
        public void onShown(TopSnackBar transientBottomBar) {
        }
    }
}

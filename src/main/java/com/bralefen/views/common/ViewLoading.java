/*
 * Loading overlay whose layout is inflated off the main thread by AsyncLayoutInflater; once the
 * callback adds it, the frame animation in its ImageView background runs whenever the overlay is
 * visible. While shown it swallows every touch. mLoadingSuccess marks that inflation has finished:
 * setWrapContent waits for it by re-posting itself, while setMatchParent does nothing if called
 * before the layout exists.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.bralefen.baseui.R;

/**
 * a view that will show while data is loading
 */
public class ViewLoading extends RelativeLayout {

    private boolean mLoadingSuccess = false;

    private ViewGroup view;

    private AnimationDrawable loadingAnim;

    public ViewLoading(Context context) {
        super(context);
        initView(context, 0);
    }

    public ViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0);
    }

    public ViewLoading(Context context, int defStyleAttr) {
        super(context);
        initView(context, 0);
    }

    public ViewLoading(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, 0);
    }

    private void initView(Context context, int defStyleAttr) {

        // In a layout editor preview nothing is inflated, so the overlay stays empty.
        if (isInEditMode()) {
            return;
        }

        this.setBackgroundResource(android.R.color.transparent);

        int common_loading_view = R.layout.common_loading_view;

        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(context);
        asyncLayoutInflater.inflate(common_loading_view, this, new AsyncLayoutInflater.OnInflateFinishedListener() {

            @Override
            public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
                ViewLoading.this.view = (ViewGroup) view;
                ImageView iv = view.findViewById(R.id.loading_anim);
                loadingAnim = ((AnimationDrawable) iv.getBackground());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                ViewLoading.this.addView(view, params);

                // Visibility may have changed before inflation ended, when loadingAnim was still
                // null, so the animation is started here only if the overlay is visible now.
                if (getVisibility() == VISIBLE) {
                    loadingAnim.start();
                }
                mLoadingSuccess = true;
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (loadingAnim != null) {
                loadingAnim.start();
            }
        } else {
            if (loadingAnim != null) {
                loadingAnim.stop();
            }
        }
    }

    /**
     * consumer all event while ViewLoading shows
     * @param event input motion event
     * @return true
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Intercepting as well means children of the overlay never receive touches either.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setMatchParent() {
        if (view != null) {
            // The cast holds because the child was added with RelativeLayout params in the
            // inflation callback.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }

    /**
     * Until inflation finishes the call re-posts itself every 3 milliseconds, so the margin is
     * applied once the layout exists. Example: setWrapContent(40) gives a full-width,
     * content-height layout 40 pixels from the top.
     */
    public void setWrapContent(final int topMargin) {

        if (!mLoadingSuccess) {
            // the layout is still being inflated asynchronously, retry shortly
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setWrapContent(topMargin);
                }
            }, 3);
            return;
        }

        if (view != null) {
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.height = LayoutParams.WRAP_CONTENT;
                params.width = LayoutParams.MATCH_PARENT;
                params.setMargins(0, topMargin, 0, 0);
                view.setLayoutParams(params);
            }
        }
    }
}

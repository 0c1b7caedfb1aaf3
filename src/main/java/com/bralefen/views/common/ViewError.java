/*
 * Error placeholder that inflates a layout with a message, an icon and a refresh button inside a
 * container and adds it to itself. Setters change the message, background and button visibility,
 * and setMatchParent or setWrapContent resize the container to fill the view or to wrap its
 * content below a top margin.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

/**
 * A view that will show while loading is error
 */
public class ViewError extends RelativeLayout {

    private TextView error_tv;

    private View errorView;

    private ImageView error_iv;

    /**
     * Public so callers can attach a click listener directly; no setter for it exists here.
     */
    public TextView refresh_btn;

    public ViewError(Context context) {
        super(context);
        initView(context);
    }

    public ViewError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewError(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        // Inflated with this view as root but not attached, so the later addView without params
        // keeps the layout params generated from the XML attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.common_error_view, this, false);
        errorView = view.findViewById(R.id.error_container);

        this.setBackgroundResource(R.color.empty_error_bg);
        error_tv = errorView.findViewById(R.id.error_tv);
        error_iv = errorView.findViewById(R.id.error_iv);
        refresh_btn = errorView.findViewById(R.id.refresh_btn);
        addView(view);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setErrorText(String text) {
        error_tv.setText(text);
    }

    public void setMatchParent() {
        if (errorView != null) {
            // The cast assumes the container's params are MarginLayoutParams, otherwise it throws;
            // a null value passes the cast and is skipped below.
            MarginLayoutParams params = (MarginLayoutParams) errorView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
            }
            if (params != null) {
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
                errorView.setLayoutParams(params);
            }
        }
    }

    public void setErrorBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void hideRefreshBtn(){
        // GONE so the hidden button leaves no gap in the layout.
        refresh_btn.setVisibility(GONE);
    }

    /**
     * Example: setWrapContent(32) leaves the container as tall as its content, full width and 32
     * pixels below the top, and drops any FrameLayout gravity.
     */
    public void setWrapContent(int topMargin) {
        if (errorView != null) {
            MarginLayoutParams params = (MarginLayoutParams) errorView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.NO_GRAVITY;
            }
            if (params != null) {
                params.height = LayoutParams.WRAP_CONTENT;
                params.width = LayoutParams.MATCH_PARENT;
                params.setMargins(0, topMargin, 0, 0);
                errorView.setLayoutParams(params);
            }
        }
    }
}

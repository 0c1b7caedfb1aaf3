/*
 * Full-size placeholder built from an inflated layout with a message, an icon, a jump button and a
 * normal content block inside one container. Callers change text, icon, background and the button
 * through setters, or replace the normal block with their own view via addCustomLayout.
 * setMatchParent and setWrapContent resize the container to either fill the view or sit near the
 * top below a given margin.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

/**
 * A view that will show while data's empty
 */
public class ViewEmpty extends RelativeLayout {

    private TextView empty_tv;

    private RelativeLayout emptyView;

    private ImageView empty_iv;

    public TextView jump_btn;

    private View customView;

    private View normalView;

    public ViewEmpty(Context context) {
        super(context);
        initView(context);
    }

    public ViewEmpty(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViewEmpty(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated against this view but not attached, then added below with explicit MATCH_PARENT
        // params so the whole layout fills the placeholder.
        View view = LayoutInflater.from(context).inflate(R.layout.common_empty_view, this, false);
        emptyView = view.findViewById(R.id.empty_container);

        this.setBackgroundResource(R.color.empty_error_bg);
        empty_tv = emptyView.findViewById(R.id.empty_text);
        empty_iv = emptyView.findViewById(R.id.empty_iv);
        jump_btn = emptyView.findViewById(R.id.jump_btn);

        normalView = emptyView.findViewById(R.id.common_empty_normal_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(view, params);
    }

    public void setMatchParent() {
        // Returns without change when the container has no params or params without margins, since
        // the size and margin edits below need MarginLayoutParams.
        if (emptyView == null || emptyView.getLayoutParams() == null || !(emptyView.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) emptyView.getLayoutParams();
        // Gravity is set only when the container sits in a FrameLayout; for other parents only
        // size and margins change.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_VERTICAL;
        }
        if (params != null) {
            params.height = LayoutParams.MATCH_PARENT;
            params.width = LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
            emptyView.setLayoutParams(params);
        }
    }

    /**
     * Hides the normal block and adds the given view full-size into the container; each call adds
     * another child, so earlier custom views stay.
     */
    public void addCustomLayout(View customView) {
        if (normalView != null) {
            normalView.setVisibility(GONE);
        }
        if (emptyView != null) {
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            emptyView.addView(customView, params);
        }
    }


    /**
     * Example: setWrapContent(48) makes the container wrap its content, fill the width and start
     * 48 pixels below the top with no other margins, and clears any FrameLayout gravity.
     */
    public void setWrapContent(int topMargin) {
        if (emptyView == null || emptyView.getLayoutParams() == null || !(emptyView.getLayoutParams() instanceof MarginLayoutParams)) {
            return;
        }
        MarginLayoutParams params = (MarginLayoutParams) emptyView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.NO_GRAVITY;
        }
        if (params != null) {
            params.height = LayoutParams.WRAP_CONTENT;
            params.width = LayoutParams.MATCH_PARENT;
            params.setMargins(0, topMargin, 0, 0);
            emptyView.setLayoutParams(params);
        }
    }

    public void setEmptyText(String textStr) {
        empty_tv.setText(textStr);
    }

    public void setEmptyIcon(int resId) {
        empty_iv.setImageResource(resId);
    }

    public void setEmptyBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setJumpBtnText(String textStr) {
        jump_btn.setText(textStr);
    }

    public void setJumpListener(OnClickListener listener) {
        jump_btn.setOnClickListener(listener);
    }

    public void showJumpBtn() {
        jump_btn.setVisibility(VISIBLE);
    }

    /**
     * GONE frees the button's space, while hideJumpBtn uses INVISIBLE and keeps the space empty.
     */
    public void dismissJumpBtn() {
        jump_btn.setVisibility(View.GONE);
    }

    public void hideJumpBtn() {
        jump_btn.setVisibility(View.INVISIBLE);
    }

    public void setIconVisibility(int visibility){
        empty_iv.setVisibility(visibility);
    }

    public void setMarginTop(int topMargin) {
        // Assumes the icon sits in a LinearLayout, otherwise the cast throws; the left, right and
        // bottom margins are reset to 0.
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) empty_iv.getLayoutParams();
        if (iconParams != null) {
            iconParams.setMargins(0, topMargin, 0, 0);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}

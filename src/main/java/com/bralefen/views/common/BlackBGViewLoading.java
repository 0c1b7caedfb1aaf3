/*
 * Loading overlay that inflates a layout holding a progress bar, a text label, an icon and a
 * background view, and adds it as a full-size centered child. Setters change those parts after
 * construction: text, progress drawable, background removal, and swapping the progress bar for an
 * icon. Every constructor goes through initView, and each setter tolerates a missing child by
 * checking for null.
 */
package com.bralefen.views.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;

public class BlackBGViewLoading extends RelativeLayout {

    private ProgressBar mProgressBar;

    private TextView mLoadingTextView;

    private ImageView mImageIcon;

    private View mBG;

    private AnimationDrawable animationDrawable;

    public BlackBGViewLoading(Context context) {
        super(context);
        initView(context, 0);
    }

    public BlackBGViewLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, 0);
    }

    public BlackBGViewLoading(Context context, int defStyle) {
        super(context);
        initView(context, 0);
    }

    public BlackBGViewLoading(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        initView(context, 0);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the frame animation when attached; the matching stop and release happen in
        // onDetachedFromWindow.
        if(animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    private void initView(Context context, int defStyle) {
        // The overlay itself stays transparent; any backdrop comes from the inflated loading_bg
        // view, which setNoBg clears.
        this.setBackgroundResource(android.R.color.transparent);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        ViewGroup view = (ViewGroup) View.inflate(context, R.layout.black_bg_loading_view, null);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mLoadingTextView = view.findViewById(R.id.black_loading_text);
        mImageIcon = view.findViewById(R.id.image_icon);
        this.mBG = view.findViewById(R.id.loading_bg);
        addView(view, params);
    }

    public void setLoadingText(String loadingText) {
        // Null or empty text is ignored, so this cannot clear the label; removeLoadingText does
        // that.
        if (mLoadingTextView != null && !TextUtils.isEmpty(loadingText)) {
            mLoadingTextView.setText(loadingText);
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        if (mProgressBar != null) {
            mProgressBar.setIndeterminateDrawable(drawable);
        }
    }

    public void setNoBg() {
        if (mBG != null) {
            // 0x0 is a fully transparent ARGB color, so the backdrop disappears while the view
            // remains in the layout.
            mBG.setBackgroundColor(0x0);
        }
    }

    /**
     * Switches from spinner to a static icon: the icon is shown with the given resource and the
     * progress bar is set to GONE so it no longer takes space.
     */
    public void setImageIconVisible(int resId) {
        if (mImageIcon != null) {
            mImageIcon.setVisibility(View.VISIBLE);
            mImageIcon.setImageResource(resId);
        }

        if (mProgressBar != null) {
            mProgressBar.clearAnimation();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same swap as the overload but keeps whatever image the icon already has.
     */
    public void setImageIconVisible() {
        if (mImageIcon != null) {
            mImageIcon.setVisibility(View.VISIBLE);
        }

        if (mProgressBar != null) {
            mProgressBar.clearAnimation();
            mProgressBar.setVisibility(View.GONE);
        }
    }

    public void removeLoadingText() {
        if(mLoadingTextView != null) {
            mLoadingTextView.setText("");
        }
    }
}

/*
 * Concrete footer with a tip label and a frame-animated spinner, usable both as an AbsFooter and
 * as a SwipeToLoadLayout load-more trigger. Each transition hook rewrites the label and shows or
 * hides the spinner. setVisiableHeight resizes the inflated container, and updateFooterHeight
 * turns a drag delta into a bounded height. During a drag, onMove drives the base state machine
 * into REFRESH.
 */
package com.bralefen.views.listview.footer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.bralefen.baseui.R;
import com.bralefen.utils.StringUtilsLite;

public class RefreshFooterExample extends AbsFooter implements SwipeLoadMoreTrigger, SwipeTrigger {
    private TextView tipsText = null;
    private ImageView loadingImg = null;
    private LinearLayout container = null;
    private AnimationDrawable animationDrawable = null;

    private int mFooterHeight;


    public RefreshFooterExample(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshFooterExample(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Stopping the animation along with hiding the image keeps the frames from running while
     * nothing is visible.
     */
    private void hiddenAnim() {
        if (loadingImg != null) {
            loadingImg.setVisibility(View.GONE);
            animationDrawable.stop();
        }
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are dropped and have to be
        // set explicitly on the next line.
        container = (LinearLayout) layoutInflater.inflate(R.layout.baseuilistview_footer_refresh, null);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tipsText = container.findViewById(R.id.tv_tips);
        loadingImg = container.findViewById(R.id.img_loading);
        // This background resource must be an animation list, otherwise the AnimationDrawable cast
        // below throws ClassCastException.
        loadingImg.setBackgroundResource(R.drawable.refresh_loading_anim);
        animationDrawable = (AnimationDrawable) loadingImg.getBackground();
        tipsText.setText(StringUtilsLite.getString(R.string.listview_more));
        // The footer starts in NORMAL, so the spinner stays hidden until a transition into REFRESH
        // shows it.
        hiddenAnim();
        setGravity(Gravity.TOP);
        this.addView(container);
        mFooterHeight = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
    }

    private void showAnim() {
        if (loadingImg != null) {
            loadingImg.setVisibility(View.VISIBLE);
            animationDrawable.start();
        }
    }

    @Override
    public void action_nomore_to_normal() {
        tipsText.setText(StringUtilsLite.getString(R.string.listview_more));
    }

    @Override
    public void action_nomore_to_refresh() {
        tipsText.setText(getFooterLoadingText());
        showAnim();
    }

    @Override
    public void action_normal_to_nomore() {
        tipsText.setText(getFooterNoMoreTips());
    }

    @Override
    public void action_normal_to_refresh() {
        tipsText.setText(getFooterLoadingText());
        showAnim();
    }

    @Override
    public void action_refresh_to_nomore() {
        tipsText.setText(getFooterNoMoreTips());
        hiddenAnim();
    }

    @Override
    public void action_refresh_to_normal() {
        tipsText.setText(StringUtilsLite.getString(R.string.listview_more));
        hiddenAnim();
    }

    /**
     * Stores the new text and, if the footer is already in NO_MORE, updates the label at once; in
     * other states the text appears at the next move into NO_MORE.
     */
    @Override
    public void setFootText(String text) {
        super.setFootText(text);
        if (isStateNoMore()) {
            tipsText.setText(getFooterNoMoreTips());
        }
    }

    /**
     * Negative heights are ignored, and an unchanged height returns early to skip a needless
     * layout pass. Because height starts at -1, the first non-negative value is applied.
     */
    @Override
    public void setVisiableHeight(int newHeight) {
        // 上拉刷新
        if (0 <= newHeight) {
            if (container != null) {
                if (this.height == newHeight) {
                    return;
                }
                this.height = newHeight;
                LayoutParams layoutParams = (LayoutParams) container.getLayoutParams();
                layoutParams.height = newHeight;
                container.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Adds the size of deltaY to the current height in both directions; a positive delta is
     * floored at the normal height and a negative one capped at twice it. With normal height 100:
     * from 120, +30 gives 150; from 190, -30 gives 220, capped to 200; from 40, +30 gives 70,
     * raised to 100. Zero changes nothing.
     */
    @Override
    public void updateFooterHeight(int deltaY) {
        if (deltaY == 0) {
            return;
        } else if (deltaY > 0) {
            // 向上滚动
            int newFooterHeight = getVisiableHeight() + deltaY;
            int normalHeight = getFooterNormalHeight();
            if (newFooterHeight >= normalHeight) {
                setVisiableHeight(newFooterHeight);
            } else {
                setVisiableHeight(normalHeight);
            }
        } else {
            // 向下滚动
            int newFooterHeight = getVisiableHeight() + (-deltaY);
            int moreHeight = getFooterNormalHeight() * 2;
            if (newFooterHeight <= moreHeight) {
                setVisiableHeight(newFooterHeight);
            } else {
                setVisiableHeight(moreHeight);
            }
        }

    }

    /**
     * Shows the loading text and spinner directly, without changing the recorded state.
     */
    @Override
    public void onLoadMore() {
        tipsText.setText(getFooterLoadingText());
        showAnim();
    }

    @Override
    public void onPrepare() {


    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // Goes through setState, so the REFRESH state is recorded and a later setStateNormal hides
        // the spinner.
        if(!isComplete) {
            setStateRefresh();
        }
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onReset() {
    }

}

/*
 * Provides a concrete pull-to-refresh header built from an inflated layout. The layout holds two
 * images with frame animations, a stretchable bottom view and a tips area. Each state callback
 * shows one image, runs its animation and sets the status text. setVisiableHeight applies a height
 * to the container and gives any extra above the normal height to the bottom view.
 * updateHeaderHeight turns drag deltas into clamped heights and switches between NORMAL and READY
 * at the normal height.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.baseui.R;
import com.bralefen.utils.StringUtilsLite;

public class RefreshHeaderCartoon extends AbsRefreshHeader {
    private Context mContext = null;
    public LinearLayout container = null;
    private ImageView mNormalImg = null;
    private ImageView mRefreshImg = null;
    private View bottomView = null;
    /**
     * True when the latest setVisiableHeight call made the header shorter; it is only read inside
     * that same call.
     */
    private boolean isReduceHeaderHeight = false;
    private LayoutParams containerParams = null;
    private LayoutParams bottomParams = null;
    private LinearLayout tipsLayout = null;
    private TextView tipsStatusTv = null;
    private TextView tipsContentTv = null;
    private AnimationDrawable animationRefresh = null;
    private AnimationDrawable animationNormal = null;

    public RefreshHeaderCartoon(Context context) {
        super(context);
        initView(context);
    }

    public RefreshHeaderCartoon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RefreshHeaderCartoon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, then given its own match-width params and added to this
        // header.
        container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_header_cartoon, null);
        LinearLayout.LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        mNormalImg = container.findViewById(R.id.img_normal);
        mRefreshImg = container.findViewById(R.id.img_refresh);
        bottomView = container.findViewById(R.id.view_bottom);
        tipsLayout = container.findViewById(R.id.layout_tips);
        tipsStatusTv = container.findViewById(R.id.tv_status);
        tipsContentTv = container.findViewById(R.id.tv_tips);
        // The tips area stays hidden until setShowTips(true).
        tipsLayout.setVisibility(View.GONE);

        // Both images take the same animation resource as background, and each background is kept
        // as an AnimationDrawable so it can be started and stopped.
        mNormalImg.setBackgroundResource(R.drawable.refresh_loading_anim);
        animationNormal = (AnimationDrawable) mNormalImg.getBackground();
        mRefreshImg.setBackgroundResource(R.drawable.refresh_loading_anim);
        animationRefresh = (AnimationDrawable) mRefreshImg.getBackground();

        addView(container);
        // Keeps the container at the bottom edge of the header.
        setGravity(Gravity.BOTTOM);
    }

    @Override
    public void action_failed_to_normal() {
        // INVISIBLE instead of GONE keeps the hidden image's space, so swapping the images does
        // not shift the layout.
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public void action_normal_to_ready() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_loosen_refresh));
    }

    @Override
    public void action_normal_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationRefresh.start();
        animationNormal.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_ready_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public void action_ready_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationRefresh.start();
        animationNormal.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_refresh_to_failed() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_refresh_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        animationRefresh.stop();
    }

    @Override
    public void action_refresh_to_success() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_success_to_normal() {
        mRefreshImg.setVisibility(INVISIBLE);
        mNormalImg.setVisibility(View.VISIBLE);
        animationRefresh.stop();
        animationNormal.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public TextView getTipsContentTv() {
        return tipsContentTv;
    }

    @Override
    public TextView getTipsStatusTv() {
        return tipsStatusTv;
    }

    @Override
    public void setShowTips(boolean isShow) {
        if (isShow) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisiableHeight(int h) {
        // Negative heights are ignored, and so is a repeat of the current height, which avoids a
        // layout request.
        if (h < 0 || container == null)
            return;

        if (height == h) {
            return;
        }

        // Compares with the previous height; the initial -1 makes the first call count as growing.
        if (getVisiableHeight() < h) {
            isReduceHeaderHeight = false;
        } else {
            isReduceHeaderHeight = true;
        }

        height = h;
        if (containerParams == null) {
            containerParams = (LayoutParams) container.getLayoutParams();
        }

        containerParams.height = height;
        container.setLayoutParams(containerParams);

        // Height above the normal height goes to the bottom view: with normal 100 and height 150,
        // the bottom view gets 50.
        if (height >= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LayoutParams) bottomView.getLayoutParams();
            }

            bottomParams.height = height - getHeaderNormalHeight();
            bottomView.setLayoutParams(bottomParams);
        }

        if (isReduceHeaderHeight) {
            // When shrinking to the normal height or below, the bottom view is reset to 0 so
            // leftover stretch does not remain.
            if (height <= getHeaderNormalHeight()) {
                if (bottomParams == null) {
                    bottomParams = (LayoutParams) bottomView.getLayoutParams();
                }
                if (bottomParams.height > 0) {
                    bottomParams.height = 0;
                    bottomView.setLayoutParams(bottomParams);
                }
            }
        }
    }

    @Override
    public void updateHeaderHeight(int delta) {
        if (delta == 0) {
            return;
        }
        // A finished header ignores drags until it is set back to NORMAL.
        if (isStateFinish()) {
            return;
        }

        if (isStateRefresh()) {
            if (delta > 0) {
                // While refreshing, the height stays between normal and twice normal: with normal
                // 100, height 100 and delta 30 it becomes 130; with delta -50 it stays at max(100,
                // 50) = 100.
                int dis = Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + delta);
                setVisiableHeight(dis);
            } else {
                int dis = Math.max(getHeaderNormalHeight(), getVisiableHeight() + delta);
                setVisiableHeight(dis);
            }
            return;
        }

        // Clamp the visible height to [0, 2 * normal height]
        int dis = 0;
        // With normal 100, height 180 and delta 50, the sum 230 reaches 200, so dis = 20 and the
        // height becomes 200. With height 30 and delta -50, dis = -30 and the height becomes 0.
        if (getVisiableHeight() + delta >= 2 * getHeaderNormalHeight()) {
            dis = 2 * getHeaderNormalHeight() - getVisiableHeight();
        } else if (getVisiableHeight() + delta <= 0) {
            dis = -getVisiableHeight();
        } else {
            dis = delta;
        }
        setVisiableHeight(dis + getVisiableHeight());

        // Crossing the normal height in either direction switches between NORMAL and READY, which
        // runs the matching action_ callback.
        if (isStateNormal()) {
            if (getVisiableHeight() >= getHeaderNormalHeight()) {
                setStateReady();
            }
        } else if (isStateReady()) {
            if (getVisiableHeight() < getHeaderNormalHeight()) {
                setStateNormal();
            }
        }
    }
}

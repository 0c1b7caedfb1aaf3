/*
 * A pull-to-refresh header view that inflates a layout with three indicator images (normal, ready,
 * refreshing) and two tip text views, then switches between them as callbacks arrive. Two paths
 * drive it: the AbsRefreshHeader state methods (the action_* transitions plus updateHeaderHeight
 * and setVisiableHeight, which resize the container) and the SwipeToLoadLayout trigger callbacks
 * (onPrepare, onMove, onRelease, onRefresh, onComplete, onReset). The refresh image's frame
 * animation is started only by the transitions into refreshing and by onRefresh. Most trigger
 * callbacks are also passed on to an optional delegate SwipeTrigger, and onMove is first reported
 * to an optional MoveListener. The fromTop flag and lastRefreshTime carry state between separate
 * trigger callbacks.
 */
package com.bralefen.main.feed.stagged.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;
import com.bralefen.utils.TimeUtilsLite;
import com.bralefen.views.listview.header.AbsRefreshHeader;

/**
 * Implementing both trigger interfaces lets one instance receive the swipe layout's callbacks as
 * well as the AbsRefreshHeader state calls.
 */
public class RecyclerViewHeader extends AbsRefreshHeader implements SwipeRefreshTrigger, SwipeTrigger {

    private static final String TAG = "RecyclerViewHeader";

    private Context mContext = null;

    /**
     * The inflated root view; its height is what setVisiableHeight changes.
     */
    public LinearLayout container = null;

    private ImageView mNormalImg = null;

    private ImageView mReadyImg = null;

    private ImageView mRefreshImg = null;

    /**
     * Spacer at the bottom of the container whose height takes up the part of the visible height
     * above the normal header height.
     */
    private View bottomView = null;

    /**
     * True when the latest accepted setVisiableHeight call did not grow the header; only then is
     * the spacer reset to zero at or below normal height.
     */
    private boolean isReduceHeaderHeight = false;

    /**
     * Cached from the container on first use in setVisiableHeight.
     */
    private LinearLayout.LayoutParams containerParams = null;

    /**
     * Cached lazily from bottomView the first time the spacer is resized.
     */
    private LinearLayout.LayoutParams bottomParams = null;

    private LinearLayout tipsLayout = null;

    private TextView tipsStatusTv = null;

    private TextView tipsContentTv = null;

    /**
     * Threshold used by onMove to choose between the "release" and "pull" tips; it is fixed at
     * 50dp and is separate from getHeaderNormalHeight().
     */
    private int mHeaderHeight;

    private AnimationDrawable animationDrawable = null;

    /**
     * Drag distance at which the indicator reaches full alpha and scale: the 50dp conversion plus
     * 100, so if dip2px(50) gives 150, Y_MAX is 250.
     */
    private static final int Y_MAX = DisplayUtils.dip2px(50) + 100;

    /**
     * Stays true until a drag first passes mHeaderHeight. While it is true, drags below the
     * threshold show the ready image. onComplete and onReset set it back to true.
     */
    private boolean fromTop = true;

    private MoveListener onMoveListener;

    /**
     * Zero until the first onComplete; onPrepare shows an elapsed-time string only when this is
     * positive.
     */
    private long lastRefreshTime;

    /**
     * Optional delegate that receives onPrepare, onMove, onRelease, onComplete and onReset, but
     * not onRefresh.
     */
    private SwipeTrigger swipeTriger;


    public RecyclerViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        // Inflated without a parent, so the layout params are set explicitly on the next lines
        // before addView attaches it.
        container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.listview_header, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(params);
        mNormalImg = container.findViewById(R.id.img_normal);
        mRefreshImg = container.findViewById(R.id.img_refresh);
        mReadyImg = container.findViewById(R.id.img_ready);
        bottomView = container.findViewById(R.id.view_bottom);
        tipsLayout = container.findViewById(R.id.layout_tips);
        tipsStatusTv = container.findViewById(R.id.tv_status);
        tipsContentTv = container.findViewById(R.id.tv_tips);
        mNormalImg.setBackgroundResource(R.drawable.pull_loading_00000);
        mReadyImg.setBackgroundResource(R.drawable.pull_loading_00000);
        mRefreshImg.setBackgroundResource(R.drawable.refresh_loading_anim);
        // The cast relies on refresh_loading_anim resolving to an AnimationDrawable; every later
        // start/stop goes through this reference.
        animationDrawable = (AnimationDrawable) mRefreshImg.getBackground();
        addView(container);
        setGravity(Gravity.TOP);
        mHeaderHeight = DisplayUtils.dip2px(50);
    }

    public LinearLayout getContainer() {
        return container;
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
    public void action_failed_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public void action_normal_to_ready() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.VISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_loosen_refresh));
    }

    @Override
    public void action_normal_to_refresh() {
        // beginMillis is inherited from the base class and is stamped on both transitions into
        // refreshing.
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_ready_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public void action_ready_to_refresh() {
        beginMillis = System.currentTimeMillis();
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.start();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_refresh_to_failed() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        // The refresh image stays visible here but its animation is stopped, so it shows a still
        // frame.
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_refresh_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
    }

    @Override
    public void action_refresh_to_success() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
    }

    @Override
    public void action_success_to_normal() {
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
    }

    @Override
    public void onComplete() {
        // Shows the refresh image without restarting its animation, resets fromTop for the next
        // drag, and records the time that onPrepare later reports.
        LivingLog.e(TAG, "onComplete:");
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        tipsStatusTv.setText(StringUtilsLite.getString(com.bralefen.baseui.R.string.listview_refreshing));
        fromTop = true;
        lastRefreshTime = System.currentTimeMillis();
        if (swipeTriger != null) {
            swipeTriger.onComplete();
        }
    }

    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {
        // The listener gets the raw arguments before any of the header's own view changes.
        if (onMoveListener != null) {
            onMoveListener.onMove(yScrolled, isComplete, automatic);
        }
        // Once the move is complete, nothing changes on screen here; the call is only forwarded.
        if (!isComplete) {
            float ratio;
            // Ratio is clamped to 1. For example, with Y_MAX 250, a drag of 125 gives 0.5 and a
            // drag of 400 gives 1.
            if (yScrolled > Y_MAX) {
                ratio = 1f;
            } else {
                ratio = (float) yScrolled / Y_MAX;
            }
            // Past the threshold the normal image is scaled by ratio. Clearing fromTop means that
            // dragging back below the threshold leaves the images as they are until onComplete or
            // onReset.
            if (yScrolled > mHeaderHeight) {
                mNormalImg.setVisibility(View.VISIBLE);
                mNormalImg.setAlpha(ratio);
                mNormalImg.setScaleX(ratio);
                mNormalImg.setScaleY(ratio);
                mReadyImg.setVisibility(View.INVISIBLE);
                mRefreshImg.setVisibility(View.INVISIBLE);
                animationDrawable.stop();
                tipsStatusTv.setText(StringUtilsLite.getString(com.bralefen.baseui.R.string.listview_loosen_refresh));
                fromTop = false;
            } else if (yScrolled < mHeaderHeight) {
                if (fromTop) {
                    mNormalImg.setVisibility(View.INVISIBLE);
                    mReadyImg.setVisibility(View.VISIBLE);
                    mReadyImg.setAlpha(ratio);
                    mReadyImg.setScaleX(ratio);
                    mReadyImg.setScaleY(ratio);
                    mRefreshImg.setVisibility(View.INVISIBLE);
                    animationDrawable.stop();
                    tipsStatusTv.setText(StringUtilsLite.getString(com.bralefen.baseui.R.string.listview_pull_refresh));
                }
            }
        }
        if (swipeTriger != null) {
            swipeTriger.onMove(yScrolled, isComplete, automatic);
        }
    }

    @Override
    public void onPrepare() {
        long currentTimeMillis = System.currentTimeMillis();
        String time = "";
        // Before any refresh has completed, the tip text is set to an empty string.
        if (lastRefreshTime > 0) {
            time = TimeUtilsLite.getIntervalTimeStr(lastRefreshTime, currentTimeMillis);
        }
        getTipsContentTv().setText(time);
        if (swipeTriger != null) {
            swipeTriger.onPrepare();
        }
    }

    @Override
    public void onRefresh() {
        mNormalImg.setVisibility(View.INVISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.VISIBLE);
        animationDrawable.start();
        tipsStatusTv.setText(StringUtilsLite.getString(com.bralefen.baseui.R.string.listview_refreshing));
    }

    @Override
    public void onRelease() {
        if (swipeTriger != null) {
            swipeTriger.onRelease();
        }
    }

    @Override
    public void onReset() {
        LivingLog.e(TAG, "onReset:");
        mNormalImg.setVisibility(View.VISIBLE);
        mReadyImg.setVisibility(View.INVISIBLE);
        mRefreshImg.setVisibility(View.INVISIBLE);
        animationDrawable.stop();
        tipsStatusTv.setText(StringUtilsLite.getString(com.bralefen.baseui.R.string.listview_pull_refresh));
        fromTop = true;
        if (swipeTriger != null) {
            swipeTriger.onReset();
        }
    }

    public void setOnMoveListener(MoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public void setShowTips(boolean s) {
        // This only hides the tips; passing true does not make a hidden layout visible again.
        if (!s) {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Pass null to stop forwarding.
     */
    public void setSwipeTriger(SwipeTrigger swipeTriger) {
        this.swipeTriger = swipeTriger;
    }

    @Override
    public void setVisiableHeight(int height) {

        // Negative heights are ignored. An unchanged height returns before isReduceHeaderHeight or
        // any layout params are touched.
        if (height < 0 || container == null) {
            return;
        }
        if (this.height == height) {
            return;
        }
        // The new height is compared with getVisiableHeight() before this.height is overwritten;
        // the earlier equality check means this test only separates growing from shrinking.
        if (getVisiableHeight() < height) {
            isReduceHeaderHeight = false;
        } else {
            isReduceHeaderHeight = true;
        }
        this.height = height;
        if (containerParams == null) {
            containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        }
        containerParams.height = this.height;
        container.setLayoutParams(containerParams);

        // The spacer takes the excess above normal height. For example, with a normal height of
        // 100 and a height of 160, the spacer becomes 60.
        if (this.height >= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            }
            bottomParams.height = this.height - getHeaderNormalHeight();
            bottomView.setLayoutParams(bottomParams);
        }

        // 收缩到正常高度以下时，把bottomView的高度归零
        if (isReduceHeaderHeight && this.height <= getHeaderNormalHeight()) {
            if (bottomParams == null) {
                bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
            }
            // The layout params are rewritten only when the spacer is not already zero, so
            // repeated shrinking calls do not trigger new layout passes.
            if (bottomParams.height > 0) {
                bottomParams.height = 0;
                bottomView.setLayoutParams(bottomParams);
            }
        }
    }

    @Override
    public void updateHeaderHeight(int delta) {
        // A zero delta returns at once, with no resize and no state check.
        if (delta == 0) {
            return;
        }

        // In the finish state, drags do not change the height at all.
        if (isStateFinish()) {
            return;
        } else if (isStateRefresh()) {
            // 这个状态是提示用户已经成功触发刷新
            if (delta > 0) {
                // 最多改变到正常刷新高度的两倍
                setVisiableHeight(Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + delta));
            } else {
                // 最少保持正常刷新高度
                setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight() + delta));
            }
        } else {
            // The delta is clamped so the result stays within 0 to twice the normal height. With
            // normal 100, visible 150 and delta 80, current becomes 50 and the height ends at 200.
            // With visible 30 and delta -50, current becomes -30 and the height ends at 0.
            int current = delta;

            // 表示大于默认刷新高度的两倍，最多能拉两倍
            if (getVisiableHeight() + delta >= (getHeaderNormalHeight() * 2)) {
                current = getHeaderNormalHeight() * 2 - getVisiableHeight();
            } else if ((getVisiableHeight() + delta) <= 0) {    // 不能拉上去
                current = -getVisiableHeight();
            }

            setVisiableHeight(getVisiableHeight() + current);

            // The state is decided after resizing: normal becomes ready once the height reaches
            // normal height, and ready falls back to normal once it drops below it. Other states
            // are not changed here.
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

    /**
     * Callback for observing each onMove call with the values the swipe layout supplied.
     */
    public interface MoveListener {
        void onMove(int yScrolled, boolean isComplete, boolean automatic);
    }
}

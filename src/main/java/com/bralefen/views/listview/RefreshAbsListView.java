/*
 * Abstract ListView base for pull-to-refresh lists that routes touch events to subclass hooks and
 * holds the flags, listeners and timing values those hooks read. onTouchEvent sends down to
 * actionDown, move to actionMove and every other action to actionUp, then still hands the event to
 * ListView. With both refresh directions off, the hooks are skipped. The timing values default to
 * 1000, 150 and 100 and are only stored here.
 */
package com.bralefen.views.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public abstract class RefreshAbsListView extends ListView implements Refresh {

    // 默认两次刷新之间的最小间隔时间
    private static final int DEFAULT_REFRESH_MIN_TIME = 1000;
    // 默认恢复状态的动画执行时间
    private static final int DEFAULT_SCROLL_BACK_TIME = 150;
    // 默认完成状态停留时间
    private static final int DEFAULT_FINISH_MIN_TIME = 100;

    // 允许头部刷新
    private boolean mEnableHeaderRefresh = true;
    // 允许尾部刷新
    private boolean mEnableFooterRefresh = true;

    // 刷新监听
    public OnRefreshListener mOnRefreshListener = null;
    // 第一次下拉刷新接口监听
    public FirstPullCallBackInterface mFirstPullCallBackInterface = null;

    // 触摸手势监听
    public OnTouchGestureMode mOnTouchGestureMode = null;

    // 刷新完成停留的时间
    private int mFinishMinTime = DEFAULT_FINISH_MIN_TIME;
    // 刷新回弹动画的时间
    private int mScrollBackTime = DEFAULT_SCROLL_BACK_TIME;
    // 刷新两次之间至少要大于的时间差
    private int mRefreshMinTime = DEFAULT_REFRESH_MIN_TIME;


    /**
     * This class only stores this listener and never calls it.
     */
    public interface OnRefreshListener {
        public void headerRefresh();

        public void footerRefresh();
    }

    public interface FirstPullCallBackInterface {
        public void action();
    }

    public interface OnTouchGestureMode {

        public void touchToTop(int firstVisibleItem);

        public void touchToBottom(int visibleItemCount);

        public void touchActionUp(int state);

    }

    public RefreshAbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshAbsListView(Context context) {
        super(context);
    }

    public abstract void actionDown(MotionEvent e);

    public abstract void actionMove(MotionEvent e);

    public abstract void actionUp(MotionEvent e);

    public int getFinishStayTime() {
        return mFinishMinTime;
    }

    public boolean getFooterRefreshEnable() {
        return mEnableFooterRefresh;
    }

    public boolean getHeaderRefreshEnable() {
        return mEnableHeaderRefresh;
    }

    public int getRefreshMinTime() {
        return mRefreshMinTime;
    }

    public int getScrollBackTime() {
        return mScrollBackTime;
    }

    /**
     * Measures a header before layout so its natural height can be read; missing params default to
     * MATCH_PARENT width and WRAP_CONTENT height.
     */
    public void measureView(View refreshHeaderView) {
        ViewGroup.LayoutParams p = refreshHeaderView.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // An explicit width becomes an EXACTLY spec of that size; MATCH_PARENT or WRAP_CONTENT
        // against the zero parent spec leaves the width unbounded.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec;
        // A fixed height such as 120 gives EXACTLY 120, while WRAP_CONTENT, MATCH_PARENT or 0 give
        // UNSPECIFIED so the header takes its content height.
        if (height > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(height,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }
        refreshHeaderView.measure(width, childHeightSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With both refresh directions off, no hook runs and the list acts as a plain ListView.
        if (!getHeaderRefreshEnable() && !getFooterRefreshEnable()) {
            return super.onTouchEvent(e);
        }
        // getAction is compared raw, so pointer actions from extra fingers fall to the default
        // branch and end as actionUp.
        int action = e.getAction();
        switch (action) {

            case MotionEvent.ACTION_MOVE:
                this.actionMove(e);
                break;
            case MotionEvent.ACTION_DOWN:
                this.actionDown(e);
                break;
            case MotionEvent.ACTION_UP:
            default:
                // 除按下和移动外的其他事件都按抬起处理
                this.actionUp(e);
                break;
        }
        // The hooks don't consume the event; ListView still processes it, so normal scrolling goes
        // on alongside the pull gesture.
        return super.onTouchEvent(e);
    }

    public void setFinishStayTime(int time) {
        mFinishMinTime = time;
    }

    public void setFirstPullCallBackInterface(FirstPullCallBackInterface firstPullCallBackInterface) {
        mFirstPullCallBackInterface = firstPullCallBackInterface;
    }

    public void setFooterRefreshEnable(boolean enable) {
        mEnableFooterRefresh = enable;
    }

    public void setHeaderRefreshEnable(boolean enable) {
        mEnableHeaderRefresh = enable;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mOnRefreshListener = refreshListener;
    }

    public void setOnTouchGestureMode(
            OnTouchGestureMode touchGestureMode) {
        mOnTouchGestureMode = touchGestureMode;
    }

    /**
     * Stored only; this class enforces neither this interval nor the stay or scroll-back times.
     */
    public void setRefreshMinTime(int time) {
        mRefreshMinTime = time;
    }

    public void setScrollBackTime(int scrollBackTime) {
        mScrollBackTime = scrollBackTime;
    }
}

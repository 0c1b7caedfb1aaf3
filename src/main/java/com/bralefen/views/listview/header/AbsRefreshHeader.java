/*
 * Holds the state of a pull-to-refresh header as one of five states. setState runs an action_
 * callback for each supported transition and stamps the start time when refreshing begins.
 * Subclasses supply the views, the tip text and the height handling, and they read the state
 * through the isState helpers.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class AbsRefreshHeader extends LinearLayout implements RefreshHeaderInterface {
    public final int ROTATE_ANIM_DURATION = 300;

    public enum State {
        NORMAL, READY, REFRESH, SUCCESS, FAILED
    }

    public State mLastState = State.NORMAL;
    private int mNormalHeight = 0;
    /**
     * Stays at -1 until a subclass stores a visible height.
     */
    public int height = -1;
    /**
     * Wall-clock time, from System.currentTimeMillis, of the last move into REFRESH from NORMAL or
     * READY.
     */
    public long beginMillis = 0;

    public AbsRefreshHeader(Context context) {
        super(context);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsRefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public long getBeginMillis() {
        return beginMillis;
    }

    public int getHeaderNormalHeight() {
        return mNormalHeight;
    }

    public State getStatus() {
        return mLastState;
    }

    public int getVisiableHeight() {
        return height;
    }

    public boolean isStateFailed() {
        return mLastState == State.FAILED;
    }

    public boolean isStateFinish() {
        // SUCCESS and FAILED both count as finished.
        return mLastState == State.FAILED || mLastState == State.SUCCESS;
    }

    public boolean isStateNormal() {
        return mLastState == State.NORMAL;
    }

    public boolean isStateReady() {
        return mLastState == State.READY;
    }

    public boolean isStateRefresh() {
        return mLastState == State.REFRESH;
    }

    public boolean isStateSuccess() {
        return mLastState == State.SUCCESS;
    }

    public void setHeaderNormalHeight(int normalHeight) {
        this.mNormalHeight = normalHeight;
    }

    /**
     * Asking for the current state does nothing. Only the transitions listed below run a callback,
     * but the new state is stored in every other case as well. For example, NORMAL to SUCCESS
     * changes the state with no visual change. mLastState is updated after the callback, so
     * callbacks still see the old state through the isState helpers.
     */
    public void setState(State s) {
        if (mLastState == s) {
            return;
        }
        if (isStateNormal()) {
            if (s == State.READY) {
                action_normal_to_ready();
            } else if (s == State.REFRESH) {
                beginMillis = System.currentTimeMillis();
                action_normal_to_refresh();
            }
        } else if (isStateReady()) {
            if (s == State.REFRESH) {
                beginMillis = System.currentTimeMillis();
                action_ready_to_refresh();
            } else if (s == State.NORMAL) {
                action_ready_to_normal();
            }
        } else if (isStateRefresh()) {
            if (s == State.SUCCESS) {
                action_refresh_to_success();
            } else if (s == State.FAILED) {
                action_refresh_to_failed();
            } else if (s == State.NORMAL) {
                action_refresh_to_normal();
            }
        } else if (isStateSuccess()) {
            if (s == State.NORMAL) {
                action_success_to_normal();
            }
        } else if (isStateFailed()) {
            if (s == State.NORMAL) {
                action_failed_to_normal();
            }
        }
        mLastState = s;
    }

    public void setStateFailed() {
        setState(State.FAILED);
    }

    public void setStateNormal() {
        setState(State.NORMAL);
    }

    public void setStateReady() {
        setState(State.READY);
    }

    public void setStateRefresh() {
        setState(State.REFRESH);
    }

    public void setStateSuccess() {
        setState(State.SUCCESS);
    }

    public abstract TextView getTipsContentTv();

    public abstract TextView getTipsStatusTv();

    public abstract void setShowTips(boolean isShow);

    public abstract void setVisiableHeight(int height);

    public abstract void updateHeaderHeight(int delta);
}

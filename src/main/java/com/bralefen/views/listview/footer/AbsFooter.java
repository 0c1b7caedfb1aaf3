/*
 * Base class for a list footer that tracks one of three states (normal, refreshing, no more data),
 * holds the two tip strings and a normal height, and leaves drawing and sizing to subclasses.
 * Every public setState* call goes through setState, which picks the action_* hook for the exact
 * old-to-new pair and only then records the new state, so each hook runs once per real change.
 */
package com.bralefen.views.listview.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bralefen.baseui.R;
import com.bralefen.utils.StringUtilsLite;

public abstract class AbsFooter extends LinearLayout implements Footer {
    /**
     * Current visible height as last applied by a subclass; it stays -1 until one is set.
     */
    public int height = -1;
    private String noMoreTip = StringUtilsLite.getString(R.string.listview_nomore);
    private String loadingTip = StringUtilsLite.getString(R.string.listview_loading);
    private State mLastState = State.NORMAL;
    private int mNormalHeight;

    public abstract void setVisiableHeight(int height);

    public abstract void updateFooterHeight(int newHeight);

    public enum State {
        NORMAL, REFRESH, NO_MORE;
    }

    public AbsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFooter(Context context) {
        super(context);
    }

    /**
     * Grows the existing bottom padding instead of replacing it, so each call adds on top of the
     * previous one.
     */
    public void addBottomMargin(int margin) {
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + margin);
    }

    public String getFooterLoadingText() {
        return loadingTip;
    }

    public String getFooterNoMoreTips() {
        return noMoreTip;
    }

    public int getFooterNormalHeight() {
        return mNormalHeight;
    }

    public int getVisiableHeight() {
        return height;
    }

    public boolean isStateNoMore() {
        if (mLastState == State.NO_MORE) {
            return true;
        }
        return false;
    }

    public boolean isStateRefresh() {
        if (mLastState == State.REFRESH) {
            return true;
        }
        return false;
    }

    public boolean isStateNormal() {
        if (mLastState == State.NORMAL) {
            return true;
        }
        return false;
    }

    public void setFootLoadingText(String text) {
        loadingTip = text;
    }

    public void setFootText(String text) {
        noMoreTip = text;
    }

    public void setFooterNormalHeight(int normalHeight) {
        this.mNormalHeight = normalHeight;
    }

    public void setStateNoMore() {
        setState(State.NO_MORE);
    }

    public void setStateNormal() {
        setState(State.NORMAL);
    }

    public void setStateRefresh() {
        setState(State.REFRESH);
    }

    /**
     * Asking for the current state returns early so no hook runs twice. The old state is tested
     * before mLastState is overwritten at the end, which is why the isState* checks here still see
     * the previous state; e.g. going from NO_MORE to REFRESH calls action_nomore_to_refresh.
     */
    private void setState(State state) {
        if (mLastState == state) {
            return;
        }
        if (isStateNormal()) {
            if (state == State.REFRESH) {
                action_normal_to_refresh();
            } else if (state == State.NO_MORE) {
                action_normal_to_nomore();
            }
        } else if (isStateRefresh()) {
            if (state == State.NORMAL) {
                action_refresh_to_normal();
            } else if (state == State.NO_MORE) {
                action_refresh_to_nomore();
            }
        } else if (isStateNoMore()) {
            if (state == State.NORMAL) {
                action_nomore_to_normal();
            } else if (state == State.REFRESH) {
                action_nomore_to_refresh();
            }
        }
        mLastState = state;
    }
}

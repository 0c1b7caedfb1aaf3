/*
 * AppBarLayout behavior that cuts app bar flings short. A touch-down force-finishes the scroller
 * of the parent behavior, read by reflection, so a tap halts a running fling. Both nested scroll
 * hooks run the normal handling first, then stopFlingAtEdge stops a non-touch nested scroll once
 * the app bar sits at an edge.
 */
package com.elnoro.baselibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 修复AppBarLayout嵌套滚动时的fling问题
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

	public FixAppBarLayoutBehavior() {
		super();
	}

	public FixAppBarLayoutBehavior(Context context, AttributeSet paramAttributeSet) {
		super(context, paramAttributeSet);
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			Object scroller = null;
			try {
				// mScroller is looked up two superclass levels above the runtime class; if
				// reflection fails the stack trace is printed, scroller stays null and only the
				// default handling runs.
				Field scrollerField = this.getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
				scrollerField.setAccessible(true);
				scroller = scrollerField.get(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (scroller != null && scroller instanceof OverScroller) {
				OverScroller overScroller = (OverScroller) scroller;
				overScroller.forceFinished(true);
			}
		}
		return super.onInterceptTouchEvent(parent, child, ev);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		stopFlingAtEdge(dy, child, target, type);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed,
							   int dxUnconsumed, int dyUnconsumed, int type) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
		stopFlingAtEdge(dyUnconsumed, child, target, type);
	}

	/**
	 * 非TYPE_TOUCH状态下，AppBarLayout滚动到顶部或底部时停止嵌套滚动
	 */
	public final void stopFlingAtEdge(int dy, AppBarLayout child, View target, int type) {
		if (type == ViewCompat.TYPE_NON_TOUCH) {
			final int curOffset = getTopAndBottomOffset();
			// Offset 0 is fully expanded and -getTotalScrollRange() fully collapsed, so a fling
			// toward expanding (dy < 0) stops at the top and one toward collapsing at the bottom;
			// e.g. range 300 stops at offset -300.
			if ((dy < 0 && curOffset == 0) || (dy > 0 && curOffset == -child.getTotalScrollRange())) {
				ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
			}
		}
	}

}

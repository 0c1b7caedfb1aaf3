/*
 * Pull-to-refresh header that inflates one layout holding three icons (normal, ready and an
 * animated refreshing one), a status line and a tips line, and drives them from swipe-to-load
 * trigger callbacks. Most callbacks change icons and text, then each forwards to the optional
 * swipeTrigger or swipeRefreshTrigger delegate; onMove also feeds moveListener first. canReset
 * links the callbacks: once a pull passes triggerHeight, dragging back keeps the release prompt
 * until onComplete or onReset. onComplete stores lastRefreshTime, which onPrepare turns into the
 * elapsed-time tip, and setVisiableHeight resizes the container and stretches the bottom spacer
 * past normal height.
 */
package com.elnoro.baselibrary.refresh.stagged.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.google.android.material.datepicker.a_2;
import com.bralefen.R;
import com.peiliao.utils.DisplayUtils;
import com.peiliao.utils.StringUtilsLite;
import com.peiliao.views.listview.header.AbsRefreshHeader;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class RecyclerViewHeader extends AbsRefreshHeader implements SwipeRefreshTrigger, SwipeTrigger {

	/**
	 * Distance at which the pull rate in onMove reaches 1, scaling and fading the icons.
	 */
	public static final int triggerHeightDp = DisplayUtils.dp2px(70.0F);
	/**
	 * Pull distance that switches between the release prompt and the pull prompt; initView sets it
	 * from the same dp2px(70.0F) value as triggerHeightDp.
	 */
	public int triggerHeight;

	public Context context = null;
	public LinearLayout container = null;

	public ImageView normalImage = null;
	public ImageView readyImage = null;
	public ImageView refreshImage = null;
	public AnimationDrawable refreshAnimation = null;
	public View bottomView = null;
	public boolean isShrinking = false;

	public LinearLayout.LayoutParams containerParams = null;
	public LinearLayout.LayoutParams bottomViewParams = null;
	public long lastRefreshTime;
	public LinearLayout tipsLayout = null;
	public TextView statusTv = null;
	public TextView tipsContentTv = null;
	/**
	 * Cleared when a pull passes triggerHeight and set again by onComplete and onReset, so the
	 * pull-back branch of onMove runs only before the threshold has been crossed.
	 */
	public boolean canReset = true;

	public SwipeRefreshTrigger swipeRefreshTrigger;
	public SwipeTrigger swipeTrigger;

	public MoveListener moveListener;

	public RecyclerViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public final void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with a null root leaves the container without layout params, so they are set
		// here; setVisiableHeight later casts them to LinearLayout.LayoutParams.
		container = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(lp);
		normalImage = container.findViewById(R.id.img_normal);
		refreshImage = container.findViewById(R.id.img_refresh);
		readyImage = container.findViewById(R.id.img_ready);
		bottomView = container.findViewById(R.id.view_bottom);
		tipsLayout = (LinearLayout) container.findViewById(R.id.layout_tips);
		statusTv = (TextView) container.findViewById(R.id.tv_status); // 正在刷新
		tipsContentTv = (TextView) container.findViewById(R.id.tv_tips); // 刷新提示

		normalImage.setBackgroundResource(R.drawable.ic_refresh1);
		readyImage.setBackgroundResource(R.drawable.ic_refresh1);

		AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
		// The drawable of img_refresh must be an AnimationDrawable or this cast fails during
		// construction; onRefresh starts it, onMove and onReset stop it.
		refreshAnimation = (AnimationDrawable) refreshImage.getDrawable();

		addView(container);
		this.setGravity(Gravity.TOP);
		this.triggerHeight = DisplayUtils.dp2px(70.0F);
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
		return statusTv;
	}

	@Override
	public void setVisiableHeight(int height) {
		// Negative heights and calls before the container exists are ignored, and an unchanged
		// height returns early without touching layout params.
		if (height < 0 || container == null) {
			return;
		}
		if (visiableHeight == height) {
			return;
		}
		if (getVisiableHeight() < height) {
			isShrinking = false;
		} else {
			isShrinking = true;
		}

		visiableHeight = height;

		if (containerParams == null) {
			containerParams = (LinearLayout.LayoutParams) container.getLayoutParams();
		}
		containerParams.height = visiableHeight;
		container.setLayoutParams(containerParams);
		// Above the normal header height the excess goes to the bottom spacer, e.g. normal height
		// 200 and new height 260 give a spacer of 60.
		if (visiableHeight >= getHeaderNormalHeight()) {
			if (bottomViewParams == null) {
				bottomViewParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			bottomViewParams.height = visiableHeight - getHeaderNormalHeight();
			bottomView.setLayoutParams(bottomViewParams);
		}
		// A shrink can jump from above normal height to below it and skip the branch above, so the
		// spacer is zeroed here; going 260 to 150 would otherwise keep 60.
		if (isShrinking && visiableHeight <= getHeaderNormalHeight()) {
			if (bottomViewParams == null) {
				bottomViewParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			if (bottomViewParams.height > 0) {
				bottomViewParams.height = 0;
				bottomView.setLayoutParams(bottomViewParams);
			}
		}

	}


	@Override
	public void onComplete() {
		// Shows the refreshing icon without starting its animation, re-arms canReset and records
		// the time the next onPrepare reports.
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);

		statusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
		canReset = true;

		lastRefreshTime = System.currentTimeMillis();

		if (swipeTrigger != null) {
			swipeTrigger.onComplete();
		}
	}

	@Override
	public void onMove(int y, boolean isComplete, boolean automatic) {
		if (moveListener != null) {
			moveListener.onMove(y, isComplete, automatic);
		}
		if (!isComplete) { // unfinished
			float rate;
			// rate is the pull fraction capped at 1; with triggerHeightDp 210, y 105 gives 0.5 and
			// y 300 gives 1.
			if (y > triggerHeightDp) {
				rate = 1;
			} else {
				rate = y / (float) triggerHeightDp;
			}
			// Both heights hold the same value, so here rate is always 1 and the normal icon shows
			// at full size; y exactly equal to triggerHeight matches neither branch and leaves the
			// current state.
			if (y > triggerHeight) {
				normalImage.setVisibility(View.VISIBLE);
				normalImage.setAlpha(rate);
				normalImage.setScaleX(rate);
				normalImage.setScaleY(rate);
				readyImage.setVisibility(View.INVISIBLE);
				refreshImage.setVisibility(View.INVISIBLE);
				refreshAnimation.stop();
				statusTv.setText(StringUtilsLite.getString(R.string.listview_loosen_refresh));
				canReset = false;
			} else if ((y < triggerHeight) & canReset) {
				normalImage.setVisibility(View.INVISIBLE);
				readyImage.setVisibility(View.VISIBLE);
				readyImage.setAlpha(rate);
				readyImage.setScaleX(rate);
				readyImage.setScaleY(rate);
				refreshImage.setVisibility(View.INVISIBLE);
				refreshAnimation.stop();
				statusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
			}
		}

		if (swipeTrigger != null) {
			swipeTrigger.onMove(y, isComplete, automatic);
		}
	}

	@Override
	public void onPrepare() {
		String timeStr = "";
		long currentTime = System.currentTimeMillis();
		if (lastRefreshTime > 0) {
			long delta = currentTime - lastRefreshTime;
			// Under 10 s gives "just now", 10 to 59 s seconds, 1 to 59 min minutes, under 24 h
			// hours, else a date; e.g. delta 125000 ms is 125 s, fails the seconds test and gives
			// 2 minutes.
			if ((delta / 1000) < 10 && (delta / 1000) >= 0) {
				timeStr = StringUtilsLite.getString(R.string.utils_just_now);
			} else if ((delta / 1000) < 60 && (delta / 1000) > 0) {
				timeStr = StringUtilsLite.getString(R.string.utils_second_before, (int) (delta % (60 * 1000) / 1000));
			} else if ((delta / (60 * 1000)) < 60 && (delta / (60 * 1000)) > 0) {
				timeStr = StringUtilsLite.getString(R.string.utils_min_before, (int) (delta % (60 * 60 * 1000) / (60 * 1000)));
			} else if ((delta / (60 * 60 * 1000)) < 24 && (delta / (60 * 60 * 1000)) >= 0) {
				timeStr = StringUtilsLite.getString(R.string.utils_hour_before, (int) (delta / (60 * 60 * 1000)));
			} else {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				ParsePosition pos = new ParsePosition(0);
				if (lastRefreshTime == 0) {
					long time = currentTime;
					timeStr = a_2.a(time, sf);
				} else {
					long time = lastRefreshTime;
					timeStr = a_2.a(time, sf);
				}

			}
		}
		getTipsContentTv().setText(timeStr);
		if (swipeTrigger != null) {
			swipeTrigger.onPrepare();
		}
	}

	@Override
	public void onRefresh() {
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		refreshAnimation.start();
		statusTv.setText(StringUtilsLite.getString(R.string.listview_refreshing));
		if (swipeRefreshTrigger != null) {
			swipeRefreshTrigger.onRefresh();
		}
	}

	@Override
	public void onRelease() {
		if (swipeTrigger != null) {
			swipeTrigger.onRelease();
		}
	}

	@Override
	public void onReset() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		statusTv.setText(StringUtilsLite.getString(R.string.listview_pull_refresh));
		refreshAnimation.stop();
		canReset = true;
		if (swipeTrigger != null) {
			swipeTrigger.onReset();
		}
	}

	public void setOnMoveListener(MoveListener moveListener) {
		this.moveListener = moveListener;
	}

	@Override
	public void setShowTips(boolean showTips) {
		if (!showTips) {
			tipsLayout.setVisibility(View.GONE);
		}
	}

	public void setSwipeRefreshTrigger(SwipeRefreshTrigger swipeRefreshTrigger) {
		this.swipeRefreshTrigger = swipeRefreshTrigger;
	}

	public void setSwipeTriger(SwipeTrigger swipeTrigger) {
		this.swipeTrigger = swipeTrigger;
	}

	public interface MoveListener {
		void onMove(int value, boolean isFinished, boolean automatic);
	}
}

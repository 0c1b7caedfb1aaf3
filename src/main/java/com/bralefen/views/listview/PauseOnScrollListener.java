package com.bralefen.views.listview;

import android.widget.AbsListView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Pauses the Fresco image pipeline while the list scrolls and resumes it when idle. Every event is
 * then forwarded to the optional wrapped listener.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	private final AbsListView.OnScrollListener externalListener;
	private final boolean pauseOnScroll;
	private final boolean pauseOnFling;

	/**
	 * Constructor
	 * 
	 * @param pauseOnScroll
	 *            Whether to pause the Fresco image pipeline during scrolling (on touch scrolling)
	 * @param pauseOnFling
	 *            Whether to pause the Fresco image pipeline during fling scrolling
	 */
	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
		this(pauseOnScroll, pauseOnFling, null);
	}

	/**
	 * Constructor
	 * 
	 * @param pauseOnScroll
	 *            Whether to pause the Fresco image pipeline during scrolling (on touch scrolling)
	 * @param pauseOnFling
	 *            Whether to pause the Fresco image pipeline during fling scrolling
	 * @param customListener
	 *            Your custom {@link AbsListView.OnScrollListener} for AbsListView
	 */
	public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		externalListener = customListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Idle always resumes, whatever the flags are, so a pause from either kind of scroll
			// ends when movement stops.
			Fresco.getImagePipeline().resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (pauseOnScroll) {
				Fresco.getImagePipeline().pause();
			}
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (pauseOnFling) {
				Fresco.getImagePipeline().pause();
			}
			break;
		}
		// The wrapped listener is called after the pipeline state has already changed.
		if (externalListener != null) {
			externalListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (externalListener != null) {
			externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

}

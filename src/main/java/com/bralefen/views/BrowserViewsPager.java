/*
 * Pages through a caller-supplied list of views in a ViewPager and shows one dot per view as a
 * page indicator. initOrUpdateViews stores the list, rebuilds the dots, attaches or refreshes the
 * inner adapter, and installs a page-change listener. That listener turns each raw pager position
 * back into a list index before updating the dots and calling the optional listeners. When
 * canBecircle is set, the adapter reports a huge page count and every position wraps modulo the
 * list size, so swiping never reaches an end. In that mode setCurrentItem reads the list, so
 * initOrUpdateViews must have run first.
 */
package com.bralefen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.baseui.R;
import com.bralefen.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowserViewsPager extends FrameLayout {
	private OnBrowserViewPagerItemClickListner mOnBrowserViewPagerItemClickListner;
	private Context mContext;
	private ViewPager mViewPager;
	private BrowsePagerAdapter mAdapter;
	/**
	 * Read by the adapter, the dot code and the page listener; initOrUpdateViews stores the
	 * caller's own list object, so removeLastView also shortens the caller's list.
	 */
	private List<View> views;
	private LinearLayout mPointContainer;
	/**
	 * Holds one dot per view at the same index as its view; it stays empty while only one view is
	 * shown, which is how changePage knows to do nothing.
	 */
	private ArrayList<View> mPoints =  new ArrayList<>();
	private boolean canBecircle;
	/**
	 * Index of the dot drawn as selected right after the dots are rebuilt; -1 skips that step.
	 */
	private int firstIndex = 0;
	private OnPageScrolledListener onPageScrolledListener;//给ViewPager添加滑动时改变的listener
	private OnPageSelectedListener onPageSelectedListener;//换页时改变View的状态
	private OnPageScrollStateChangedListener onPageScrollStateChangedListener;//滚动懂换过程中的动作

	public BrowserViewsPager(Context context) {
		super(context);
		init();
	}

	public BrowserViewsPager(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public BrowserViewsPager(Context context, AttributeSet attributeSet,
			int defStyle) {
		super(context, attributeSet, defStyle);
		init();
	}
	
	public void setOnPageScrolledListener(OnPageScrolledListener onPageScrolledListener) {
		this.onPageScrolledListener = onPageScrolledListener;
	}

	public void setOnPageScrollStateChangedListener(OnPageScrollStateChangedListener onPageScrollStateChangedListener) {
		this.onPageScrollStateChangedListener = onPageScrollStateChangedListener;
	}

	public void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
		this.onPageSelectedListener = onPageSelectedListener;
	}
	private void init() {
		mContext = getContext();
		LayoutInflater.from(mContext).inflate(R.layout.views_pager_browser_layout, this, true);
		mViewPager = findViewById(R.id.views_pager_browser_viewpager);
		mPointContainer = findViewById(R.id.point_container);
		mAdapter = new BrowsePagerAdapter();
	}

	/**
	 * Rebuilds the dots from scratch, so calling it again never piles up duplicates: each dot is a
	 * plain View sized 2dp square, with a right margin of the same width as spacing.
	 */
	private void addPoint() {
		int width;
		clearPoint();
		float density = this.getResources().getDisplayMetrics().density;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DisplayUtils.dip2px(2.0F) + 0.5F),
				 width = (int) (DisplayUtils.dip2px(2.0F) + 0.5F));
		params.rightMargin = width;
		for (int i = 0; i < views.size(); i++) {
			View point = new View(getContext());
			point.setBackgroundResource(R.drawable.oval_un_choose_bingbing);
			mPoints.add(point);
			mPointContainer.addView(point, params);

		}
		if (firstIndex != -1) {
			mPoints.get(firstIndex).setBackgroundResource(R.drawable.oval_choose);
		}

	}
	
	public void clearPoint() {
		mPointContainer.removeAllViews();
		mPoints.clear();
	}

	private void changePage(int posion) {
		if (mPoints == null) {
			return;
		}
		// With a single view no dots are built, so this stops the lookup below from indexing an
		// empty or short list.
		if (mPoints.size() < views.size()){
			return;
		}
		if (mPoints.size() <= 0){
			return;
		}
		// posion must already be a list index (0 to size-1), not a raw pager position; callers
		// reduce it with % views.size().
		mPoints.get(posion).setBackgroundResource(R.drawable.oval_choose);// 选中的圆点
		for (int i = 0; i < mPoints.size(); i++) {
			if (i != posion) {// 没有被选中圆点
				mPoints.get(i).setBackgroundResource(R.drawable.oval_un_choose_bingbing);
			}
		}
	}

	public void setCanBecircle(boolean state) {
		canBecircle = state;
	}

	/**
	 * In loop mode the index is shifted by 128 full rounds, e.g. 3 views and index 1 give item
	 * 385, and 385 % 3 = 1.
	 */
	public void setCurrentItem(int index) {
		mViewPager.setCurrentItem(canBecircle ? index + views.size() * 128 : index);
	}

	public class BrowsePagerAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		@Override
		public int getCount() {
			if (views != null) {
				// Integer.MAX_VALUE pages let the loop mode keep swiping; positions are mapped
				// back to real views with %.
				if (canBecircle) {
					return Integer.MAX_VALUE;
				}
				else {
					return views.size();
				}
			}
			else {
				return 0;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same View objects serve many pager positions, e.g. with 3 views positions 2, 5
			// and 8 all use views.get(2).
			int index = position % views.size();
			// When every view is already attached, the one being reused is detached first so it
			// can be added again.
			if (container.getChildCount() == views.size()) {
				container.removeView(views.get(index));
			}
			// addView throws IllegalStateException if the view still has a parent, so it is
			// detached and added again.
			try {
				container.addView(views.get(index), 0);
			} catch (IllegalStateException e) {
				container.removeView(views.get(index));
				container.addView(views.get(index), 0);
			}
			return views.get(index);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(container);
		}
	}

	/**
	 * 初始化或更新Viewpagerview
	 * */
	public void initOrUpdateViews(List<View> list) {
		if (list == null) {
			return;
		}
		if (list.size() == 0) {
			return;
		}
		// Null or empty lists are ignored above, so the list kept here always has at least one
		// view.
		views = list;
		if (views.size() > 1) {// 加载小圆点
			addPoint();
		}
		if (mViewPager.getAdapter() == null) {
			mViewPager.setAdapter(mAdapter);
		}
		else {
			mViewPager.getAdapter().notifyDataSetChanged();
		}
		if (canBecircle) {
			// Starting at views.size() * 128 lands on list index 0 and leaves 128 rounds of pages
			// to the left, so the user can also swipe backwards at once.
			mViewPager.setCurrentItem(views.size() * 128);// 一开始就设置当前页
		}
		// Each call replaces the previous listener rather than adding a second one.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int postion) {
				// Listeners get list indices, not raw pager positions: with 4 views, pager
				// position 513 is reported as 1.
				changePage(postion % views.size());
				if (onPageSelectedListener != null) {
					onPageSelectedListener.onPageSelected(postion % views.size());
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (onPageScrolledListener != null) {
					onPageScrolledListener.onPageScrolled(position % views.size(),positionOffset,positionOffsetPixels);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				if (onPageScrollStateChangedListener != null) {
					onPageScrollStateChangedListener.onPageScrollStateChanged(state);
				}
				
			}
		});
	}

	/**
	 * 移除最后一项
	 * */
	public void removeLastView() {
		if (views == null) {
			return;
		}
		// At least one view is always kept; with one view left nothing is removed.
		if (views.size() <= 1) {
			return;
		}
		views.remove(views.size() - 1);
		// One view left means no dots, matching initOrUpdateViews.
		if (views.size() > 1) {
			addPoint();
		} else {
			clearPoint();
		}
		mAdapter.notifyDataSetChanged();
		// Rebuilding the dots resets the highlight to firstIndex, so the current page's dot is
		// selected again here.
		changePage(mViewPager.getCurrentItem() % views.size());
	}

	public void setItemClickListner(OnBrowserViewPagerItemClickListner mOnBrowserViewPagerItemClickListner) {
		this.mOnBrowserViewPagerItemClickListner = mOnBrowserViewPagerItemClickListner;
	}

	public interface OnBrowserViewPagerItemClickListner {
		void onItemClickListner(View view, int position);
	}
	public interface OnPageScrolledListener{
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	}
	public interface OnPageSelectedListener{
		void onPageSelected(int position);
	}
	public interface OnPageScrollStateChangedListener{
		void onPageScrollStateChanged(int state);
	}
	public List<View> getList() {
		return views;
	}
}

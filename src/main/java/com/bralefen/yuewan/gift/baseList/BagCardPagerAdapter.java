/*
 * Pages a ViewPager over a list of GiftPageData. instantiateItem builds one BagListPageHolder per
 * page and stores it in holderMap under the page's pageIndex, and destroyItem drops that entry.
 * setItems swaps the list, has every page rebuilt through POSITION_NONE, and pushes the new data
 * into holders that are still mapped. setPrimaryItem, updateDataNotiify and getTargetView all
 * reach live pages through that map.
 */
package com.bralefen.yuewan.gift.baseList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bralefen.views.adapter.PositionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BagCardPagerAdapter extends PagerAdapter {
	public List<GiftPageData> datas = new ArrayList<>();

	private GiftPageListener pageListener;
	private int screenWidth;
	/**
	 * Keyed by GiftPageData.pageIndex, not by adapter position, so lookups by position must go
	 * through getItem first.
	 */
	private Map<Integer, BagListPageHolder> holderMap;
	/**
	 * Last position passed to setPrimaryItem; it is 0 until the first call.
	 */
	private int position;

	public BagCardPagerAdapter(int screenWidth, GiftPageListener listener) {
		this.screenWidth = screenWidth;
		this.pageListener = listener;
		holderMap = new HashMap<>();
	}


	public GiftPageData getItem(int position) {
		if (position >= 0 && position < datas.size()) {
			return datas.get(position);
		}
		return null;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
		ViewGroup viewGroup = (ViewGroup) object;
		((ViewGroup) container).removeView(viewGroup);
		// After setItems shrinks the list, an old position can be past the end. The view is still
		// removed, but no map entry can be found for it by position.
		if (datas.size() <= position) {
			return;
		}
		GiftPageData data = datas.get(position);
		holderMap.remove(data.pageIndex);
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull View container, int position) {
		GiftPageData data = datas.get(position);
		PositionInfo info = new PositionInfo();
		info.setPosition(position);
		BagListPageHolder holder = new BagListPageHolder(screenWidth);
		holder.setListener(pageListener);
		View view = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), (ViewGroup) container, false);
		holder.bindView(view);
		// onCreate reads the bound view and the listener, so it must follow setListener and
		// bindView; the flag is always 0 here.
		holder.onCreate(0);
		holder.onSetValues(data, info);
		((ViewGroup) container).addView(view);
		// The tag lets code holding only the page view get its holder back.
		view.setTag(holder);
		holderMap.put(data.pageIndex, holder);
		return view;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and recreate all pages,
		// not only the changed ones.
		return POSITION_NONE;
	}

	public void setItems(List<GiftPageData> list) {
		datas = list;
		notifyDataSetChanged();
		//不需要刷新position后刷新
		for (int i = 0; i < datas.size(); i++) {
			GiftPageData giftPageData = datas.get(i);
			BagListPageHolder holder = getHolder(i);
			if (holder != null) {
				holder.onSetValues(giftPageData, new PositionInfo());
			}
		}
	}

	/**
	 * The argument is an adapter position, despite its name, and it is mapped to the page's
	 * pageIndex before the lookup. The result is null for an out-of-range position or for a page
	 * that is not instantiated.
	 */
	public BagListPageHolder getHolder(int pageIndex) {
		GiftPageData item = getItem(pageIndex);
		if (item != null) {
			return holderMap.get(item.pageIndex);
		}
		return null;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Recorded before the null check, so getCurPosition follows the shown page even when its
		// holder is missing.
		this.position = position;
		BagListPageHolder holder = getHolder(position);
		GiftPageData item = getItem(position);
		if (item == null || holder == null) {
			return;
		}
		holder.updateSelectState(item);
	}

	public int getCurPosition() {
		return position;
	}


	/**
	 * The lookup uses the page's own pageIndex, so only a live page is updated. Other pages pick
	 * up the state through onSetValues when they are next created.
	 */
	public void updateDataNotiify(GiftPageData pageData) {
		BagListPageHolder pageListHolder = holderMap.get(pageData.pageIndex);
		if (pageListHolder != null) {
			pageListHolder.updateSelectState(pageData);
		}
	}

	/**
	 * Here pageIndex is the map key, not an adapter position.
	 */
	public View getTargetView(int pageIndex, int itemIndex) {
		BagListPageHolder holder = holderMap.get(pageIndex);
		if (holder != null) {
			return holder.getTargetView(itemIndex);
		}
		return null;
	}

}

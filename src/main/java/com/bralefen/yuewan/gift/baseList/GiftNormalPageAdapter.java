/*
 * Pages the gift content pager: each GiftPageData becomes one page, whose view and holder are
 * built fresh in instantiateItem and dropped in destroyItem. Live holders are found by page index,
 * so selection updates reach only pages that currently exist. Updates for pages not on screen are
 * dropped, and setPrimaryItem reapplies a page's stored state when that page becomes current.
 */
package com.bralefen.yuewan.gift.baseList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bralefen.views.adapter.HeaderEasyAdapter;
import com.bralefen.views.adapter.PositionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNormalPageAdapter extends PagerAdapter {
    public List<GiftPageData> datas = new ArrayList<>();

    private GiftPageListener pageListener;
    /**
     * Holders of instantiated pages, keyed by GiftPageData.pageIndex; bindData sets pageIndex
     * equal to the adapter position.
     */
    private Map<Integer, GiftListPageHolder> holderMap;
    private int screenWidth;
    /**
     * Position last made primary by the pager.
     */
    private int position;

    public GiftNormalPageAdapter(int width, GiftPageListener l) {
        screenWidth = width;
        pageListener = l;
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

    @NonNull
    @Override
    public Object instantiateItem(@NonNull View container, int position) {
        GiftPageData item = datas.get(position);
        PositionInfo info = new PositionInfo();
        info.setPosition(position);

        // No holder is reused: each instantiation inflates a new view and binds the page's data.
        GiftListPageHolder holder = new GiftListPageHolder(screenWidth);
        holder.setListener(pageListener);
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View view = layoutInflater.inflate(holder.getLayoutId(), (ViewGroup) container, false);
        holder.bindView(view);
        holder.onCreate(0);
        holder.onSetValues(item, info);

        ((ViewGroup) container).addView(view);
        view.setTag(holder);

        holderMap.put(item.pageIndex, holder);
        return view;
    }

    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ViewGroup page = (ViewGroup) object;
        ViewGroup pager = (ViewGroup) container;
        pager.removeView(page);
        GiftPageData item = datas.get(position);
        // Removing the holder makes later updates for this page do nothing until the page is
        // instantiated again.
        holderMap.remove(item.pageIndex);
    }

    public void setItems(List<GiftPageData> items) {
        datas = items;
        // Existing holders are rebound to the new data at their positions, since the pager may
        // keep its current views.
        notifyDataSetChanged();

        for (int i = 0; i < datas.size(); i++) {
            GiftPageData item = datas.get(i);
            GiftListPageHolder holder = getHolder(i);
            if (holder != null) {
                holder.onSetValues(item, new PositionInfo());
            }
        }
    }

    public HeaderEasyAdapter getAdapter() {
        // Returns the list adapter of page 0 only, or null when that page is not instantiated.
        if (holderMap.get(0) != null) {
            return holderMap.get(0).getAdapter();
        }
        return null;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Reapplies the stored selection state whenever a page becomes primary, so a selection set
        // while the page had no holder still shows.
        this.position = position;
        GiftListPageHolder oldholder = getHolder(position);
        GiftPageData item = getItem(position);
        if (item != null && oldholder != null) {
            oldholder.updateSelectState(item);
        }
    }

    public int getCurPosition() {
        return position;
    }

    public View getTargetView(int pageIndex, int position) {
        GiftListPageHolder holder = holderMap.get(pageIndex);
        if (holder != null) {
            return holder.getTargetView(position);
        }
        return null;
    }

    public GiftListPageHolder getHolder(int position) {
        GiftPageData data = getItem(position);
        if (data != null) {
            return holderMap.get(data.pageIndex);
        }
        return null;
    }

    public void updateDataNotiify(GiftPageData data) {
        GiftListPageHolder holder = holderMap.get(data.pageIndex);
        if (holder != null) {
            holder.updateSelectState(data);
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the tab strip's own pager, so this pager's titles are empty.
        return "";
    }

}

/*
 * Shows a backpack as pages, one page per inner item list, each page a BackpackPanelView whose
 * BackpackRecyclerView lists that page's items. bundlePortBackpackData copies the lists into
 * mPortBackpackList. The adapter then rebuilds every page, and setPrimaryItem keeps the current
 * page's recycler in mCurrentBackpackRecyclerView. getChildView, reset and updateBackpackCooling
 * act only on that recycler. Within this class only setLandScape attaches the adapter. The
 * callback has to be set before pages are built, because each page receives it when it is created.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bralefen.detail.gift.BackpackPanelView;
import com.bralefen.detail.gift.BackpackRecyclerView;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.Category;

import java.util.ArrayList;
import java.util.List;

public class BackpackViewPager extends GiftBaseViewPager {

    private Context mContext;
    private BackpackRecyclerView mCurrentBackpackRecyclerView;
    /**
     * Outer list is the pages, inner list the items on one page; it is cleared and refilled in
     * place, so the adapter always reads this same instance.
     */
    private final List<List<BackpackItem>> mPortBackpackList = new ArrayList<>();
    private int platform;
    /**
     * Handed to each page's recycler view inside instantiateItem, so pages built before a new
     * listener is set keep the old one until the pager rebuilds them.
     */
    private BackpackPagerView.BackpackPagerCallBackListener mBackpackPagerCallBack;

    public BackpackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BackpackViewPager(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    /**
     * The category list is not read; the call only makes the adapter rebuild its pages from
     * mPortBackpackList.
     */
    public void bundleLandBackpackData(List<Category> list) {
        mPortPagerAdapter.notifyDataSetChanged();
    }

    public void bundlePortBackpackData(List<List<BackpackItem>> list) {
        mPortBackpackList.clear();
        // A null list leaves the pager with zero pages rather than failing.
        if (list != null) {
            mPortBackpackList.addAll(list);
        }
        mPortPagerAdapter.notifyDataSetChanged();

    }

    public View getChildView() {
        // Null until the adapter has marked a primary page, for example before any data or adapter
        // is attached.
        return mCurrentBackpackRecyclerView == null ? null : mCurrentBackpackRecyclerView.getSelectedView();
    }

    public void notifyDataSetChanged() {
        mPortPagerAdapter.notifyDataSetChanged();
    }

    private PagerAdapter mPortPagerAdapter = new PagerAdapter() {
        @Override
        public void destroyItem(View container, int position, Object object) {
            // The object is the BackpackPanelView returned by instantiateItem, so the cast holds
            // for every page this adapter creates.
            BackpackPanelView backpackPanelView = (BackpackPanelView) object;
            ((GiftBaseViewPager) container).removeView(backpackPanelView);
        }

        @Override
        public int getCount() {
            return mPortBackpackList == null ? 0 : mPortBackpackList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on each
            // notifyDataSetChanged, which is how new lists reach pages already on screen.
            return POSITION_NONE;
        }

        public View getPrimaryItem() {
            return mCurrentBackpackRecyclerView;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            BackpackPanelView backpackPanelView = new BackpackPanelView(mContext);
            BackpackRecyclerView backpackRecyclerView = backpackPanelView.getBackpackRecyclerView();
            backpackRecyclerView.setHasFixedSize(true);
            // The page index is kept as the recycler's tag.
            backpackRecyclerView.setTag(position);

            // Skips filling the page when the index is beyond the current list, leaving an empty
            // panel.
            if (position < mPortBackpackList.size()) {
                backpackPanelView.setBackpackList(mPortBackpackList.get(position));
            }
            backpackRecyclerView.setBackpackCallBack(mBackpackPagerCallBack);
            ((BackpackViewPager) container).addView(backpackPanelView);
            return backpackPanelView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The pager calls this with the page it treats as current; its recycler becomes the
            // target of getChildView, reset and updateBackpackCooling.
            mCurrentBackpackRecyclerView = object == null ? null : ((BackpackPanelView) object).getBackpackRecyclerView();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the panel view itself, so identity is the whole test.
            return view == object;
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With no pages attached at position 0 the pager refuses the event, leaving the touch to
        // other views.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            return false;
        }
        return super.onTouchEvent(ev);
    }


    /**
     * With isClearData true all pages are dropped; in every case the current recycler, if any, is
     * reset with the same flag.
     */
    public void reset(boolean isClearData) {
        if (isClearData) {
            mPortBackpackList.clear();
            mPortPagerAdapter.notifyDataSetChanged();
        }
        if (mCurrentBackpackRecyclerView != null) {
            mCurrentBackpackRecyclerView.reset(isClearData);
        }
    }

    public void setLandScape(boolean isLand) {
        // isLand is not read; both orientations get the same adapter.
        setAdapter(mPortPagerAdapter);
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    /**
     * Refreshes only the visible page's recycler; other pages pick up changes when they are
     * rebuilt.
     */
    public void updateBackpackCooling() {
        if (mCurrentBackpackRecyclerView != null) {
            mCurrentBackpackRecyclerView.notifyDataSetChanged();
        }
    }

    public void setBackpackPagerCallBack(BackpackPagerView.BackpackPagerCallBackListener backpackPagerCallBack) {
        mBackpackPagerCallBack = backpackPagerCallBack;
    }
}

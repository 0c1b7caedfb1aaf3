/*
 * Shows the gift backpack as a tab strip over a pager, with loading, error and empty views, and
 * passes user actions on to a BackpackPagerCallBack. bundleData takes loaded BackpackData, marks
 * the incoming item as selected, gives the portrait and landscape lists to the pager, lays out the
 * tabs through updateLandscape and starts the cooldown poll. stopCoolPolling ends that poll. Pager
 * events reach the callback only after setBackpackCallBack installs the forwarding listener, which
 * adds the current platform when an item is selected. The cooldown helper's timer thread reads the
 * data through getBackpackData.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.detail.gift.BackpackManager;
import com.bralefen.detail.gift.callback.BackpackPagerCallBack;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.backpack.BackpackData;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.Category;
import com.bralefen.detail.view.LoadingView;

import java.util.List;

public class BackpackPagerView extends RelativeLayout implements View.OnClickListener{
    /**
     * Static, so each bundleData call overwrites it for every instance.
     */
    public static String mRoomId;

    /**
     * Built during field initialization, before init runs; the helper only keeps a weak reference
     * to this view.
     */
    private final BackpackItemCoolHelper mCoolHelper = new BackpackItemCoolHelper(BackpackPagerView.this);

    public interface BackpackPagerCallBackListener {
        public void reset();
        public void  bindBackpackRect(Rect rect);
        public void selectBackpackItem(BackpackItem item);
        public void unSelectBackpackItem(BackpackItem item);
        //若出现回退、重置情况，更新发送按钮文案
        public void unSelectBackpackItem();
        public void selectPage(int position, int sum);
    }

    private BackpackSlidingTabStrip mBackpackSlidingTab;
    private BackpackViewPager mBackpackViewPager;
    private LoadingView mBackpackLoadingView;
    private View mBackpackErrorView;
    private View mEmptView;
    /**
     * Set by showLayout and sent along with item selection events; starts at 1.
     */
    private int platform = 1;
    private BackpackPagerCallBack mBackpackPagerCallBack;
    /**
     * volatile because the cooldown timer thread reads it through getBackpackData while bundleData
     * replaces it on the UI thread.
     */
    private volatile BackpackData mBackpackData;

    public BackpackPagerView(Context context) {
        super(context);
        init(context);
    }

    public BackpackPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BackpackPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.backpack_pager_view_layout, this);
        mBackpackViewPager = findViewById(R.id.backpack_view_pager);
        mBackpackViewPager.setLandScape(false);

        mBackpackSlidingTab = findViewById(R.id.backpack_tabs);
        mBackpackSlidingTab.setOnPageChangeListener(mOnPageChangeListener);
        /**
         * 点击同一个标题的时候, 重置背包视图
         */
        mBackpackSlidingTab.setOnPagerTitleItemClickListener(new GiftPagerSlidingTabStrip.OnPagerTitleItemClickListener() {
            @Override
            public void onSingleClickItem(int clickItem) {
                mBackpackViewPager.reset(false);
                mBackpackViewPager.setVisibility(View.VISIBLE);
                if (mBackpackPagerCallBack != null) {
                    Category s = mBackpackSlidingTab.getSelectTabModel();
                    if (s != null) {
                        mBackpackPagerCallBack.onPageSelected(s.indicatorIndex, s.size);
                    }
                }
            }
        });

        mBackpackLoadingView = findViewById(R.id.backpack_loading);
        mBackpackErrorView = findViewById(R.id.backpack_load_error);
        mEmptView = findViewById(R.id.back_pack_category_empty);
        mBackpackLoadingView.setOnClickListener(this);
        mBackpackErrorView.setOnClickListener(this);
    }

    //数据加载
    public BackpackItem bundleData(BackpackData data, BackpackItem item, boolean landscape, String roomId) {
        mRoomId = roomId;
        mBackpackLoadingView.setVisibility(GONE);
        BackpackItem selectItem = null;
        if (data == null) {
            mBackpackErrorView.setVisibility(VISIBLE);
            return null;
        } else {
            mBackpackData = data;
            List<Category> adapterCategory = data.category;
            /**
             * 将传入的礼物item在背包中标记为选中
             */
            if (adapterCategory != null && item != null) {
                // The inner break stops at the first match in each category, but the outer loop
                // goes on, so equal items in several categories are all marked and the last one is
                // returned.
                for (Category category: adapterCategory) {
                    List<BackpackItem> itemList = category.landBackpackItems;
                    if (itemList == null) {
                        continue;
                    }
                    for (BackpackItem backpackItem : itemList) {
                        if (backpackItem.equals(item)) {
                            backpackItem.setSelected(true);
                            selectItem = backpackItem;
                            break;
                        }
                    }
                }
            }

            //给portBackPack界面绑定数据
            List<List<BackpackItem>> portraitItemList = data.getPortBackpackItemList();
            mBackpackViewPager.bundlePortBackpackData(portraitItemList);

            mBackpackViewPager.bundleLandBackpackData(adapterCategory);
        }

        // Hides an error view that an earlier failed load may have left visible.
        mBackpackErrorView.setVisibility(GONE);
        updateLandscape(landscape);

        // performPolling cancels any earlier timer, so reloading data keeps a single poll running.
        mCoolHelper.performPolling();
        return selectItem;
    }

    //数据刷新
    public void notifyDataChange() {
        if (mBackpackViewPager != null) {
            mBackpackViewPager.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        // Only the error view triggers a retry; clicks on the loading view are only tracked. The
        // loading view stays visible until the next bundleData hides it.
        if (v.getId() == R.id.backpack_load_error) {
            mBackpackLoadingView.setVisibility(VISIBLE);
            mBackpackErrorView.setVisibility(GONE);

            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.retryLoadBackpack();
            }
        }
    }

    //返回上一级==true，返回首级=false
    public void reset(boolean goTwoLevel) {
        mBackpackViewPager.reset(goTwoLevel);

        if (mBackpackPagerCallBack != null) {
            mBackpackPagerCallBack.resetSendButton();
        }
        mBackpackErrorView.setVisibility(GONE);
        mBackpackLoadingView.setVisibility(VISIBLE);
    }


    /**
     * Goes up one level by passing true to reset.
     */
    public void dismiss() {
        reset(true);
    }

    public BackpackData getBackpackData() {
        return mBackpackData;
    }

    public BackpackItemCoolHelper getItemCoolHelper() {
        return mCoolHelper;
    }

    private GiftBaseViewPager.OnPageChangeListener mOnPageChangeListener = new GiftBaseViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (mBackpackPagerCallBack != null) {
                final Category s = mBackpackSlidingTab.getSelectTabModel();
                if (s != null) {
                    // position counts pages across the whole pager; subtracting the category's
                    // startIndex gives the page inside that tab, e.g. startIndex 3 and position 5
                    // give indicatorIndex 2, which is kept on the Category and reported again by
                    // onSingleClickItem and updateLandscape.
                    s.indicatorIndex = position - s.startIndex;
                    mBackpackPagerCallBack.onPageSelected(s.indicatorIndex, s.size);
                }
            }
            //滑动到其它页面时，重置背包
            if (mBackpackViewPager != null) {
                mBackpackViewPager.reset(false);
            }

            // Clearing the send button and selection after the reset leaves no item from the
            // previous page chosen.
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.resetSendButton();
                mBackpackPagerCallBack.unSelectBackpackItem();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPx) {
        }
    };

    /**
     * Installed on the pager by setBackpackCallBack; each method forwards to
     * mBackpackPagerCallBack only when it is set, so pager events before that are dropped.
     */
    private BackpackPagerCallBackListener mOnBackpackSelectListener = new BackpackPagerCallBackListener() {
        @Override
        public void reset() {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.resetSendButton();
            }
        }

        @Override
        public void bindBackpackRect(Rect bindRect) {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.bindBackpackRect(bindRect);
            }
        }

        @Override
        public void selectBackpackItem(BackpackItem backpackItem) {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.selectBackpackItem(backpackItem, platform);
            }
        }

        @Override
        public void unSelectBackpackItem(BackpackItem backpackItem) {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.unSelectBackpackItem(backpackItem);
            }
        }

        @Override
        public void unSelectBackpackItem() {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.unSelectBackpackItem();
            }
        }

        @Override
        public void selectPage(int position, int sum) {
            if (mBackpackPagerCallBack != null) {
                mBackpackPagerCallBack.onPageSelected(position, sum);
            }
        }
    };

    public void setBackpackCallBack(BackpackPagerCallBack backpackPagerCallBack) {
        mBackpackPagerCallBack = backpackPagerCallBack;
        // Pager events reach the callback only after this call; calling it again swaps the
        // callback while the same forwarding listener stays installed.
        mBackpackViewPager.setBackpackPagerCallBack(mOnBackpackSelectListener);
    }


    /**
     * Always returns null.
     */
    public GiftModel getGiftBean() {
        return null;
    }

    public View getChildView() {
        return mBackpackViewPager.getChildView();
    }

    public void updateBackpackCooling() {
        mBackpackViewPager.updateBackpackCooling();
    }

    /**
     * Undoes the marking done in bundleData across the same landBackpackItems lists; does nothing
     * when the item or current data is null and does not refresh the pager.
     */
    public void setUnSelectedItem(BackpackItem itemToBeUnselected) {
        if(itemToBeUnselected == null || mBackpackData == null){
            return;
        }
        List<Category> adapterCategory = mBackpackData.category;
        if (adapterCategory != null) {
            for (Category category: adapterCategory) {
                List<BackpackItem> itemList = category.landBackpackItems;
                if (itemList == null) {
                    continue;
                }
                for (BackpackItem backpackItem : itemList) {
                    if (backpackItem.equals(itemToBeUnselected)) {
                        backpackItem.setSelected(false);
                        break;
                    }
                }
            }
        }
    }

    public void showLayout(int paltform, boolean landscape) {
        this.platform = paltform;
        mBackpackViewPager.setPlatform(platform);
        // Only platforms 1, 15 and 25 make the pager and tabs visible and lay them out; any other
        // value is still stored and passed to the pager but leaves visibility as it was.
        if (paltform == 1 || paltform == 15 || paltform == 25) {
            mBackpackViewPager.setVisibility(VISIBLE);
            mBackpackSlidingTab.setVisibility(VISIBLE);
            updateLandscape(landscape);
        }
    }

    /**
     * The helper's timer keeps ticking while this view is hidden until this is called.
     */
    public void stopCoolPolling(){
        if(mCoolHelper != null){
            mCoolHelper.stopPolling();
        }
    }

    /**
     * Rebinds the tab strip to the pager with the current categories and restores the selection
     * index held by BackpackManager; with no data or no categories the empty view shows instead.
     * When data exists it then reports the selected tab's page so the callback's indicator matches
     * the new layout.
     */
    public void updateLandscape(boolean landscape) {
        mBackpackSlidingTab.setLandscape(landscape);

        mBackpackViewPager.setLandScape(landscape);

        if (mBackpackData!=null && mBackpackData.category!=null) {
            mBackpackSlidingTab.setViewPager(mBackpackViewPager, mBackpackData.category, false, platform);
            mBackpackSlidingTab.setSelection(BackpackManager.getSelectedIndex());
            mEmptView.setVisibility(GONE);
        }else{
            mEmptView.setVisibility(VISIBLE);
        }
        if (mBackpackData==null)
            return;
        final Category s = mBackpackSlidingTab.getSelectTabModel();
        if (s != null && mBackpackPagerCallBack != null) {
            mBackpackPagerCallBack.onPageSelected(s.indicatorIndex, s.size);
        }
    }
}

/*
 * Shows backpack items in a RecyclerView whose adapter chooses a cooldown or common item view for
 * each item and tracks the selected item view. The adapter reads an internal list filled by
 * setList, which moves the first item tied to the current room to the front. A click toggles
 * selection, unselects the previous view, and reports select or unselect plus the icon's on-screen
 * rectangle to the pager callback. Binding an item whose isSelected flag is set also makes it the
 * selected view and reports it again. reset clears the selection and can clear the list.
 */
package com.bralefen.detail.gift;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.views.BackpackPagerView;
import com.bralefen.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackpackRecyclerView extends RecyclerView {

    /**
     * Built in the constructor before init runs, so setAdapter in init receives a non-null
     * adapter.
     */
    private final RecyclerView.Adapter mRecycleAdapter;
    /**
     * The item view currently shown as selected; it is set by a click or by binding a selected
     * item, and cleared on unselect and reset.
     */
    private BaseBackpackItemView mSelectedView;
    @NonNull
    private final List<BackpackItem> mBackpackList = new ArrayList<>();
    private BackpackPagerView.BackpackPagerCallBackListener mBackpackCallBack;

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // The listener is only attached in onCreateViewHolder, where the view's tag is set to
            // its holder, so the cast and tag lookup match; a missing holder ends the click.
            BaseBackpackItemView itemView = (BaseBackpackItemView) v;
            ViewHolder holder = (ViewHolder) itemView.getTag();
            if (holder == null) {
                return;
            }
            BackpackItem backpackItem = holder.backpackItem;
            // The toggle reads the view's own selected flag, not the item's isSelected field.
            if (itemView.isSelected()) {
                itemView.setUnSelected();
                if (mBackpackCallBack != null) {
                    mBackpackCallBack.unSelectBackpackItem(backpackItem);
                }
                mSelectedView = null;
            } else {
                itemView.setSelected();
                // The icon's x position is refreshed before the selection is reported, so
                // consumers reading getLocationX see the current position.
                itemView.updateLocationX();
                // Unselecting the previous view keeps at most one view selected through clicks.
                if (mSelectedView != null) {
                    mSelectedView.setUnSelected();
                }
                mSelectedView = itemView;
                if (mBackpackCallBack != null) {
                    mBackpackCallBack.selectBackpackItem(backpackItem);
                }
                View backpack_icon = mSelectedView.getBackpackIcon();
                if (backpack_icon != null) {
                    // getGlobalVisibleRect fills the rectangle with the icon's visible bounds in
                    // the root view's coordinates; the callback receives it only after
                    // selectBackpackItem.
                    Rect rect = new Rect();
                    backpack_icon.getGlobalVisibleRect(rect);
                    if (mBackpackCallBack != null) {
                        mBackpackCallBack.bindBackpackRect(rect);
                    }
                }
            }
        }
    };

    public BackpackRecyclerView(Context context) {
        this(context, null);
    }

    public BackpackRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackpackRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecycleAdapter = new RecyclerView.Adapter<ViewHolder>() {
            private final int COMMON_TYPE = 0;
            private final int CD_TYPE = 1;

            @Override
            public int getItemCount() {
                return mBackpackList.size();
            }

            @Override
            public int getItemViewType(int position) {
                BackpackItem item = mBackpackList.get(position);
                if (item != null && item.isCDBackpackItem()) {
                    return CD_TYPE;
                }
                return COMMON_TYPE;
            }

            @Override
            public void onBindViewHolder(ViewHolder itemHolder, int position) {
                BackpackItem item = null;
                // A position past the end binds null; the common view then only shows the
                // unselected look, and the cooldown view returns at once.
                if (position < mBackpackList.size()) {
                    item = mBackpackList.get(position);
                }
                // Each rebind of a selected item, for example after notifyDataSetChanged, sets
                // mSelectedView and reports the selection again without unselecting an earlier
                // selected view.
                if (item != null && item.isSelected) {
                    itemHolder.setValue(item, true);
                    mSelectedView = itemHolder.backpackItemView;
                    if (mBackpackCallBack != null) {
                        mBackpackCallBack.selectBackpackItem(item);
                    }
                } else {
                    itemHolder.setValue(item, false);
                }
            }

            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
                BaseBackpackItemView itemView;
                // Any type other than CD_TYPE gets the common view.
                if (itemType != CD_TYPE) {
                    itemView = new BackpackCommonItemView(getContext());
                } else {
                    itemView = new BackpackCDItemView(getContext());
                }
                ViewHolder itemHolder = new ViewHolder(itemView);
                itemHolder.backpackItemView = itemView;
                // The holder is stored as the view's tag so the click listener can reach the
                // holder and its current item.
                itemView.setOnClickListener(onClickListener);
                itemHolder.backpackItemView.setTag(itemHolder);
                return itemHolder;
            }
        };
        init();
    }

    private void init() {
        setHasFixedSize(true);
        this.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10dp of right spacing, converted to pixels; the other sides stay
                // as the superclass set them.
                outRect.right = DisplayUtils.dip2px(10);
            }
        });
        setAdapter(mRecycleAdapter);
    }

    public View getSelectedView() {
        return mSelectedView;
    }

    public void notifyDataSetChanged() {
        if (mRecycleAdapter == null || mBackpackList == null) return;
        mRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * reset(false) keeps the items but drops the selection; items whose isSelected flag is still
     * true become selected again on the rebind that notifyDataSetChanged triggers.
     */
    public void reset(boolean isClearList) {
        if (isClearList) {
            mBackpackList.clear();
        }
        if (mSelectedView != null) {
            mSelectedView.setUnSelected();
            mSelectedView = null;
        }
        mRecycleAdapter.notifyDataSetChanged();
    }

    public void setBackpackCallBack(BackpackPagerView.BackpackPagerCallBackListener mBackpackCallBack) {
        this.mBackpackCallBack = mBackpackCallBack;
    }

    public void setList(List<BackpackItem> list) {
        // A null or empty list removes the child views and returns without clearing mBackpackList
        // or notifying the adapter, so the adapter's data still holds the older items.
        if (list == null || list.isEmpty()) {
            removeAllViews();
            return;
        }
        mBackpackList.clear();
        mBackpackList.addAll(list);
        //把属于当前房间的礼物移到首位
        for (int j = 0; j < mBackpackList.size(); j++) {
            if (mBackpackList.get(j).user_property != null && mBackpackList.get(j).user_property.roomIds != null && mBackpackList.get(j).user_property.roomIds.size() > 0 && mBackpackList.get(j).user_property.roomIds.get(0).equals (BackpackPagerView.mRoomId)) {
                Collections.swap(mBackpackList, 0, j);
                break;
            }
        }
        mRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * Adds space below each item and twice that space on its left, so a space of 8 gives bottom 8
     * and left 16.
     */
    public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = space;
            outRect.left = space * 2;
        }
    }

    /**
     * backpackItemView is the same view passed to the constructor, assigned in onCreateViewHolder;
     * backpackItem is replaced on every bind and read by the click listener.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public BaseBackpackItemView backpackItemView;
        public BackpackItem backpackItem;
        public int position;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Selection is set here, then the item view's own setValue applies it again from the same
         * flag along with the data.
         */
        public void setValue(BackpackItem backpackItem, boolean isSelected) {
            this.backpackItem = backpackItem;
            if (isSelected) {
                backpackItemView.setSelected();
            } else {
                backpackItemView.setUnSelected();
            }
            backpackItemView.setValue(backpackItem, isSelected);
        }
    }

}

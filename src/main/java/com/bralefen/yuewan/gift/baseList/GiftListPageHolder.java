/*
 * Lays out one page of gift items as a four-column grid, two square cells high, and forwards each
 * cell's click and layout events to the page listener. bindView and setListener must come before
 * onCreate, because onCreate reads both. onSetValues hands the page's items to the adapter and
 * then calls updateSelectState. updateSelectState applies selectIndex, raises OnItemSelected only
 * while selectNotify is set, and may rebind the selected cell when refreshData is set. Both flags
 * are cleared on the shared GiftPageData afterwards.
 */
package com.bralefen.yuewan.gift.baseList;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.views.adapter.HeaderEasyAdapter;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.views.adapter.PositionInfo;

import java.util.ArrayList;

public class GiftListPageHolder extends ItemViewHolder<GiftPageData> {
	private static final String TAG = "GiftListPageHolder";
	private GiftPageListener pageListener;
	private HeaderEasyAdapter<GiftListData> listAdapter;
	private LinearLayoutManager layoutManager;
	private int screenWidth;
	/**
	 * Cell side in pixels: the screen width divided by 4 with the remainder dropped, e.g. 1081
	 * gives 270.
	 */
	private int size;
	private RecyclerView gift_list_content;

	public GiftListPageHolder(int screenWidth) {
		this.screenWidth = screenWidth;
		this.size = screenWidth / 4;
	}

	@Override
	public int getLayoutId() {
		return R.layout.gift_base_list_page_layout;
	}

	@Override
	public void onCreate(int flag) {
		this.pageListener = (GiftPageListener) getListener();
		gift_list_content = getView().findViewById(R.id.gift_page_content);
		ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
		layoutParams.width = screenWidth;
		// Height for exactly two rows of cells plus 20dp.
		layoutParams.height = DisplayUtils.dip2px(20) + 2 * size;
		getView().setLayoutParams(layoutParams);

		layoutManager = new GridLayoutManager(getContext(), 4, LinearLayoutManager.VERTICAL, false);

		gift_list_content.setLayoutManager(layoutManager);
		gift_list_content.setHasFixedSize(true);
		// With a zero change duration, the notifyItemChanged in updateSelectState redraws the
		// selected cell at once instead of animating the change.
		if (gift_list_content.getItemAnimator() != null) {
			gift_list_content.getItemAnimator().setChangeDuration(0);
		}
		gift_list_content.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// The first four positions fill the top row; each later cell is pushed down 8dp.
				if (parent.getChildAdapterPosition(view) >= 4) {
					outRect.top = DisplayUtils.dip2px(8);
				}
			}
		});
		// The adapter starts empty, and onSetValues fills it per page.
		listAdapter = new HeaderEasyAdapter<GiftListData>(getContext(), new ArrayList<>(), new GiftItemListener() {
			@Override
			public void onItemViewInit(int index, GiftListData giftData, View view) {
				if (pageListener != null) {
					pageListener.onItemViewInit(index, giftData, view);
				}
			}

			@Override
			public void onItemClick(int position, GiftListData giftData, View currentSelectItem) {
				if (pageListener != null) {
					pageListener.onItemClick(position, giftData, currentSelectItem);
				}
			}
		}) {
			// Every cell created gets the content holder the page listener returns at that time.
			@Override
			public ItemViewHolder getViewHolder(int viewType) {
				GiftListItemHolder holder = new GiftListItemHolder(size);
				if (pageListener != null) {
					holder.setContentHolder(pageListener.getContentHolder());
				}
				return holder;
			}
		};
		gift_list_content.setAdapter(listAdapter);
	}

	public HeaderEasyAdapter getAdapter() {
		return listAdapter;
	}

	@Override
	public void onSetValues(GiftPageData giftPageData, PositionInfo positionInfo) {
		listAdapter.setItems(giftPageData.datas);
		updateSelectState(giftPageData);

	}

	public void updateSelectState(GiftPageData giftPageData) {
		// selectIndex below zero clears the selection; zero or above selects that cell.
		if (giftPageData.selectIndex < 0) {
			excuteUnSelectItem(giftPageData);
		} else {
			excuteSelectItem(giftPageData);
		}
		// Cleared after either branch, so one selection change produces at most one OnItemSelected
		// call.
		giftPageData.selectNotify = false;

		//页面有更更新需要刷新
		if (giftPageData.refreshData) {
			// An out-of-range selectIndex skips the rebind, but refreshData is still cleared.
			if (giftPageData.selectIndex >= 0 && giftPageData.selectIndex < listAdapter.getItems().size()) {
				listAdapter.notifyItemChanged(giftPageData.selectIndex);
			}
			giftPageData.refreshData = false;
		}
	}

	public View getTargetView(int index) {
		// The view can still be null when the cell is scrolled away or not laid out.
		if (index < listAdapter.getItems().size()) {
			View view = layoutManager.findViewByPosition(index);
			return view;
		}
		return null;
	}

	private void excuteSelectItem(GiftPageData giftPageData) {
		listAdapter.setSelectedItem(giftPageData.selectIndex);
		if (pageListener != null && giftPageData.selectNotify) {
			// The selected view may be null before the cell's first layout.
			pageListener.OnItemSelected(true, giftPageData, listAdapter.getSelectedItem(), layoutManager.findViewByPosition(giftPageData.selectIndex));
		}
	}

	private void excuteUnSelectItem(GiftPageData giftPageData) {
		// With nothing selected before, there is no deselect event to send, but the selection is
		// still reset to -1.
		if (listAdapter.getSelectedItemIndex() >= 0) {
			if (pageListener != null && giftPageData.selectNotify) {
				pageListener.OnItemSelected(false, giftPageData, listAdapter.getSelectedItem(), layoutManager.findViewByPosition(listAdapter.getSelectedItemIndex()));
			}
		}
		listAdapter.setSelectedItem(-1);
	}
}

/*
 * Binds one grid cell. The cell is sized as a square plus 5dp, can have a content holder inflated
 * into it, and reports clicks and the selected cell's first layout through GiftItemListener.
 * onSetValues records the current item and position, which the click and layout callbacks read
 * later. Cells with null data are hidden and disabled, and they ignore clicks.
 */
package com.bralefen.yuewan.gift.baseList;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.ViewUtils;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.views.adapter.PositionInfo;

class GiftListItemHolder extends ItemViewHolder<GiftListData> {
	private static final String TAG = "GiftListItemHolder";
	private View cover_bg;
	private GiftListData curItem;
	private GiftItemListener listener;
	private int position;
	private ItemViewHolder<Object> contentHolder;
	private int size;

	public GiftListItemHolder(int size) {
		this.size = size;
	}

	@Override
	public int getLayoutId() {
		return R.layout.gift_base_list_item_layout;
	}

	@Override
	public void onCreate(int flag) {
		this.listener = (GiftItemListener) getListener();
		cover_bg = getView().findViewById(R.id.cover_bg);
		ViewGroup.LayoutParams layoutParams = getView().getLayoutParams();
		// Width and height both start at size, then the height gets 5dp extra; for example, 270
		// becomes 270 wide by 270 plus 5dp tall.
		layoutParams.height = layoutParams.width = size;
		layoutParams.height += DisplayUtils.dip2px(5);
		getView().setLayoutParams(layoutParams);
		if (contentHolder != null) {
			View view = LayoutInflater.from(getContext()).inflate(contentHolder.getLayoutId(), (ViewGroup) getView(), false);
			((ViewGroup) getView()).addView(view, 0);
			contentHolder.bindView(view);
			contentHolder.onCreate(flag);
		}
		getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Tracker.onClick(view);
				// Only cells that hold data reach the listener.
				if (listener != null && curItem != null && curItem.data != null) {
					listener.onItemClick(position, curItem, view);
				}
			}
		});
	}

	public void setContentHolder(ItemViewHolder<Object> contentHolder) {
		this.contentHolder = contentHolder;
	}

	@Override
	public void onSetValues(GiftListData giftPageData, PositionInfo positionInfo) {
		curItem = giftPageData;
		this.position = positionInfo.getPosition();
		if (giftPageData.data == null) {
			ViewUtils.invisibleView(getView());
			getView().setEnabled(false);
		} else {
			ViewUtils.showView(getView());
			getView().setEnabled(true);
			if (contentHolder != null) {
				contentHolder.onSetValues(giftPageData.data, positionInfo);
			}
			// For the selected cell, this waits for the next layout pass so the listener gets a
			// measured view. It then removes itself, so it fires once per bind.
			if (positionInfo.isSelected()) {
				getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (listener != null && curItem != null && curItem.data != null) {
							// curItem and position are read when the layout happens, so if the
							// holder was rebound first, the newer values are reported.
							listener.onItemViewInit(position, curItem, getView());
						}
						getView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				});
			}
		}
	}
}

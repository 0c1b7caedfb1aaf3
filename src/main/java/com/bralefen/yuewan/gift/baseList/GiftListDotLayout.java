/*
 * Horizontal row of page-indicator dots that reuses its child views. refreshDotList adds dots as
 * needed, marks the one at selectIndex as selected, and hides any extra dots rather than removing
 * them.
 */
package com.bralefen.yuewan.gift.baseList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralefen.R;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.ViewUtils;

public class GiftListDotLayout extends LinearLayout {
	private int offset;

	public GiftListDotLayout(@NonNull Context context) {
		super(context);
		init();
	}

	public GiftListDotLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GiftListDotLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		setOrientation(HORIZONTAL);
		// Margin on each side of a dot, so neighbouring dots sit 7dp apart.
		offset = DisplayUtils.dip2px(3.5f);
	}

	public void refreshDotList(int selectIndex, int size) {
		// A count of zero or one needs no indicator.
		if (size <= 1) {
			ViewUtils.invisibleView(this);
		} else {
			ViewUtils.showView(this);
		}
		//现有指示器数量和需要的数量
		for (int i = 0; i < size; i++) {
			View view;
			// Child i is reused when it exists; otherwise a new 5dp dot is built and appended.
			if (getChildCount() - 1 >= i) {
				view = getChildAt(i);
			} else {
				view = new ImageView(getContext());
				ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(DisplayUtils.dip2px(5), DisplayUtils.dip2px(5));

				layoutParams.leftMargin = layoutParams.rightMargin = offset;
				view.setLayoutParams(layoutParams);
				addView(view);
			}
			// A selectIndex outside 0 to size-1 leaves every dot unselected.
			if (i == selectIndex) {
				view.setBackgroundResource(R.drawable.gift_list_indicator_select);
			} else {
				view.setBackgroundResource(R.drawable.gift_list_indicator_unselect);
			}
			ViewUtils.showView(view);
		}
		// Children beyond size stay attached but hidden; for example, going from 5 pages to 3
		// hides dots 3 and 4.
		for (int i = size; i < getChildCount(); i++) {
			ViewUtils.hideView(getChildAt(i));
		}
	}
}

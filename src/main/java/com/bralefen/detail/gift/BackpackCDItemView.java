/*
 * Shows one cooldown backpack item. It inflates the cooldown layout into the fields inherited from
 * the base item view, then setValue shows the icon, tag, remaining count and name. A round
 * progress bar tracks the item's progress against its cd value, and both are read under the item's
 * lock. When progress reaches cd, the bar is hidden and both cool-helper classes are told that
 * cooling is complete.
 */
package com.bralefen.detail.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.UserProperty;
import com.bralefen.detail.gift.views.BackpackItemCoolHelper;
import com.bralefen.detail.view.BackpackProgressBar;
import com.bralefen.utils.ViewUtils;
import com.bralefen.yuewan.gift.backpack.BackpackItemCoolHelperViewNew;

public class BackpackCDItemView extends BaseBackpackItemView {

	private BackpackProgressBar mRoundProgressBar;

	public BackpackCDItemView(Context context) {
		this(context, null);
	}

	public BackpackCDItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BackpackCDItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Inflate attaches the layout to this view, so the lookups that follow find its children;
		// the base class's selection and location methods rely on these fields.
		RelativeLayout.inflate(context, R.layout.backpack_cd_item_view, this);
		mBackpackIcon = findViewById(R.id.backpack_item_icon);
		mBackpackTag = findViewById(R.id.backpack_item_tag);
		mBackpackName = findViewById(R.id.backpack_item_description);
		mBackpackSurplus = findViewById(R.id.backpack_item_surplus);
		mRoundProgressBar = findViewById(R.id.backpack_progress_round_bar);
		mSurplusContainer = findViewById(R.id.backpack_item_surplus_container);
		mCoverBg=findViewById(R.id.cover_bg);
	}

    @Override
    public void setValue(BackpackItem item, boolean isShowSurpuls) {
		if (item == null) {
			return;
		}
		
		// Non-cooldown items leave the view exactly as it was; the adapter only creates this view
		// for items that report isCDBackpackItem.
		if (!item.isCDBackpackItem()) {
			return;
		}
		
		// The flag works as the selected state here: it sets both the selection and the cover
		// background.
		if (isShowSurpuls) {
			setSelected();
			ViewUtils.showView(mCoverBg);
		} else {
			setUnSelected();
			ViewUtils.hideView(mCoverBg);
		}
		FrescoImageLoader.getInstance().loadImage(mBackpackTag,item.tag_img);
		FrescoImageLoader.getInstance().loadImage(mBackpackIcon,item.icon);
		
		UserProperty user_property = item.user_property;
		if (user_property != null && user_property.free_num > 0) {
			// Counts of 100 or more are capped, so 150 shows "99+" and 99 shows "99"; a zero count
			// or missing property hides the badge but keeps its space.
			mBackpackSurplus.setText(user_property.free_num >= 100 ? "99+" : user_property.free_num + "");
			mBackpackSurplus.setVisibility(View.VISIBLE);
			mSurplusContainer.setVisibility(View.VISIBLE);
		} else {
			mBackpackSurplus.setVisibility(View.INVISIBLE);
			mSurplusContainer.setVisibility(View.INVISIBLE);
		}
		
		mBackpackName.setText(item.name);
		
		// cd 礼物显示时，判断cd是否已经过去了
		synchronized (item) {
			// Example with cd 60: progress 60 or more hides the bar and notifies; progress 20
			// shows the bar at 20 of 60; progress 0 hides the bar. Locking the item keeps progress
			// and cd consistent with other code that synchronizes on the same item.
			if (item.progress >= item.cd) {
				mRoundProgressBar.setVisibility(View.GONE);
				// Notification fires on every bind where progress has reached cd, so rebinding an
				// item that has already cooled notifies again.
				BackpackItemCoolHelper.notifyItemCoolCompleteListener(item);
				BackpackItemCoolHelperViewNew.notifyItemCoolCompleteListener(item);
			} else if (item.progress > 0) {
				if (mRoundProgressBar.getVisibility() != View.VISIBLE) {
					mRoundProgressBar.setVisibility(View.VISIBLE);
				}
				mRoundProgressBar.setMax(item.cd);
				mRoundProgressBar.setProgress(item.progress);
			} else {
				mRoundProgressBar.setVisibility(View.GONE);
			}
		}
	}

    @Override
    public SimpleDraweeView getGiftDraweeView() {
        return mBackpackIcon;
    }
}

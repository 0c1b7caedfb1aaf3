/*
 * Callback set a backpack pager uses to report its area, item selection and deselection,
 * send-button resets, reload requests and page changes.
 */
package com.bralefen.detail.gift.callback;

import android.graphics.Rect;

import com.bralefen.detail.gift.model.backpack.BackpackItem;

public interface BackpackPagerCallBack {

	public void bindBackpackRect(Rect rect);

	//选择背包物品
	public void selectBackpackItem(BackpackItem backpackItem,int position);

	//取消选择
	public void unSelectBackpackItem();

	public void unSelectBackpackItem(BackpackItem backpackItem);

	public void resetSendButton();

	public void retryLoadBackpack();

	public void onPageSelected(int position, int sub);
}

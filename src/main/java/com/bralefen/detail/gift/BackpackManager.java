/*
 * Keeps the selected backpack index and category as static values shared across the process and
 * defines the listener interface for item-use results. It also reads a comma-separated list of
 * node names to refresh client data.
 */
package com.bralefen.detail.gift;

import android.text.TextUtils;

import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.model.backpack.BackpackUseBean;
import com.bralefen.wallet.MyWalletCache;

public class BackpackManager{

	private static int sSelectedIndex;
	private static long sSelectedCategoryID;

	public interface BackpackItemUseListener {

		public void dismissGiftView();

		void onBackpackItemUseSuccess(int index, BackpackItem item);

		void onUseFailure(int index, BackpackItem item, int errno, String error);
	}

	private BackpackManager() {}

	/**
	 * Each call returns a new object; all state is static, so instances carry nothing.
	 */
	public static BackpackManager getInstance(){
		return new BackpackManager();
	}

	public static void useBackItem(BackpackUseBean bean, BackpackItem item) {

	}

	public static int getSelectedIndex() {
		return sSelectedIndex;
	}

	public static void setSelectedIndex(int selectedIndex) {
		BackpackManager.sSelectedIndex = selectedIndex;
	}

	public static long getSelectedCategory() {
		return sSelectedCategoryID;
	}

	public static void setSelectedCategory(long selectedCategory) {
		BackpackManager.sSelectedCategoryID = selectedCategory;
	}

	public static void refreshClientData(String nodes){
		if(TextUtils.isEmpty(nodes))
			return;
		// Example: "userme,pocket" splits into two names, and only "pocket" triggers a wallet
		// update; all other names are skipped. Matching is exact, so " pocket" with a leading
		// space does nothing. A null or empty string returns before splitting.
		String[] dataArray = nodes.split(",");
		if(dataArray != null && dataArray.length > 0){
			for(String data : dataArray){
				if(TextUtils.equals(data,"userme")){
					continue;
				}else if(TextUtils.equals(data,"pocket")){
                    MyWalletCache.getInstance().updateWallet();
					continue;
				}else if(TextUtils.equals(data,"flyscreen")){
					continue;
				}
			}
		}
	}

}

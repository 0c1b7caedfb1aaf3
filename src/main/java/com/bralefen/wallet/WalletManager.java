/*
 * Caches per-user wallet figures in preferences, storing each figure under its own key as one
 * "uid_value" string. The save methods write that string and the get methods read it back,
 * returning 0 unless the stored uid equals the one asked for and the value parses as a long. Each
 * key holds only one user's figure, so saving for another uid replaces the previous one.
 * updateMyWallet sends a wallet request through HttpClient, and its response callback fills these
 * keys before passing the account to an optional listener.
 */
package com.bralefen.wallet;

import android.text.TextUtils;

import com.bralefen.bean.wallet.PocketBean;
import com.bralefen.bean.wallet.WalletBean;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;

public class WalletManager {

	/**
	 * Each key maps to a single "uid_value" string rather than to a per-user map, so only the most
	 * recently saved user is kept.
	 */
	private static final String KEY_WALLET_INCOME = "key_wallet_income";
	private static final String KEY_WALLET_BALANCE = "key_wallet_balance";
	private static final String KEY_WALLET_BALANCE_P = "key_wallet_balance_p";
	private static final String KEY_WALLET_BALANCE_PLAY = "key_wallet_balance_play";

	private static final String KEY_SUN_BALANCE = "key_sun_balance";
	private static final String KEY_SUN_INCOME = "key_sun_income";

	private static final String KEY_WALLET_BRALEFEN_VOUCHER = "key_wallet_bralefen_voucher";
	private static final String KEY_WALLET_BRALEFEN_RPOOM_MISS_DOU = "key_wallet_bralefen_proom_miss_dou";
	
	/**
	 * Returns 0 for an empty uid, a missing entry, a different stored uid or an unparsable number;
	 * for example, the stored "u42_1500" gives 1500 for "u42" and 0 for "u7".
	 */
	public static long getBalance(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;

		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_WALLET_BALANCE);
		if (!TextUtils.isEmpty(data)) {
			// A uid that itself contains "_" splits into more than two parts and reads back as 0;
			// "u42_" splits into just ["u42"] because trailing empty strings are dropped, which
			// also gives 0.
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				// A value such as "abc" or one outside the long range throws here and leaves
				// balance at 0.
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}

	/**
	 * Reads the same "uid_value" format as getBalance, under its own key.
	 */
	public static long getBralefenProomMissDouBalance(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;

		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_WALLET_BRALEFEN_RPOOM_MISS_DOU);
		if (!TextUtils.isEmpty(data)) {
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}

	/**
	 * Reads the same "uid_value" format as getBalance, under its own key.
	 */
	public static long getBralefenVoucherBalance(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;

		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_WALLET_BRALEFEN_VOUCHER);
		if (!TextUtils.isEmpty(data)) {
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}
	
	/**
	 * Reads the same "uid_value" format as getBalance, under its own key.
	 */
	public static long getIncome(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;

		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_WALLET_INCOME);
		if (!TextUtils.isEmpty(data)) {
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}
	
	/**
	 * Reads the same "uid_value" format as getBalance, under its own key.
	 */
	public static long getSunBalance(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;
	
		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_SUN_BALANCE);
		if (!TextUtils.isEmpty(data)) {
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}
	
	/**
	 * Reads the same "uid_value" format as getBalance, under its own key.
	 */
	public static long getSunIncome(String uid) {
		if (TextUtils.isEmpty(uid)) return 0;

		long balance = 0;
		String data = PreferenceManagerLite.getString(KEY_SUN_INCOME);
		if (!TextUtils.isEmpty(data)) {
			String[] users = data.split("_");
			if (users != null && users.length == 2 && uid.equals(users[0])) {
				try {
					balance = Long.parseLong(users[1]);
				} catch (Exception e) {
					
				}
			}
		}
		return balance;
	}
	
	/**
	 * Overwrites any value stored for another uid; a uid containing "_" is saved but cannot be
	 * read back by the getters.
	 */
	public static void saveBalance(String uid,long balance){
		PreferenceManagerLite.setString(KEY_WALLET_BALANCE, uid + "_" + balance);
	}

	public static void saveBralefenProomMissDouBalance(String uid,long balance){
		PreferenceManagerLite.setString(KEY_WALLET_BRALEFEN_RPOOM_MISS_DOU, uid + "_" + balance);
	}

	public static void saveBralefenVoucherBalance(String uid,long balance){
		PreferenceManagerLite.setString(KEY_WALLET_BRALEFEN_VOUCHER, uid + "_" + balance);
	}
	
	public static void saveIncome(String uid,long income) {
		PreferenceManagerLite.setString(KEY_WALLET_INCOME, uid + "_" + income);
	}
	
	public static void savePBalance(String uid,long balance){
		PreferenceManagerLite.setString(KEY_WALLET_BALANCE_P, uid + "_" + balance);
	}
	
	/**
	 * Float concatenation writes text such as "u42_12.5", which Long.parseLong would reject.
	 */
	public static void savePlayBalance(String uid,float balance){
		PreferenceManagerLite.setString(KEY_WALLET_BALANCE_PLAY, uid + "_" + balance);
	}
	
	public static void saveSunBalance(String uid,long balance){
		PreferenceManagerLite.setString(KEY_SUN_BALANCE, uid + "_" + balance);
	}
	
	public static void saveSunIncome(String uid,long income){
		PreferenceManagerLite.setString(KEY_SUN_INCOME, uid + "_" + income);
	}
	
	/**
	 * Nothing is cached and the listener is not called when the response or its account is null.
	 */
	@Deprecated
	public static void updateMyWallet(final OnGetMyWalletListener listener){

		ModelRequestListener<WalletBean> myRequestListener = new ModelRequestListener<WalletBean>() {
			
			@Override
			public void onResponse(WalletBean modelRequest) {
				if(modelRequest != null){
					PocketBean walletInfo = modelRequest.account;
					if (walletInfo  != null) {
						// All cache writes finish before onGet runs, so the listener can read the
						// new figures through the getters.
						saveBalance(walletInfo.uid,walletInfo.balance);
						savePlayBalance(walletInfo.uid, walletInfo.balance_play_bean);
						saveIncome(walletInfo.uid,walletInfo.income);
						saveSunBalance(walletInfo.uid, walletInfo.sun_balance);
						saveSunIncome(walletInfo.uid, walletInfo.sun_income);
						saveBralefenVoucherBalance(walletInfo.uid, walletInfo.voucher_balance);
						if (listener != null){
							listener.onGet(walletInfo);
						}
					}
				} 
			}
			
			@Override
			public void onFailure(HttpError error, int errno, String msg, WalletBean modelRequest) {
				
			}

			@Override
			public void onAsyncResponse(WalletBean modelRequest) {
				
			}

		};
	
		// first argument is the request method code
		ModelRequest mRequest = new ModelRequest(1, HttpConstant.WALLET.GetWallet, myRequestListener);
		// Only hands the request to HttpClient; the cache changes later, inside onResponse.
		HttpClient.addRequest(mRequest);
	}
	
	/**
	 * Receives the account object after its figures have been cached.
	 */
	public static interface OnGetMyWalletListener{
		void onGet(PocketBean info);
	}
}

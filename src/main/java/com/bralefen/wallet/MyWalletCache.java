/*
 * Holds one process-wide copy of the signed-in user's wallet balances in atomic longs, seeded from
 * amounts WalletManager persisted for the current user id. updateWallet and updateWalletInProom
 * each queue a request through HttpClient. On success, the callback writes the returned amounts
 * into the atomics, persists them through WalletManager, then notifies each registered listener
 * that is still reachable. Both refresh methods share the mUpdating flag, so only one refresh of
 * either kind is pending at a time.
 */
package com.bralefen.wallet;

import com.bralefen.bean.wallet.PocketBean;
import com.bralefen.bean.wallet.WalletBean;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.user.UserUtilsLite;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 我的个人钱包
 */
public class MyWalletCache {

	/**
	 * 刷新回调
	 */
	public interface GetMyWalletListener {
		/**
		 * Called after the cached and persisted balances are updated, so the static getters
		 * already return the new amounts inside this callback.
		 */
		void onGetMyWalletSuccess(WalletBean bean);
		void onGetMyWalletFailed(int errno, String error);
	}

	private static final String TAG = "MyWalletCache";
	
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile MyWalletCache mInstance = null;
	
	//监听回调
	public Map<WeakReference<GetMyWalletListener>, Object> myWalletListeners = new ConcurrentHashMap<WeakReference<GetMyWalletListener>, Object>();

	//是否正在刷新
	public AtomicBoolean mUpdating = new AtomicBoolean(false);
	//余额
	public AtomicLong mAccount = new AtomicLong(0);
	//花椒币余额
	public AtomicLong mAccountSun = new AtomicLong(0);
	//花椒代金券余额
	public AtomicLong mAccountBraleFenVoucher = new AtomicLong(0);
	//花椒米余额
	public AtomicLong mAccountCurrency = new AtomicLong(0);
	//直播间 米豆余额
	public AtomicLong mAccountMissDou = new AtomicLong(0);


	
	/**
	 * Loads persisted balances for whichever user id UserUtilsLite reports now; mAccountCurrency
	 * is not read here and stays 0 until a refresh succeeds.
	 */
	public MyWalletCache() {
		mAccount.set(WalletManager.getBalance(UserUtilsLite.getUserId()));
		mAccountSun.set(WalletManager.getSunBalance(UserUtilsLite.getUserId()));
		mAccountBraleFenVoucher.set(WalletManager.getBralefenVoucherBalance(UserUtilsLite.getUserId()));
		mAccountMissDou.set(WalletManager.getBralefenProomMissDouBalance(UserUtilsLite.getUserId()));
	}
	
	/**
	 * 获取钱包实例
	 * @return
	 */
	public static MyWalletCache getInstance() {
		// The outer check skips the lock once the instance exists; the inner one stops two threads
		// that both saw null from each creating one.
		if (mInstance == null) {
			synchronized (MyWalletCache.class) {
				if (mInstance == null) {
					mInstance = new MyWalletCache();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 清理所有监听回调
	 */
	public void clear() {
		myWalletListeners.clear();
	}
	
	/**
	 * 退出清空余额
	 */
	public void logout() {
		// Zeroes only the in-memory balances; amounts already saved through WalletManager are left
		// as they are.
		clear();
		mAccount.set(0);
		mAccountSun.set(0);
		mAccountBraleFenVoucher.set(0);
		mAccountCurrency.set(0);
		mAccountMissDou.set(0);
	}

	/**
	 * 注册钱包刷新回调
	 * @param listener
	 * @return
	 */
	public MyWalletCache register(GetMyWalletListener listener) {
		// Each call makes a new WeakReference, and WeakReference compares by identity, so
		// registering the same listener twice adds two entries and it is notified twice per
		// refresh.
		if (listener != null) {
			myWalletListeners.put(new WeakReference<MyWalletCache.GetMyWalletListener>(listener), new Object());
		}
		return this;
	}

	/**
	 * 去掉钱包刷新回调
	 * @param listener
	 */
	public void unRegister(GetMyWalletListener listener) {
		if (listener != null) {
			// ConcurrentHashMap iterators never throw ConcurrentModificationException, so removing
			// during the loop is allowed. Every entry for this listener goes, including
			// duplicates; entries whose referent was collected are skipped but stay in the map.
			for (WeakReference<GetMyWalletListener> getListenerWeakReference : myWalletListeners.keySet()) {
				if (getListenerWeakReference != null && getListenerWeakReference.get() != null
						&& getListenerWeakReference.get() == listener) {
					myWalletListeners.remove(getListenerWeakReference);
				}
			}
		}
	}
	
	/**
	 * 更新钱包
	 */
	public synchronized void updateWallet() {
		// The check and set happen under the instance lock. The flag is cleared later from the
		// network callback, outside that lock, which is why compareAndSet is used there.
		if (mUpdating.get()) {
			return ;
		}

		mUpdating.set(true);

		// When logged out, the flag is reset so a call made after login can still start a refresh.
		if (!UserUtilsLite.isLogin()) {
			mUpdating.set(false);
			return;
		}

		ModelRequestListener<WalletBean> requestListener  = new ModelRequestListener<WalletBean>() {
			@Override
			public void onAsyncResponse(WalletBean response) {

			}

			@Override
			public void onResponse(WalletBean returnBean) {
				// Clearing the flag before notifying lets a listener start another refresh from
				// inside its callback.
				mUpdating.compareAndSet(true, false);
				// With a null body or null account, balances stay unchanged and no listener hears
				// anything, neither success nor failure.
				if (returnBean != null && returnBean.account != null) {
					mAccount.set(returnBean.account.balance);
					mAccountSun.set(returnBean.account.sun_balance);
					mAccountBraleFenVoucher.set(returnBean.account.voucher_balance);
					mAccountCurrency.set(returnBean.account.balance_p);
					
					// Saved under the uid carried in the response. balance_play_bean is persisted
					// but has no in-memory field, and this path leaves mAccountMissDou untouched.
					WalletManager.saveBalance(returnBean.account.uid, returnBean.account.balance);
					WalletManager.savePlayBalance(returnBean.account.uid, returnBean.account.balance_play_bean);
					WalletManager.savePBalance(returnBean.account.uid, returnBean.account.balance_p);
					WalletManager.saveSunBalance(returnBean.account.uid, returnBean.account.sun_balance);
					WalletManager.saveBralefenVoucherBalance(returnBean.account.uid, returnBean.account.voucher_balance);
					WalletManager.saveIncome(returnBean.account.uid, returnBean.account.income);
					WalletManager.saveSunIncome(returnBean.account.uid, returnBean.account.sun_income);
					
					if (myWalletListeners != null) {
						for (WeakReference<GetMyWalletListener> listener : myWalletListeners.keySet()) {
							if (listener != null && listener.get() != null) {
								listener.get().onGetMyWalletSuccess(returnBean);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(HttpError error, int errorCode, String message, WalletBean errorBean) {
				// On failure, the flag is reset and errorCode and message are forwarded; cached
				// balances keep their last values.
				mUpdating.compareAndSet(true, false);
				if (myWalletListeners != null) {
					for (WeakReference<GetMyWalletListener> listener : myWalletListeners.keySet()) {
						if (listener != null && listener.get() != null) {
							listener.get().onGetMyWalletFailed(errorCode, message);
						}
					}
				}
			}
		};

		// Returns at once; the result arrives later through requestListener, and mUpdating stays
		// true until then.
		HttpClient.addRequest(
				new ModelRequest(1, HttpConstant.WALLET.GetWallet, requestListener));

	}

	/**
	 * 更新钱包 - 直播间
	 */
	public synchronized void updateWalletInProom() {
		// Shares mUpdating with updateWallet, so while either refresh is pending, a call to the
		// other returns without doing anything.
		if (mUpdating.get()) {
			return ;
		}

		mUpdating.set(true);

		if (!UserUtilsLite.isLogin()) {
			mUpdating.set(false);
			return;
		}

		ModelRequestListener<WalletBean> requestListener  = new ModelRequestListener<WalletBean>() {
			@Override
			public void onAsyncResponse(WalletBean response) {

			}

			@Override
			public void onResponse(WalletBean returnBean) {
				mUpdating.compareAndSet(true, false);
				if (returnBean != null && returnBean.account != null) {
					mAccount.set(returnBean.account.balance);
					mAccountSun.set(returnBean.account.sun_balance);
					mAccountBraleFenVoucher.set(returnBean.account.voucher_balance);
					// Only this response fills mAccountMissDou from xsd_balance, which is also
					// persisted below; balance_play_bean is not saved on this path.
					mAccountMissDou.set(returnBean.account.xsd_balance);
					mAccountCurrency.set(returnBean.account.balance_p);

					WalletManager.saveBalance(returnBean.account.uid, returnBean.account.balance);
					WalletManager.savePBalance(returnBean.account.uid, returnBean.account.balance_p);
					WalletManager.saveSunBalance(returnBean.account.uid, returnBean.account.sun_balance);
					WalletManager.saveBralefenVoucherBalance(returnBean.account.uid, returnBean.account.voucher_balance);
					WalletManager.saveIncome(returnBean.account.uid, returnBean.account.income);
					WalletManager.saveSunIncome(returnBean.account.uid, returnBean.account.sun_income);
					WalletManager.saveBralefenProomMissDouBalance(returnBean.account.uid, returnBean.account.xsd_balance);

					if (myWalletListeners != null) {
						for (WeakReference<GetMyWalletListener> listener : myWalletListeners.keySet()) {
							if (listener != null && listener.get() != null) {
								listener.get().onGetMyWalletSuccess(returnBean);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(HttpError error, int errorCode, String message, WalletBean errorBean) {
				mUpdating.compareAndSet(true, false);
				if (myWalletListeners != null) {
					for (WeakReference<GetMyWalletListener> listener : myWalletListeners.keySet()) {
						if (listener != null && listener.get() != null) {
							listener.get().onGetMyWalletFailed(errorCode, message);
						}
					}
				}
			}
		};

		HttpClient.addRequest(
				new ModelRequest(1, HttpConstant.Proom.getBalance, requestListener));

	}

	/**
	 * Each static accessor goes through getInstance, so the first one called creates the cache and
	 * loads the persisted balances.
	 */
	public static long getAccount() {
		return getInstance().mAccount.get();
	}

	public static long getAccountSun() {
		return getInstance().mAccountSun.get();
	}

	public static long getAccountVoucher() {
		return getInstance().mAccountBraleFenVoucher.get();
	}

	public static long getAccountMissDou(){ return getInstance().mAccountMissDou.get();}

	public static long getAccountCurrency() {
		return getInstance().mAccountCurrency.get();
	}

	/**
	 * Setters change only the in-memory value; nothing is written to WalletManager, and the next
	 * successful refresh overwrites what was set here.
	 */
	public static void setAccount(long account) {
		getInstance().mAccount.set(account);
	}

	public static void setAccountSun(long account) {
		getInstance().mAccountSun.set(account);
	}

	public static void setAccountVoucher(long account) {
		getInstance().mAccountBraleFenVoucher.set(account);
	}

	public static void setAccountCurrency(long account) {
		getInstance().mAccountCurrency.set(account);
	}

	public static void setAccountMissDou(long account){
		getInstance().mAccountMissDou.set(account);
	}

}

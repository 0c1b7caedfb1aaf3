/*
 * Static helpers that send network requests for a room's gift panel and pass the results back
 * through ProomGiftListCallBack. Each method builds a ModelRequestListener whose onResponse
 * forwards the parsed data to the callback. onAsyncResponse is empty in every listener, and
 * onFailure does nothing except in giftFreeInfo. loadMyPocket also writes the wallet account's
 * balances into WalletManager and MyWalletCache before it notifies the callback. The class keeps
 * no state between calls, and the caller owns the callback, which runs from the listener once a
 * reply arrives.
 */
package com.bralefen.proom.view;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.wallet.PocketBean;
import com.bralefen.bean.wallet.WalletBean;
import com.bralefen.bean.wallet.WalletBeanParser;
import com.bralefen.detail.gift.model.GiftFreeInfoBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.list.GiftListBean;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelAdapterRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.wallet.MyWalletCache;
import com.bralefen.wallet.WalletManager;
import com.bralefen.yuewan.bean.FreeGiftCountDownBean;
import com.bralefen.yuewan.bean.WidgetViewBean;
import com.bralefen.yuewan.gift.baseList.GiftListView;
import com.bralefen.yuewan.net.HttpNetHelper;
import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;

public class ProomGiftListHelper {
    /**
     * Receiver for the helpers' results; each method is called from one helper's response
     * listener.
     */
    public interface ProomGiftListCallBack {
        void updateAccountNum(long value);

        void resetCountDown(int time);

        /**
         * item, giftModel, sendFlag and baseHolderListener come back unchanged from giftFreeInfo,
         * so the receiver can match the reply to the gift that triggered it; giftFreeInfoBean is
         * null when that request failed.
         */
        void updateGiftFreeInfo(final GiftListBean item, final GiftModel giftModel, final boolean sendFlag, GiftFreeInfoBean giftFreeInfoBean, final GiftListView.DataEditor baseHolderListener);

        void updateWidgetViewData(WidgetViewBean data);
    }

    /**
     * callBack must be non-null, because onResponse calls it without a check; failures are dropped
     * and the countdown is left as it was.
     */
    public static void giftFreeAttain(String uid, String roomId, String token, final ProomGiftListCallBack callBack) {
        HttpNetHelper.giftFreeAttain(uid, roomId, token,new ModelRequestListener<FreeGiftCountDownBean>() {
            @Override
            public void onAsyncResponse(FreeGiftCountDownBean freeGiftCountDownBean) {

            }

            @Override
            public void onFailure(HttpError error, int errno, String message, FreeGiftCountDownBean freeGiftCountDownBean) {
            }

            @Override
            public void onResponse(FreeGiftCountDownBean freeGiftCountDownBean) {
                // The frozen time from the successful reply restarts the caller's countdown.
                callBack.resetCountDown(freeGiftCountDownBean.getFrozenTime());
            }
        });
    }

    /**
     * giftModel must be non-null, since giftid is read before the request is built;
     * updateGiftFreeInfo is called on both success and failure, so the receiver can refresh the
     * item either way.
     */
    public static void giftFreeInfo(String uid, final GiftModel giftModel, String roomId, final boolean isSendSuccess, final GiftListBean item,  final ProomGiftListCallBack callBack, final GiftListView.DataEditor baseHolderListener)  {
        LogManagerLite.getInstance().log("GiftListPagerView", "giftFreeInfo");
        HttpNetHelper.giftFreeInfo(uid, giftModel.giftid, roomId, new ModelRequestListener<GiftFreeInfoBean>() {
            @Override
            public void onAsyncResponse(GiftFreeInfoBean giftBean1) {
            }

            @Override
            public void onFailure(HttpError error, int errno, String message, GiftFreeInfoBean giftBean1) {
                LogManagerLite.getInstance().log("GiftListPagerView", "giftFreeInfo fail");
                // A null callBack simply discards the result on either branch.
                if(callBack != null)
                    callBack.updateGiftFreeInfo(item, giftModel, isSendSuccess, null, baseHolderListener);
            }

            @Override
            public void onResponse(GiftFreeInfoBean giftBean1) {
                LogManagerLite.getInstance().log("GiftListPagerView", "giftFreeInfo succ");
                if(callBack != null)
                    callBack.updateGiftFreeInfo(item, giftModel, isSendSuccess, giftBean1, baseHolderListener);
            }
        });
    }

    public static void loadMyPocket(final ProomGiftListCallBack proomGiftListCallBack) {
        // The request does nothing until it is queued by HttpClient.addRequest at the end, after
        // the parser and listener are attached.
        ModelAdapterRequest<WalletBean> pocketRequest = new ModelAdapterRequest<>(1, HttpConstant.WALLET.GetWallet);
        // WalletBeanParser turns the GetWallet reply into the WalletBean that onResponse receives.
        pocketRequest.setParser(new WalletBeanParser());
        pocketRequest.setModelListener(new ModelRequestListener<WalletBean>() {
            @Override
            public void onResponse(WalletBean walletBean) {
                // A null bean or a missing account ends the handler without touching the caches or
                // the callback.
                if (walletBean != null && walletBean.account != null) {
                    PocketBean account = walletBean.account;
                    long balance = account.balance;
                    long balanceP = account.balance_p;
                    long voucherBalance = account.voucher_balance;
                    float playBeanBalance = account.balance_play_bean;

                    // Each balance is stored under the account uid; the play-bean balance is read
                    // as a float, and balance, balance_p and voucher_balance are read as longs.
                    WalletManager.savePlayBalance(account.uid, playBeanBalance);
                    WalletManager.saveBalance(walletBean.account.uid, balance);
                    WalletManager.savePBalance(walletBean.account.uid, balanceP);
                    WalletManager.saveIncome(walletBean.account.uid, walletBean.account.income);
                    WalletManager.saveSunBalance(walletBean.account.uid, walletBean.account.sun_balance);
                    WalletManager.saveSunIncome(walletBean.account.uid, walletBean.account.sun_income);
                    WalletManager.saveBralefenVoucherBalance(walletBean.account.uid, voucherBalance);

                    // The same balance goes into both MyWalletCache entries and then to
                    // updateAccountNum, so the caches are current before the callback runs.
                    MyWalletCache.setAccountMissDou(walletBean.account.balance);
                    MyWalletCache.setAccount(walletBean.account.balance);

                    if(proomGiftListCallBack != null)
                        proomGiftListCallBack.updateAccountNum(walletBean.account.balance);
                }
            }

            @Override
            public void onAsyncResponse(WalletBean walletBean) {

            }

            @Override
            public void onFailure(HttpError error, int errno, String message, WalletBean walletBean) {

            }
        });
        HttpClient.addRequest(pocketRequest);
    }

    /**
     * Requests the room's pendant widget data for the given dataType and delivers at most one
     * WidgetViewBean to the callback.
     */
    public static void updateWidgetViewData(final String roomId, String uid, final  String token, String dataType, final ProomGiftListCallBack proomGiftListCallBack) {
        HttpNetHelper.miniPenDant("", roomId,  uid, token, dataType, new ModelRequestListener<BaseBean>() {
            @Override
            public void onAsyncResponse(BaseBean baseBean) {

            }

            @Override
            public void onFailure(HttpError error, int errno, String message, BaseBean baseBean) {

            }

            @Override
            public void onResponse(BaseBean baseBean) {
                // Any non-zero errno skips parsing and the callback.
                if (baseBean.errno != 0)
                    return;
                try {
                    // data is parsed as a WidgetViewBean array; a parse exception is caught below
                    // and silenced, so the callback is not called.
                    ArrayList<WidgetViewBean> dataList = JSONUtils.parseList(WidgetViewBean[].class, baseBean.data);
                    // An empty list sends nothing; with three widgets, only the one at index 0 is
                    // delivered.
                    if (dataList.size() > 0) {
                        if(proomGiftListCallBack != null)
                            proomGiftListCallBack.updateWidgetViewData(dataList.get(0));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}

/*
 * Sends a gift to one or more room receivers and updates the local wallet when the server accepts
 * it. startSendGift validates the feed, gift and receivers, sets the amount to charge, builds the
 * combo JSON, then calls beginSendGift, which posts a secure request and reports back through
 * OnProomSendListener. A listener sees onSendCountDown for repeatable paid gifts, then
 * onBeginSend, then one of onSendSuccess or onSendFail. The instance keeps the receiver list of
 * the last combo start so consecutive sends can be counted as one combo.
 */
package com.bralefen.proom.manage;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.R;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.detail.gift.GiftBaseCache;
import com.bralefen.detail.gift.GiftBurstsBean;
import com.bralefen.detail.gift.GiftConstant;
import com.bralefen.detail.gift.GiftRepeatHelper;
import com.bralefen.detail.gift.PaymentMethod;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.live.layout.bean.ContentsBean;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.Request.JsonRequestListener;
import com.bralefen.network.Request.SecurityPostJsonRequest;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.wallet.MyWalletCache;
import com.bralefen.wallet.WalletManager;
import com.elnoro.baselibrary.BaseApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ProomSendManage {
    public static final String TAG = "ProomSendManage";
    /**
     * Comma-joined receiver uids recorded when a combo starts; a new send only continues the combo
     * if its receivers match this string exactly.
     */
    private String lastReceverUids;
    private OnProomSendListener mOnProomSendListener;

    public ProomSendManage() {

    }

    public ProomSendManage(OnProomSendListener onProomSendListener) {
        mOnProomSendListener = onProomSendListener;
    }

    /**
     * Synchronized so two sends on this instance cannot interleave their updates of the combo
     * counters on the shared GiftBurstsBean. Each failed check shows a toast and returns before
     * any request is made.
     */
    public synchronized void startSendGift(GiftCustomRepeatBean customRepeatBean,
                                           LiveFeed mLiveFeed, GiftBurstsBean mGiftBurstsBean,
                                           List<ContentsBean> beans, int sitStatus, int pReportRoomType) {
        if (TextUtils.isEmpty(mLiveFeed.relateid)) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils
                    .getString(R.string.gift_live_info_getfail));
            return;
        }
        if (TextUtils.isEmpty(mGiftBurstsBean.giftid) || mGiftBurstsBean.giftBean == null) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils
                    .getString(R.string.gift_selected_gift));
            return;
        }
        String mRelateId = mLiveFeed.relateid;
        if (mGiftBurstsBean.giftBean.getGiftFreeInfoBean() != null) {
            mGiftBurstsBean.giftBean.getGiftFreeInfoBean();
        }
        AuchorBean mReceiver = null;
        // Receiver choice depends on sitStatus: 0 joins every author into one receiver marked
        // quanmaiType true, 1 uses the first entry's author object itself with its own uid as the
        // receiver list, and any other value joins all authors with quanmaiType false. A null or
        // empty list leaves no receiver.
        if (!(beans == null || beans.size() <= 0)) {
            if (sitStatus == 0) {
                mReceiver = getReceiverIdsAuchorBean(beans, sitStatus);
            } else if (sitStatus == 1) {
                mReceiver = beans.get(0).getContent().getAuthor();
                mReceiver.receverUids = beans.get(0).getContent().getAuthor().getUid();
            } else {
                mReceiver = getReceiverIdsAuchorBean(beans, sitStatus);
            }
        }
        if (mReceiver == null) {
            ToastUtils.showToast(BaseApp.getMApplication(), StringUtils
                    .getString(R.string.gift_panel_chioce_anchor));
            return;
        }

        // tempPay ends as price times customRepeatBean.number on either branch, e.g. price 10 and
        // number 5 give 50; beginSendGift later multiplies it by the receiver count.
        if (mGiftBurstsBean.giftBean.isGift()) {
            // 需要付费的金额
            mGiftBurstsBean.giftBean.tempPay = mGiftBurstsBean.giftBean.getPrice();
            if (customRepeatBean != null && customRepeatBean.number > 0
                    && mGiftBurstsBean.giftBean.isSupportRepeatSendGift()) {
                mGiftBurstsBean.giftBean.tempPay = mGiftBurstsBean.giftBean.tempPay * customRepeatBean.number;
            } else {
                mGiftBurstsBean.giftBean.tempPay = mGiftBurstsBean.giftBean.tempPay * customRepeatBean.number;
            }
        }
        JSONObject giftJson = new JSONObject();
        try {
            if (mGiftBurstsBean.giftBean.isSupportRepeatSendGift()
                    && !mGiftBurstsBean.giftBean.isFreeGift()) {
                // Combo rule: the count grows only within 3000 ms of the previous send, to the
                // same receivers, for a gift that is not PK free and with number at most 1;
                // otherwise it restarts at 1 with a new repeatId. Because lastSendTime is updated
                // on each send, sends at 0, 2000 and 4500 ms give counts 1, 2 and 3, and one at
                // 8000 ms restarts at 1.
                if (System.currentTimeMillis() - mGiftBurstsBean.lastSendTime <= 3000
                        && TextUtils.equals(lastReceverUids, mReceiver.receverUids)
                        && !mGiftBurstsBean.giftBean.isPKFreeGift()
                        && customRepeatBean.number <= 1) {//3s 内再次送给同一批接收者，计为连击
                    mGiftBurstsBean.repeatCount = mGiftBurstsBean.repeatCount + 1;
                } else {
                    mGiftBurstsBean.repeatCount = 1;
                    lastReceverUids = mReceiver.receverUids;
                    mGiftBurstsBean.repeatId = GiftRepeatHelper.generateRepeatId(mLiveFeed.out_id,
                            mRelateId);
                }
                giftJson.put("repeatId", mGiftBurstsBean.repeatId);
                giftJson.put("repeatNum", mGiftBurstsBean.repeatCount);
                giftJson.put("sendNum", customRepeatBean.number);
                giftJson.put("isRepeat", true);
                if (mOnProomSendListener != null) {
                    // Passes true only when a single gift is sent per tap.
                    mOnProomSendListener.onSendCountDown(customRepeatBean.number == 1);
                }
                mGiftBurstsBean.lastSendTime = System.currentTimeMillis();
                // Sending several at once attaches the custom repeat settings, after clearing both
                // effect fields on the caller's bean.
                if (customRepeatBean.number > 1) {
                    customRepeatBean.effect = null;
                    customRepeatBean.effect_new = null;
                    giftJson.put("customRepeat", customRepeatBean.toJsonObject());
                }
            } else {
                // Free or non-repeatable gifts get a fresh repeatId every time and carry no combo
                // count.
                mGiftBurstsBean.repeatId = GiftRepeatHelper.generateRepeatId(mLiveFeed.out_id, mRelateId);
                giftJson.put("repeatId", mGiftBurstsBean.repeatId);
                if (customRepeatBean.number > 1) {
                    customRepeatBean.effect = null;
                    customRepeatBean.effect_new = null;
                    giftJson.put("customRepeat", customRepeatBean.toJsonObject());
                }
            }
            if (!TextUtils.isEmpty(mLiveFeed.publicroom)) {
                giftJson.put("proomid", mLiveFeed.publicroom);
            }
        } catch (Exception e) {
            // A JSON failure is only logged; the request still goes out with whatever fields were
            // added before it.
            e.printStackTrace();
            LogManagerLite.getInstance().g("sendBtn", e.getLocalizedMessage());
        }

        beginSendGift(mGiftBurstsBean.giftBean, pReportRoomType, mReceiver, mRelateId, giftJson, PaymentMethod
                .isProomMissDouRightNow(), sitStatus);
    }

    public void beginSendGift(final GiftModel giftBean, int platform, final AuchorBean receiver, String feedId, JSONObject tag,
                              boolean freegift, final int sitStatus) {
        // Notifies the listener before building the request, so this path needs a listener set
        // through the constructor.
        mOnProomSendListener.onBeginSend();
        JsonRequestListener listener = new JsonRequestListener() {

            @Override
            public void onResponse(JSONObject response) {
                // An empty receiver list still counts as one receiver, and the charge is tempPay
                // times the count, e.g. tempPay 50 sent to "a,b,c" deducts 150.
                int receverCount = 0;
                if (getReceiverIdsSize(receiver.receverUids) == 0) {
                    receverCount = 1;
                } else {
                    receverCount = getReceiverIdsSize(receiver.receverUids);
                }
                // The new balance is computed locally from tempPay rather than read from the
                // response.
                long balance = updateLocalAccount(giftBean.tempPay * receverCount);
                if (mOnProomSendListener != null) {
                    mOnProomSendListener.onSendSuccess(giftBean, balance, giftBean, receverCount);
                }
            }

            @Override
            public void onFailure(HttpError error, int rspError, String errMsg, JSONObject errData) {
                // For code 2702 guard_uid is taken from the data object, the not-enough-money code
                // passes the data object's JSON text as available_cash_type, and other errors pass
                // null and an empty string.
                String guard_uid = null;
                String available_cash_type = "";
                if(rspError == 2702) {
                    JSONObject response = errData.optJSONObject("data");
                    if (response != null) {
                        guard_uid = response.optString("guard_uid");
                    }
                } else if (rspError == GiftConstant.GIFT_ERROR_CODE_NO_ENOUGH_MONEY) {
                    JSONObject data = errData.optJSONObject("data");
                    if (data != null) {
                        available_cash_type = data.toString();
                    }
                }
                if (mOnProomSendListener != null) {
                    mOnProomSendListener.onSendFail(giftBean.giftid, rspError, errMsg, guard_uid, available_cash_type);
                }
            }
        };
        HashMap<String, String> headers = new HashMap<>();
        headers.put("f", "android_new");
        String url = HttpConstant.Proom.sendGift;
        // Platform 7 switches to the room endpoint, but fan-club and guard gifts override that
        // choice, with the fan-club check taking precedence.
        if (platform == 7) {
            url = HttpConstant.Proom.sendGift_proom;
        }
        if (giftBean.isFansGift()) {
            url = HttpConstant.Proom.sendFanClubGift;
        } else if (giftBean.isGuardGift()) {
            url = HttpConstant.Proom.sendGuardGift;
        }

        LogManagerLite.getInstance().f(TAG, giftBean.toString());
        url = HttpUtils.formatUrlByMethod(url, headers);
        HttpRequest request = new SecurityPostJsonRequest(url, listener);
        request.addSecurityPostParameter("sender", UserUtilsLite.getUserId());
        request.addSecurityPostParameter("platform", platform);
        request.addSecurityPostParameter("receiver", receiver.receverUids);
        request.addSecurityPostParameter("feedid", feedId);
        request.addSecurityPostParameter("giftid", giftBean.giftid);
        // dcsn is the sender id, receiver uid and current milliseconds concatenated with no
        // separator.
        request.addSecurityPostParameter("dcsn", UserUtilsLite.getUserId() + receiver.uid + System
                .currentTimeMillis());
        request.addSecurityPostParameter("giftjson", tag.toString());
        // Room mode adds a fixed virtual money type and reward method to the request.
        if (GiftBaseCache.isPRoomMode(platform)) {
            request.addSecurityPostParameter("virtual_money_type", 30);
            request.addSecurityPostParameter("reward_method", "PRSendGift");
        }
        request.addSecurityPostParameter("receive_channel", "microphone");
        HttpClient.addRequest(request);
    }

    /**
     * Builds a chat record whose receiver size is the number of comma-separated uids, 0 when the
     * list is empty.
     */
    public ChatGift generateChatBean(int type, AuchorBean mReceiver, long receiverBalance,
                                     String mRelateId) {
        ChatGift chatBean = new ChatGift();
        chatBean.type = type;
        chatBean.mReceiverSize = getReceiverIdsSize(mReceiver.receverUids);
        chatBean.mReceiver = mReceiver;
        chatBean.receiverBalance = receiverBalance;
        chatBean.mRelateId = mRelateId;
        return chatBean;
    }

    /**
     * Subtracts the charge from the cached account, saves the result for the current user and
     * returns it; there is no lower bound, so the result can go negative.
     */
    private long updateLocalAccount(long tempPay) {
        LivingLog.d(TAG, "updateLocal Account --- tempPay = " + tempPay + ", currentAccount: "
                + MyWalletCache.getAccount());
        long current = MyWalletCache.getAccount();
        current = current - tempPay;
        MyWalletCache.setAccount(current);
        WalletManager.saveBalance(UserUtilsLite.getUserId(), MyWalletCache.getAccount());
        LivingLog.d(TAG,
                "updateLocal Account --- tempPay = " + tempPay + ", currentAccount: " + MyWalletCache.getAccount());
        return MyWalletCache.getAccount();
    }

    public interface NoEnoughBalanceDialogListener {
        void onClickPay();
    }

    public interface OnProomSendListener {

        void onBeginSend();

        void onSendCountDown(boolean lastSend);

        void onSendSuccess(GiftModel giftBean, long balance, GiftModel temp, int receiverCount);

        void onSendFail(String giftid, int error, String errMsg, String guard_uid, String available_cash_type);
    }

    /**
     * Works on a shallow copy of the list, so beans must be an ArrayList for the cast. The first
     * entry with an author supplies a cloned bean, and the uids of every entry with an author are
     * comma-joined, skipping the others, e.g. authors u1, none, u3 give "u1,u3". Returns null when
     * no entry has an author.
     */
    private AuchorBean getReceiverIdsAuchorBean(List<ContentsBean> beans, int sitStatus) {
        AuchorBean mReceverIds = null;
        if (beans != null && beans.size() > 0) {
            ArrayList<ContentsBean> mCloneBeans = (ArrayList<ContentsBean>) (((ArrayList<ContentsBean>) beans)
                    .clone());
            StringBuffer mReceiver = new StringBuffer();
            for (int i = 0; i < mCloneBeans.size(); i++) {
                ContentsBean contentsBean = mCloneBeans.get(i);
                if (contentsBean != null && contentsBean.getContent() != null &&
                        contentsBean.getContent().getAuthor() != null) {
                    if (mReceverIds == null) {
                        mReceverIds = contentsBean.getContent().getAuthor().clone();
                    }
                    if (mReceiver.length() == 0) {
                        mReceiver.append(contentsBean.getContent().getAuthor().getUid());
                    } else {
                        mReceiver.append("," + contentsBean.getContent().getAuthor().getUid());
                    }
                }
            }
            if (mReceverIds != null) {
                //该实例为数据拷贝，进行赋值防止污染外层数据
                mReceverIds.receverUids = mReceiver.toString();
                if (sitStatus == 0) {
                    mReceverIds.quanmaiType = true;
                } else {
                    mReceverIds.quanmaiType = false;
                }
            }
        }
        return mReceverIds;
    }

    /**
     * Counts comma-separated uids: "a,b" gives 2 and a null or empty string 0; String.split drops
     * trailing empty parts, so "a," gives 1.
     */
    public static int getReceiverIdsSize(String receverUids) {
        if (TextUtils.isEmpty(receverUids)) {
            return 0;
        }
        String[] split = receverUids.split(",");
        if (split == null || split.length == 0) {
            return 0;
        }
        return split.length;
    }
}

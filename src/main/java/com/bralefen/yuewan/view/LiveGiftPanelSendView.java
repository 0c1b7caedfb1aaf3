/*
 * Bottom bar of the live-room gift panel, with a quantity picker, an anchor chooser, a send button
 * and a double-send countdown button, all routed through this view's own onClick. The chosen
 * quantity lives in one bean, mSelectCustomRepeatBean, which is only refilled by cloneOwner or
 * field writes and is handed to the GiftListPagerView through setSelectRepeatBean. The pager does
 * the actual sending and wallet reload. Options reach the popup list through setPopupData, and the
 * current gift arrives through selectRepeatGiftModel. setGiftPanelFragment must run before any
 * click or popup pick, because those paths dereference the pager without a null check.
 */
package com.bralefen.yuewan.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.face.photinus.MapUtil;
import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.views.SendButton;
import com.bralefen.main.feed.RecyclerViewDivider;
import com.bralefen.proom.view.BagListPageView;
import com.bralefen.proom.view.GiftListPagerView;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.views.smartpopwin.SmartPopupWindow;
import com.bralefen.wallet.MyWalletCache;
import com.bralefen.wallet.WalletManager;
import com.elnoro.baselibrary.BaseApp;
import com.elnoro.baselibrary.extension.ViewKt;
import com.elnoro.baselibrary.view.dialog.DialogExtKt;
import com.elnoro.chat.ld.LdElnoro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Acts as the click listener for four children (send button, quantity entry, anchor text,
 * double-send button), but onClick only reacts to the quantity entry and the two send buttons.
 */
public class LiveGiftPanelSendView extends RelativeLayout implements View.OnClickListener {
    private TextView mNumberStrTv;
    private TextView mChoiceAnchorTv;
    private TextView mChoiceGiftNumTv;
    private RelativeLayout mChoiceGiftNumRl;
    private Button mGiftSendBtn;
    /**
     * Public so callers can reach it directly; sendStart and sendFinish on it bracket the
     * countdown that startSendCountDown and finishSendCountDown drive.
     */
    public SendButton mSendDoubleGiftBtn;
    private LinearLayout mGiftSendBtnLl;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private View mRepeatPopupView;
    private RecyclerView mRepeatPopupListView;// 列表
    private RecyclerViewDivider mRecyclerViewDivider;// 列表item分割线

    /**
     * Null means no gift is selected. Sending and opening the quantity popup both refuse to
     * proceed in that case, and setSendEnabled(false) clears it.
     */
    private GiftModel mRepeatGiftModel;// 当前选中的礼物（连送可用/自定义连送可用）
    /**
     * Index into mGiftNumberList, with -1 meaning nothing is picked; in that state the adapter
     * highlights the last row instead.
     */
    private int selectGiftNumberPosition = -1;// 当前选中礼物连送数目位置 默认 -1未选中
    private ChioceGiftNumberAdapter chioceGiftNumberAdapter;

    /**
     * Backing list for the popup adapter. setPopupData edits it in place rather than replacing it,
     * so an adapter built earlier still sees the new rows after notifyDataSetChanged.
     */
    private List<GiftCustomRepeatBean> mGiftNumberList = new ArrayList<>();// 数据源

    /**
     * Reset template with number 1; every reset path copies it into the selection instead of
     * assigning it, so the template itself is never altered.
     */
    private GiftCustomRepeatBean m1LocalBean = new GiftCustomRepeatBean();//本地生成的连送数目数据（默认送1个，不可连送）
    /**
     * The single selection object, never reassigned. The same instance is passed to
     * setSelectRepeatBean each time, so all updates go through cloneOwner or direct field writes.
     */
    private GiftCustomRepeatBean mSelectCustomRepeatBean = new GiftCustomRepeatBean();//当前选中的连送数据(总数/连送数)
    /**
     * Starts as an alias of m1LocalBean; startSendGift repoints it to mSelectCustomRepeatBean
     * before reading the amount.
     */
    private GiftCustomRepeatBean mTempBean;
    /**
     * Rebuilt from empty on each all-in calculation with the balance message, gift name, count and
     * unit.
     */
    private StringBuffer mAllinContent = new StringBuffer();
    /**
     * Price of the all-in cap count, number times price times the quanmai factor; calculationPrice
     * compares the balance against it.
     */
    private long maxAllIn;//可送的最大金额

    /**
     * Cleared in the dismiss listener, so the next initPopupWindow builds a fresh window, adapter
     * and click listener.
     */
    private SmartPopupWindow popupWindow;

    private GiftListPagerView mGiftNormalFragment;
    /**
     * Starts false. setSendEnabled returns early when the value is unchanged, so its reset logic
     * runs only on real transitions.
     */
    private boolean mEnable = false;
    /**
     * Fallback cap for all-in when no positive cap is configured, and the maximum value passed to
     * the custom-number input dialog.
     */
    private final long DEFAULT_MAX_NUMBER = 10000;

    public LiveGiftPanelSendView(Context context) {
        super(context);
        init(context);
    }

    public LiveGiftPanelSendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LiveGiftPanelSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        // Built once and reused, so the remove-then-add in initPopupWindow can find and drop the
        // same instance before re-adding it.
        mRecyclerViewDivider = new RecyclerViewDivider(context, 0, com.bralefen.R.drawable.icon_giftview_pop_w_line);

        mLayoutInflater = LayoutInflater.from(context);
        // Inflating into this view must come before the findViewById calls below, since those
        // views only exist after it.
        mLayoutInflater.inflate(com.bralefen.R.layout.layout_gift_panel_send_view, this);

        mNumberStrTv = findViewById(com.bralefen.R.id.tv_chioce_gift_num_str);
        mChoiceAnchorTv = findViewById(com.bralefen.R.id.tv_chioce_anchor);
        mChoiceGiftNumTv = findViewById(com.bralefen.R.id.tv_chioce_gift_num);
        mSendDoubleGiftBtn = findViewById(com.bralefen.R.id.btn_double_send_gift);
        mChoiceGiftNumRl = findViewById(com.bralefen.R.id.rl_chioce_gift_num);
        mGiftSendBtn = findViewById(com.bralefen.R.id.gift_panel_send_button);
        mGiftSendBtnLl = findViewById(com.bralefen.R.id.gift_send_btn_ll);


        mGiftSendBtn.setOnClickListener(this);
        mChoiceGiftNumRl.setOnClickListener(this);
        mChoiceAnchorTv.setOnClickListener(this);
        mSendDoubleGiftBtn.setOnClickListener(this);

        // 默认1连送(或者自定义总数量都需要的数据)
        m1LocalBean.number = 1;
        m1LocalBean.type = "amount";
        m1LocalBean.title = StringUtils.getString(com.bralefen.R.string.gift_one_thing_one_heart);

        // The default bean is filled first and then copied, so the selection starts at one gift
        // and shares no object with the template.
        mTempBean = m1LocalBean;
        mSelectCustomRepeatBean.cloneOwner(mTempBean);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 连送列表选择框
    ///////////////////////////////////////////////////////////////////////////
    private void initPopupWindow() {
        // The inflated content view is kept for the life of this view; only the window and the
        // list wiring are rebuilt after each dismiss.
        if (mRepeatPopupView == null) {
            mRepeatPopupView = mLayoutInflater.inflate(com.bralefen.R.layout.gift_repeat_chioce_number_popupview, null, false);
        }

        if (popupWindow == null) {

            mRepeatPopupListView = mRepeatPopupView.findViewById(com.bralefen.R.id.gift_repeat_popup_listview);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mRepeatPopupListView.setLayoutManager(mLayoutManager);
            //先移除 再添加
            mRepeatPopupListView.removeItemDecoration(mRecyclerViewDivider);
            mRepeatPopupListView.addItemDecoration(mRecyclerViewDivider);
            // Each rebuild makes a new adapter over the same mGiftNumberList, so the rows stay in
            // step with setPopupData.
            chioceGiftNumberAdapter = new ChioceGiftNumberAdapter(mGiftNumberList);
            mRepeatPopupListView.setAdapter(chioceGiftNumberAdapter);
            chioceGiftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup closes before the pick is applied. The old count is captured so
                    // that the custom option can show it again while the input dialog is open.
                    dissmissPop();
                    selectGiftNumberPosition = position;
                    long oldDataNum = mSelectCustomRepeatBean.number;
                    GiftCustomRepeatBean item = (GiftCustomRepeatBean) adapter.getData().get(position);
                    if (item != null) {
                        // The picked row is copied into the selection. The custom branch below
                        // overwrites number with the saved count, so the row's own number does not
                        // linger.
                        mSelectCustomRepeatBean.cloneOwner(item);

                        // All-in only relabels the entry here; the real count is computed in
                        // calculationPrice when the user presses send.
                        if (mRepeatGiftModel != null && TextUtils.equals(item.type, "1")) {// allin
                            updateSelectCustomRepeat("all in");
                            mGiftNormalFragment.setSelectRepeatBean(mSelectCustomRepeatBean);
                        } else if (mRepeatGiftModel != null && TextUtils.equals(item.type, "3")) {// 自定义总数量
                            // Example: the user had 10 selected and taps the custom row; the entry
                            // keeps showing 10 until a value such as 66 is confirmed in the
                            // dialog.
                            mSelectCustomRepeatBean.number = oldDataNum;
                            updateSelectCustomRepeat(String.valueOf(oldDataNum));
                            DialogExtKt.showInputDialog(
                                    BagListPageView.unwrap(getContext()),
                                    StringUtils.getString(com.bralefen.R.string.gift_custom_number_title),
                                    StringUtils.getString(com.bralefen.R.string.gift_custom_number_tip),
                                    new Function1<String, Unit>() {
                                        // Runs on confirm: the typed text is parsed as the new
                                        // count, pushed to the pager and shown on the entry.
                                        // Cancel does nothing, so the restored old count stays.
                                        @Override
                                        public Unit invoke(String s) {
                                            mSelectCustomRepeatBean.number = Long.parseLong(s);
                                            mGiftNormalFragment.setSelectRepeatBean(mSelectCustomRepeatBean);
                                            updateSelectCustomRepeat(s);
                                            return null;
                                        }
                                    },
                                    "确认",
                                    "取消",
                                    new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            return null;
                                        }
                                    },
                                    true,
                                    (int)DEFAULT_MAX_NUMBER,
                                    -1);
                        } else{
                            // Fixed-count rows show their own number and push the copied bean to
                            // the pager.
                            updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
                            mGiftNormalFragment.setSelectRepeatBean(mSelectCustomRepeatBean);
                        }
                    }
                }
            });

            // The window is tied to the activity that hosts this view, and a touch outside it
            // closes the window.
            popupWindow = SmartPopupWindow.Builder.build(ViewKt.getActivity(this), mRepeatPopupView)
                    .setOutsideTouchDismiss(true)
                    .createPopupWindow();

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference forces initPopupWindow to rebuild; the arrow is then
                    // switched back to the icon used while the popup is closed.
                    popupWindow = null;
                    setDrawableUpward(mChoiceGiftNumTv, false, true);
                }
            });
        }

    }

    /**
     * Puts one of the two choice icons on the left or right edge of the text. isDown true picks
     * icon_anchor_chioce_up; the dismiss path passes true and the show path passes false.
     */
    private void setDrawableUpward(TextView textView, boolean isLeft, boolean isDown) {
        int minLen = 0;
        Drawable drawableNum = getResources().getDrawable(isDown ? com.bralefen.R.drawable.icon_anchor_chioce_up : com.bralefen.R.drawable.icon_anchor_chioce_down);
        minLen = drawableNum.getMinimumHeight();
        // 这一步必须要做,否则不会显示.
        drawableNum.setBounds(0, 0, drawableNum.getMinimumWidth(), minLen);
        textView.setCompoundDrawables(isLeft ? drawableNum : null, null, isLeft ? null : drawableNum, null);
    }

    public void dissmissPop() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * A null anchor is ignored. The window is built lazily, so the first call and the first call
     * after a dismiss both construct it before showing.
     */
    public void showChioceGiftNumPop(View view) {
        if (view == null) {
            return;
        }
        initPopupWindow();

        if (popupWindow != null) {
            popupWindow.showAtAnchorView(view, 1, 0);
            setDrawableUpward(mChoiceGiftNumTv, false, false);
        }

    }

    public void updateSelectCustomRepeat(String number) {// 选择连送后需要更新
        // The prompt label is hidden for good here; no shown code makes it visible again.
        mNumberStrTv.setVisibility(View.GONE);
        mChoiceGiftNumTv.setText(number);
    }

    // 选中礼物时更新数量入口的样式
    private void setGiftNumberClickState(boolean isSubForeverStr) {
        // Runs whenever a gift is selected or the send state changes, always enabling the entry
        // with white text and the right-hand up icon.
        mChoiceGiftNumRl.setEnabled(true);
        mNumberStrTv.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.white));
        mChoiceGiftNumTv.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.white));
        Drawable drawableNum = getResources().getDrawable(com.bralefen.R.drawable.icon_anchor_chioce_up);
        int minLen = drawableNum.getMinimumHeight();
        // 这一步必须要做,否则不会显示.
        drawableNum.setBounds(0, 0, drawableNum.getMinimumWidth(), minLen);
        mChoiceGiftNumTv.setCompoundDrawables(null, null, drawableNum, null);
    }

    /**
     * Inner class, so convert can read selectGiftNumberPosition and mGiftNumberList from the
     * enclosing view.
     */
    public class ChioceGiftNumberAdapter extends BaseQuickAdapter<GiftCustomRepeatBean, BaseViewHolder> {

        public ChioceGiftNumberAdapter(@Nullable List<GiftCustomRepeatBean> data) {
            super(com.bralefen.R.layout.gift_repeat_list_itemview, data);
        }

        /**
         * A row is highlighted purple when it is the picked position, or when nothing is picked
         * and it is the last row. With 5 rows and position -1, row 4 is purple; with position 2,
         * only row 2 is.
         */
        @Override
        public void convert(BaseViewHolder helper, GiftCustomRepeatBean item) {

            TextView numberView = (TextView) helper.getView(com.bralefen.R.id.gift_popup_num);
            TextView numberViewStr = (TextView) helper.getView(com.bralefen.R.id.gift_popup_name);
            // 选中位置高亮；未选中任何位置时高亮最后一项
            if (selectGiftNumberPosition != helper.getAdapterPosition()
                    && (selectGiftNumberPosition != -1 || helper.getAdapterPosition() != mGiftNumberList.size() - 1)) {
                numberView.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.white));
                numberViewStr.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.white));
            } else {
                numberView.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.color_purple_c657ff));
                numberViewStr.setTextColor(mContext.getResources().getColor(com.bralefen.R.color.color_purple_c657ff));
            }

            if (item != null) {
                // Type "1" is all in, shown with the fixed label and its title. Type "3" is the
                // custom row, which hides the subtitle and shows only its title. Other types show
                // their number.
                if (TextUtils.equals(item.type, "1")) {// all in
                    numberView.setText("all in");
                    numberViewStr.setText(item.title);
                } else if (TextUtils.equals(item.type, "3")) {// 自定义总数量
                    numberViewStr.setVisibility(View.GONE);
                    numberView.setText(item.title);
                } else {// 普通值
                    numberView.setText(String.valueOf(item.number));
                    numberViewStr.setText(item.title);
                }

            }
        }

    }

    // 选中礼物后 更新连送数量的状态
    public void selectRepeatGiftModel(GiftModel giftModel, boolean force) {
        // The model is stored even when null. A non-free gift resets to one only when force is set
        // and repeat sending is supported, and then the group flag decides whether the count
        // stays. Free or null gifts always reset.
        mRepeatGiftModel = giftModel;
        if (giftModel != null && !giftModel.isFreeGift()) {
            if (force && mRepeatGiftModel.isSupportRepeatSendGift()) {
                mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
                updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
                selectGiftNumberPosition = -1;
            }
            changeSendView(mRepeatGiftModel.isSupportGroups());
        } else {
            changeSendView(false);
        }
    }

    /**
     * 更新选中的礼物、是否可以选择连送
     *
     * @param isGroup 是否可以连送
     */
    public void changeSendView(boolean isGroup) {
        // The entry is styled as enabled in both cases. A gift that cannot be sent in groups falls
        // back to one gift, and the list highlight is cleared.
        setGiftNumberClickState(isGroup);
        //判断 礼物是否可以连送
        if (!isGroup) {
            mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
            updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
            selectGiftNumberPosition = -1;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 送卡 和逻辑 结合
    ///////////////////////////////////////////////////////////////////////////

    private void startSendGift() {
        // calculationPrice runs first because all-in rewrites the count. The total is count times
        // price times quanmaiSize, with quanmaiSize floored at 1; for example, 3 gifts at 10 with
        // quanmaiSize 2 give 60.
        if (mSelectCustomRepeatBean != null && mRepeatGiftModel != null) {
            calculationPrice(mSelectCustomRepeatBean);
            mTempBean = mSelectCustomRepeatBean;
            long totalPrice = mTempBean.number * mRepeatGiftModel.getPrice() * (mRepeatGiftModel.quanmaiSize < 1 ? 1 : mRepeatGiftModel.quanmaiSize);
            mSelectCustomRepeatBean.amount = totalPrice;
            // 如果当前礼物金额总数量 < 当前账户余额就不去调接口请求账户余额
            if (mTempBean.amount <= MyWalletCache.getAccount()) {
                // Both branches send; the only difference is that a total above the cached account
                // first asks the pager to reload the pocket.
                clickSendGiftEvent(mSelectCustomRepeatBean);
            } else {// 重新请求账户礼物余额数据
                mGiftNormalFragment.loadMyPocket();
                clickSendGiftEvent(mSelectCustomRepeatBean);
            }
        } else if (mRepeatGiftModel == null) {
            // The selection bean is never null, so this toast is the only outcome when no gift is
            // chosen.
            ToastUtils.showToast(mContext, "请先选中要发送的礼物");
        }

    }

    public void clickSendGiftEvent(GiftCustomRepeatBean repeatBean) {
        mGiftNormalFragment.startSendGift(repeatBean);
    }

    public void finishSendCountDown() {
        // Ends the countdown and shows the normal send row again.
        mSendDoubleGiftBtn.sendFinish();
        mGiftSendBtnLl.setVisibility(View.VISIBLE);
    }

    public void startSendCountDown() {
        mSendDoubleGiftBtn.sendStart();
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift while the
        // countdown runs.
        mGiftSendBtnLl.setVisibility(View.INVISIBLE);
    }

    public void updateSendText(String text) {
        // Empty text is skipped, and any exception from the button's update is swallowed.
        if (!TextUtils.isEmpty(text)) {
            try {
                mSendDoubleGiftBtn.updateSendTime(text);
            } catch (Exception e) {
            }
        }
    }

    // 初始化时
    public void setPopupData(List<GiftCustomRepeatBean> mSends) {
        // A null source leaves the list empty. Otherwise the custom row is inserted at index 0, so
        // the default highlight falls on the last row of the source list.
        mGiftNumberList.clear();
        if (mSends != null) {
            mGiftNumberList.addAll(mSends);
            // 添加自定义数量项
            GiftCustomRepeatBean giftCustomRepeatBean1 = new GiftCustomRepeatBean();
            giftCustomRepeatBean1.type = "3";
            giftCustomRepeatBean1.title = "自定义数量";
            mGiftNumberList.add(0, giftCustomRepeatBean1);
        }

        // 刷新pop和列表
        initPopupWindow();
        if (chioceGiftNumberAdapter != null) {
            chioceGiftNumberAdapter.notifyDataSetChanged();
        }

    }

    // 普通数量计算
    public void calculationPrice(GiftCustomRepeatBean bean) {
        // Fills bean.amount and copies the result into the selection, refreshing the entry label
        // in both branches.
        if (bean == null) {
            return;
        }
        // All in caps the count at the first type "1" row's number, or else at the bean's own
        // number, with 0 or less meaning DEFAULT_MAX_NUMBER. Example: cap 10000, price 5,
        // quanmaiSize 1 and balance 1234 give maxAllIn 50000, so 1234 / 5 / 1 = 246 gifts.
        if (mRepeatGiftModel != null && TextUtils.equals(bean.type, "1")) {// all in：按余额计算最多可送的数量
            mAllinContent.replace(0, mAllinContent.length(), "");
            // The balance here comes from WalletManager for the current user id, while
            // startSendGift compares against MyWalletCache.
            long account = WalletManager.getBalance(UserUtilsLite.getUserId());
            long maxSendNumber = 0;
            long capNumber = bean.number;
            for (GiftCustomRepeatBean listBean : mGiftNumberList) {
                if (listBean != null && TextUtils.equals(listBean.type, "1")) {
                    capNumber = listBean.number;
                    break;
                }
            }
            if (capNumber <= 0) {// allin
                capNumber = DEFAULT_MAX_NUMBER;
            }

            if (mRepeatGiftModel != null) {
                int quanmaiSize = mRepeatGiftModel.quanmaiSize < 1 ? 1 : mRepeatGiftModel.quanmaiSize;
                maxAllIn = capNumber * mRepeatGiftModel.getPrice() * quanmaiSize;
                // A balance equal to maxAllIn takes the full count, so a gift priced 0 never
                // reaches the division below.
                if (account >= maxAllIn) {
                    maxSendNumber = capNumber;
                    mAllinContent.append(StringUtils.getString(com.bralefen.R.string.gift_balance_max_send));
                } else {

                    maxSendNumber = account / mRepeatGiftModel.getPrice() / quanmaiSize;
                    mAllinContent.append(StringUtils.getString(com.bralefen.R.string.gift_balance_can_send));
                }
                mAllinContent.append(mRepeatGiftModel.giftname).append(" ").append(maxSendNumber).append(StringUtils.getString(com.bralefen.R.string.gift_unit_one));
            }

            // The model is known to be non-null because of the branch condition. This amount
            // leaves out quanmaiSize, and startSendGift overwrites it with the full total.
            bean.amount = maxSendNumber * mRepeatGiftModel.getPrice();
            mSelectCustomRepeatBean.cloneOwner(bean);// 更新 数量
            // A balance too low for even one gift still selects one and clears the list highlight,
            // leaving the pager to handle the shortfall.
            if (maxSendNumber <= 0) {// 余额不足时
                mSelectCustomRepeatBean.number = 1;// 默认一个
                selectGiftNumberPosition = -1;
            } else {
                mSelectCustomRepeatBean.number = maxSendNumber;
            }
            updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
        } else {// 普通礼物
            if (mRepeatGiftModel != null) {
                // Same total formula as startSendGift; without a model the amount keeps its
                // previous value.
                long totalPrice = bean.number * mRepeatGiftModel.getPrice() * (mRepeatGiftModel.quanmaiSize < 1 ? 1 : mRepeatGiftModel.quanmaiSize);
                bean.amount = totalPrice;
            }
            mSelectCustomRepeatBean.cloneOwner(bean);
            updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
        }
    }

    public void setGiftPanelFragment(GiftListPagerView giftPanelFragment) {
        // The current selection is pushed at once, so the pager holds the bean before any pick or
        // send happens.
        this.mGiftNormalFragment = giftPanelFragment;
        giftPanelFragment.setSelectRepeatBean(mSelectCustomRepeatBean);
    }

    public void setSendEnabled(boolean enabled) {
        // Disabling resets to one through changeSendView and forgets the gift; both directions
        // restore the default count, and enabling also refreshes the label.
        if (enabled == mEnable) {
            return;
        }
        mEnable = enabled;
        if (!mEnable) {
            changeSendView(false);
            mRepeatGiftModel = null;
        }
        mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
        if (mEnable) {
            updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
        }

    }

    /**
     * Every click is reported to the tracker first. The quantity entry needs a selected gift and
     * opens the popup anchored to the send-button row; both send buttons need the pager to confirm
     * an anchor on the mic before logging and sending.
     */
    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        int id = view.getId();
        if (id == com.bralefen.R.id.rl_chioce_gift_num) {
            if (mRepeatGiftModel != null) {
                HashMap eventParam = MapUtil.of(
                        "room_gift_panel_ck___btn", "礼物数量入口");
                // The event carries the pager's anchor id, so this path also depends on
                // setGiftPanelFragment having run.
                eventParam.put("room_gift_panel_ck___anchorid", mGiftNormalFragment.anchorId);
                LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck",
                        eventParam);
                showChioceGiftNumPop(mGiftSendBtnLl);
            } else {
                ToastUtils.showToast(BaseApp.getMApplication(), StringUtils.getString(com.bralefen.R.string.gift_selected_gift));
            }
        } else if (id == com.bralefen.R.id.gift_panel_send_button || id == com.bralefen.R.id.btn_double_send_gift) {
            if (!mGiftNormalFragment.checkMicHasAnchor()) {
                ToastUtils.showToast(BaseApp.getMApplication(), BaseApp.getMApplication().getString(com.bralefen.R.string.please_choose_anchor));
                return;
            }
            HashMap eventParam = MapUtil.of(
                    "room_gift_panel_ck___btn", "发送按钮");
            eventParam.put("room_gift_panel_ck___anchorid", mGiftNormalFragment.anchorId);
            LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck",
                    eventParam);
            startSendGift();
        }
    }
}

/*
 * Shows a room's gift catalogue as horizontally paged grids of eight items, grouped into titled
 * categories with a tab strip and a dot indicator, next to the wallet balance, recharge and shop
 * entries and a send button. Gift lists arrive through a GiftManagerCache callback and are
 * flattened into a DataEditor. bindData slices that list into GiftPageData pages for the adapter,
 * and selectItem maps a flat index back to a page and a slot. Selecting an item fills
 * giftBurstsBean, which startSendGift hands to ProomSendManage; that manager's callbacks update
 * the balance, post the send animation and drive the repeat timer. When a free gift is granted it
 * is put at the front of the first category, and an Rx countdown refreshes its progress ring until
 * the gift can be claimed.
 */
package com.bralefen.proom.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.engine.logfile.LogManagerLite;
import com.bralefen.GiftInjectHelper;
import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.feed.LiveFeed;
import com.bralefen.detail.gift.GiftBaseCache;
import com.bralefen.detail.gift.GiftBurstsBean;
import com.bralefen.detail.gift.GiftConstant;
import com.bralefen.detail.gift.GiftManagerCache;
import com.bralefen.detail.gift.GiftPanelAnimManager;
import com.bralefen.detail.gift.ProomGiftRepeatTimer;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftFreeInfoBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.list.Category;
import com.bralefen.detail.gift.model.list.GiftListBean;
import com.bralefen.detail.gift.send.GiftAnimBuildData;
import com.bralefen.detail.gift.views.GiftBaseViewPager;
import com.bralefen.live.layout.bean.ContentsBean;
import com.bralefen.manager.EventBusManager;
import com.bralefen.proom.bean.SealedMiniChargeEvent;
import com.bralefen.proom.manage.ProomSendManage;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.ToastUtils;
import com.bralefen.utils.VibratorUtils;
import com.bralefen.utils.ViewUtils;
import com.bralefen.utils.rx.RxUtils;
import com.bralefen.views.adapter.ItemViewHolder;
import com.bralefen.yuewan.adapter.GiftPanelViewHolder;
import com.bralefen.yuewan.bean.WidgetViewBean;
import com.bralefen.yuewan.bean.eventmessage.ShowFreeGiftPopBean;
import com.bralefen.yuewan.gift.baseList.GiftListData;
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;
import com.bralefen.yuewan.gift.baseList.GiftListPageHolder;
import com.bralefen.yuewan.gift.baseList.GiftListView;
import com.bralefen.yuewan.gift.baseList.GiftNormalPageAdapter;
import com.bralefen.yuewan.gift.baseList.GiftNormalViewPager;
import com.bralefen.yuewan.gift.baseList.GiftPageData;
import com.bralefen.yuewan.gift.baseList.GiftPageListener;
import com.bralefen.yuewan.gift.baseList.GiftTitleConfig;
import com.bralefen.yuewan.view.LiveGiftPanelSendView;
import com.elnoro.baselibrary.extension.ViewKt;
import com.elnoro.baselibrary.utils.LogUtilsKt;
import com.elnoro.chat.ld.LdElnoro;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ProomGiftListHelper.ProomGiftListCallBack so the helper can push wallet balances,
 * free-gift info and countdown resets back into this view; it also handles clicks on the recharge
 * and shop entries.
 */
public class GiftListPagerView extends LinearLayout implements View.OnClickListener, ProomGiftListHelper.ProomGiftListCallBack {
    public static final String TAG = "GiftListPagerView";

    public static final int SOURCE_WATCH_LIVE_ROOM = 697;

    /**
     * Static, so the jump from swiping past the last page to the bag happens once for the whole
     * process rather than once per view; onRightSide clears it and nothing in this class sets it
     * back.
     */
    public static boolean sIsCanJumpToBag = true;

    /**
     * Size in pixels (42dp) handed to the send animation as the gift icon's width and height.
     */
    private final int mGiftWidth;
    private final int mGiftHeight;
    /**
     * Sent with platform to GiftManagerCache.updateGiftWithCheck; platform becomes 7 once
     * setProom(true) is called and otherwise keeps 25, and it is also passed along with each send.
     */
    private String pos = "live";
    private int platform = 25;

    public boolean isPagerReset;

    /**
     * Receives gift-list refreshes from GiftManagerCache; it is registered at the end of init and
     * removed in onDestory.
     */
    private GiftBaseCache.GiftUpdateCallBack giftUpdateCallBack;
    private Context mContext;
    private int screenWidth;
    private GiftNormalPageAdapter mGiftPagerAdapter;
    private GiftNormalViewPager mVpGift;
    private GiftListDotLayout mGiftDot;
    private GiftTabLayout mGiftTab;
    private GiftItemClickListener mGiftItemClickListener;
    private GiftListView.DataEditor mEditor;
    private GiftListBean mGiftListBean;
    private boolean isProom;
    /**
     * Every gift of every category, including free gifts that the pages leave out and the red
     * packet entry; exposed through getAllGifts.
     */
    private List<GiftModel> mAllGifts = new ArrayList<>();
    /**
     * Maps each gift id to its descexp text and is rebuilt from gitInfoMap on each successful
     * update.
     */
    private Map<String, String> mGiftExpMap = new HashMap<>();
    private Object selectItem;

    /**
     * Flat index of the selected item across all pages, or -1 after bindData or a deselect;
     * dividing by 8 gives the page and the remainder gives the slot.
     */
    private int selectPagePositon;
    public String anchorId;
    public String defaultGiftId;
    /**
     * Holds the gift to send and its repeat state; createGiftBurstsBean resets it on every
     * selection, and it is passed to ProomSendManage on send.
     */
    public GiftBurstsBean giftBurstsBean = new GiftBurstsBean();
    public GiftModel mSelectGiftModel;
    /**
     * True from init until detach; update results that arrive after detach are dropped.
     */
    private boolean isViewCreated;
    private String mRelateId;
    private LiveFeed mLiveFeed;
    private OnGiftViewListener mOnGiftViewListener;
    private OnItemClickGiftListener onItemClickGiftListener;

    private LinearLayout mRechargeLl;
    private TextView mAccountBalanceTv;

    private View mBtnBag;
    public WeakHandler mHandler;
    private Disposable disposable;
    /**
     * Seconds left on the send lockout; each MSG_WHAT_GIFT_COUNT_DOWN message shows this value and
     * then decrements it.
     */
    public int mCountDown = 0;
    public LiveGiftPanelSendView mGiftPanelSendButton;

    public static final int BURSTS_TIME = 3000;

    public GiftCustomRepeatBean mGiftCustomRepeatBean;

    public static final int MSG_WHAT_GIFT_COUNT_DOWN = 600;

    private View giftSndLayout;

    private ProomGiftRepeatTimer mTimer;

    public ProomGiftPanelView mGiftMainView;

    /**
     * Whether updateGiftFreeInfo put the free gift at the front of the first page, which moves the
     * default selection to index 1.
     */
    private boolean isAddFreeGift;

    /**
     * Token used to claim the free gift; it is cleared after a free gift is sent and replaced by
     * the next free-info result.
     */
    private String freeTk;

    private String freeGiftId;

    /**
     * Full length of the free-gift wait, used as the denominator for the countdown ring's
     * progress.
     */
    private int totalFrozenTime;

    private int frozenTime;

    /**
     * Set while the free-gift countdown still has seconds left; while it is set, startSendGift
     * refuses a free gift whose count is zero.
     */
    private boolean isFreeGiftCountDown;

    private int singleRepeatCount;

    private int mMicModeType;

    /**
     * Copy of the list given to setOnSelectAnchorLis; its size becomes quanmaiSize and it is
     * passed along with each send.
     */
    private List<ContentsBean> mSelectAnchorList;

    public ProomSendManage mProomSendManage;

    private GiftPanelViewHolder mGiftPanelViewHolder;

    /**
     * One-shot flag set by showGiftPanelView and consumed by the next createGiftBurstsBean call.
     */
    private boolean isShowGiftPanelView;

    /**
     * Width in pixels given to the tab group, derived in bindData from the number of titles.
     */
    private int mGiftGroupWidth;

    private LinearLayout mLlGiftRootView;

    private View mEmptyView;

    private LinearLayout mLlGiftGroup;

    /**
     * Free-gift count from the latest free info, read through getFreeGiftCount.
     */
    private int mFreeGiftCount;

    /**
     * Callbacks to the host for recharge, send, shop and selection events; onSendSuccess runs
     * after a send is confirmed and before the send animation is posted.
     */
    public interface OnGiftViewListener {

        void onClickRecharge();

        void onClickSend(String giftid, long num);

        void onSelectGiftModel(GiftModel giftBean);

        void onSelectGiftRepeat(GiftCustomRepeatBean bean);

        void onClickShop();

        void onSendSuccess(GiftModel giftModel, GiftCustomRepeatBean bean, GiftBurstsBean giftBurstsBean, int sendCount);
    }

    public interface OnItemClickGiftListener {
        void onItemClick(Object item);
    }

    /**
     * Routes page events inside this view; initItemClickListener installs the implementation used
     * here, and every index is a flat position across all pages.
     */
    public interface GiftItemClickListener {
        void onTitleSelected(int titleIndex, int startPageIndex, int pageCount, String title);
        void OnItemSelected(int currentTotalIndex, boolean isSelected, Object data, View view);
        void onItemClick(int currentTotalIndex, Object data, View view);
        void onItemViewInit(int currentTotalIndex, Object data, View view);
        ItemViewHolder<Object> getContentHolder();
    }


    public GiftListPagerView(Context context) {
        this(context, null);
    }

    public GiftListPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The update callback is created before init runs, because init registers that callback with
     * GiftManagerCache.
     */
    public GiftListPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGiftWidth = DisplayUtils.dip2px(42);
        mGiftHeight = DisplayUtils.dip2px(42);
        giftUpdateCallBack = new GiftBaseCache.GiftUpdateCallBack() {
            @Override
            public void updateFailure(int errno) {
                LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateFailure");
                // Failures that arrive while the activity is finishing are ignored; otherwise the
                // empty view replaces the gift list.
                if (isContextFinished()) {
                    return;
                }

                showEmptyView();
            }

            @Override
            public void updateSuccess(int mark, final GiftListBean giftListBean) {
                LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateSuccess");
                // The result is handled on the UI thread because handling it rebuilds the adapter
                // and the views.
                JobWorker.submitOnUiThread(new JobWorker.Task<Object>() {
                    @Override
                    public void onComplete(Object result) {
                        if (isContextFinished()) {
                            return;
                        }
                        LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateSuccess onComplete");
                        // Results that arrive after onDetachedFromWindow are dropped, since the
                        // views they would update are no longer shown.
                        if (!isViewCreated) {
                            return;
                        }
                        if (giftListBean != null) {
                            // The repeat-count choices are pushed to the send button even when the
                            // category list later turns out to be empty.
                            mGiftPanelSendButton.setPopupData(giftListBean.repeat);
                            if (giftListBean.category != null && giftListBean.category.size() > 0) {
                                mGiftListBean = giftListBean;
                                mEmptyView.setVisibility(GONE);
                                // Both caches are rebuilt from scratch so that gifts from a
                                // previous list don't linger.
                                mAllGifts.clear();
                                mGiftExpMap.clear();
                                GiftListView.DataEditor editor = GiftListView.createEditor();
                                // Default flat index to select: 0, or 1 when a red packet occupies
                                // slot 0, unless defaultGiftId matches an item further down.
                                int findPageIndex = 0;
                                for (int titleIndex = 0; titleIndex < giftListBean.category.size(); titleIndex++) {
                                    Category category = giftListBean.category.get(titleIndex);

                                    List<GiftModel> list = category.giftModels;
                                    String title = category.name;

                                    List<Object> titleData = new ArrayList<>();

                                    int startPageIndex = 0;
                                    // A red packet entry is inserted only outside a proom and only
                                    // while mAllGifts is still empty, that is, for the first
                                    // category; that category is then added with startPageIndex 1.
                                    if (!isProom && mAllGifts.size() <= 0) {
                                        startPageIndex = 1;

                                        GiftModel model = new GiftModel();
                                        model.bgId = R.drawable.ic_gift_red;
                                        model.subtype = 1;
                                        model.giftname = "红包";
                                        titleData.add(model);
                                        mAllGifts.add(model);
                                        // the red packet takes the first slot, so the default selection moves to the next item
                                        findPageIndex = 1;
                                    }

                                    // Free gifts are left out of the page data but still recorded
                                    // in mAllGifts; null entries are kept in both.
                                    for (int j = 0; j < list.size(); j++) {
                                        GiftModel model = list.get(j);
                                        if (model != null) {
                                            if (!model.isFreeGift()) {
                                                titleData.add(list.get(j));
                                            }
                                        } else {
                                            titleData.add(list.get(j));
                                        }

                                        mAllGifts.add(list.get(j));
                                    }

                                    editor.addDatas(title, titleData, startPageIndex);
                                }

                                // Each entry's property.descexp is stored under the entry's key so
                                // getGiftExpMap can return it.
                                if (giftListBean.gitInfoMap != null) {
                                    for (Map.Entry<String, GiftModel> item : giftListBean.gitInfoMap.entrySet()) {
                                        mGiftExpMap.put(item.getKey(), item.getValue().property.descexp);
                                    }
                                }
                                LogManagerLite.getInstance().log(TAG, "giftUpdateCallBack updateSuccess freeGiftModel is null");
                                // bindData clears the old selection and rebuilds all pages before
                                // the default item is looked up, because the lookup reads the
                                // editor's flattened indices.
                                bindData(editor);

                                if (!TextUtils.isEmpty(defaultGiftId)) {
                                    // The loop does not break, so when defaultGiftId appears more
                                    // than once the last match's index is selected.
                                    for (int i = 0; i < editor.dataMaps.size(); i++) {
                                        if (editor.dataMaps.get(i).data instanceof GiftModel) {
                                            if (defaultGiftId.equals(((GiftModel) editor.dataMaps.get(i).data).giftid)) {
                                                findPageIndex = editor.dataMaps.get(i).currentTotalIndex;
                                            }
                                        }
                                    }
                                }
                                LogManagerLite.getInstance().log(TAG, "giftUpdateCallBack selectItemOnRefresh:" + findPageIndex +", " + defaultGiftId);
                                // Refresh mode skips the same-index shortcut in selectItem and
                                // marks the page data as refreshed.
                                selectItemOnRefresh(findPageIndex);
                            } else {
                                LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack category ==null & 0");
                                showEmptyView();
                            }
                        }
                    }
                });
            }
        };
        init(context);
    }

    /**
     * True when at least one anchor was chosen through setOnSelectAnchorLis.
     */
    public boolean checkMicHasAnchor() {
        return mSelectAnchorList != null && !mSelectAnchorList.isEmpty();
    }

    public void setGiftTabGroup(LinearLayout rl_gift_group) {
        mLlGiftGroup = rl_gift_group;
    }

    /**
     * Indices beyond the editor's titles are ignored; otherwise the title's first flat item
     * position and its real item count are reported.
     */
    private void onTitleSelect(int index) {
        if (mGiftItemClickListener != null && mEditor != null && mEditor.titleConfigs.size() > index) {
            GiftTitleConfig titleConfig = mEditor.titleConfigs.get(index);
            mGiftItemClickListener.onTitleSelected(index, titleConfig.startPosition, titleConfig.realSize, titleConfig.title);
        }
    }

    public void setGiftItemClickListener(GiftItemClickListener listener) {
        this.mGiftItemClickListener = listener;
    }

    /**
     * The isRegistered check keeps the view from being registered with the event bus twice; the
     * rest wires the pager, adapter, send manager and countdown handler before gift updates are
     * requested.
     */
    private void init(final Context context) {
        mContext = context;
        if (!EventBusManager.getInstance().getDefaultEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getDefaultEventBus().register(this);
        }

        this.screenWidth = DisplayUtils.getCurScrWidth();
        // The layout is inflated into this LinearLayout, and every findViewById call below depends
        // on it.
        LinearLayout.inflate(context, R.layout.gift_list_pager_view, this);
        setOrientation(VERTICAL);
        mLlGiftRootView = findViewById(R.id.ll_giftRoot);
        mVpGift = findViewById(R.id.gift_list_content);
        mGiftDot = findViewById(R.id.gift_dot_layout);
        mGiftPanelSendButton = findViewById(R.id.gift_panel_send);
        mRechargeLl = findViewById(R.id.gift_panel_recharge);
        mRechargeLl.setOnClickListener(this);
        mAccountBalanceTv = findViewById(R.id.gift_panel_account_money);
        mEmptyView = findViewById(R.id.back_pack_empty);
        findViewById(R.id.gift_panel_shop).setOnClickListener(this);
        giftSndLayout = findViewById(R.id.gift_send_layout);

        // Set here, before the update callback is registered at the end of init, so the first
        // result is not dropped.
        isViewCreated = true;
        ViewGroup.LayoutParams lp = mVpGift.getLayoutParams();
        if (lp != null) {
            // Two rows of quarter-screen cells plus 20dp: on a 1080px screen, 1080 / 4 * 2 = 540,
            // so the pager is 540px plus 20dp tall.
            int viewPage = this.screenWidth / 4 * 2;
            lp.height = viewPage + DisplayUtils.dip2px(20);
            mVpGift.setLayoutParams(lp);
        }

        // Handles send outcomes from ProomSendManage: a vibration on start, the repeat timer,
        // routing of failures and bookkeeping after success.
        mProomSendManage = new ProomSendManage(new ProomSendManage.OnProomSendListener() {

            @Override
            public void onBeginSend() {
                VibratorUtils.INSTANCE.vibrate(getContext(), 100);
            }

            @Override
            public void onSendCountDown(boolean isCountDown) {
                // Forwards to beginTimer, which does nothing when the flag is false.
                GiftListPagerView.this.beginTimer(isCountDown);
            }

            @Override
            public void onSendFail(String sid, int errno, String msg, String jsonData, String err) {
                ToastUtils.showToast(getContext(), msg);
                // The wallet is reloaded after every failure, whatever the error code.
                loadMyPocket();

                // The errno picks the follow-up: not enough money opens the recharge page with
                // err, and a missing fan or guard status opens the matching group panel when a
                // main view is set.
                if (errno == GiftConstant.GIFT_ERROR_CODE_NO_ENOUGH_MONEY) {
                    GiftInjectHelper.INSTANCE.gotoChargeActivity(getContext(), err);
                } else if (errno == GiftConstant.GIFT_ERROR_CODE_NO_FANS) {
                    if (mGiftMainView!=null){
                        mGiftMainView.showFansGroup();
                    }
                } else if (errno == GiftConstant.GIFT_ERROR_CODE_NO_GUARD) {
                    if (mGiftMainView!=null){
                        mGiftMainView.showGuardGroup();
                    }
                }

                // Failure tracking is only sent when there is a message to report.
                if (!TextUtils.isEmpty(msg)){
                    HashMap<String, String> clickParam = new HashMap<>();
                    clickParam.put("room_gift_send_se___fail", msg);
                    clickParam.put("room_gift_send_se___anchorid",anchorId);
                    LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_send_se", clickParam);
                }
            }

            @Override
            public void onSendSuccess(GiftModel oldGiftModel, long wallectNum, GiftModel newGiftModel, int sendCount) {
                // wallectNum from the send result replaces the shown balance, and a negative value
                // shows as 0.
                updateAccount(wallectNum);
                mOnGiftViewListener.onSendSuccess(newGiftModel, mGiftCustomRepeatBean, giftBurstsBean, sendCount);
                performGiftAnim(oldGiftModel);
                // For a free gift the token is cleared and free info is fetched again for
                // newGiftModel; the bubble appears when getIsNew is 1 and this send used the last
                // of the count, for example a count of 3 and a sendCount of 3.
                if (oldGiftModel.isFreeGift()) {
                    freeTk = "";
                    if (oldGiftModel.getGiftFreeInfoBean() != null && oldGiftModel.getGiftFreeInfoBean().getIsNew() == 1 && oldGiftModel.getGiftFreeInfoBean().getGiftCnt() - sendCount == 0) {
                        mGiftMainView.showGetFreeGiftBubbleView(oldGiftModel.getGiftFreeInfoBean().getTotalFrozenTime());
                    }
                    ProomGiftListHelper.giftFreeInfo(mRelateId, newGiftModel, freeTk, true, mGiftListBean, GiftListPagerView.this, null);
                }
                if (newGiftModel!=null&&newGiftModel.giftid!=null){
                    HashMap<String,String> map=new HashMap<>();
                    map.put("room_gift_send_se___success",newGiftModel.giftid);
                    map.put("room_gift_send_se___anchorid",anchorId);
                    LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_send_se", map);
                }
            }
        });

        // These callbacks translate page-level events into flat indices and keep selectItem and
        // selectPagePositon in step with what the pages show.
        mGiftPagerAdapter = new GiftNormalPageAdapter(this.screenWidth, new GiftPageListener() {
            @Override
            public void OnItemSelected(boolean isSelected, final GiftPageData pageData, GiftListData data, View view) {
                // A deselect stores -1 so that getSelectView and bindData know nothing is
                // selected.
                if (isSelected) {
                    GiftListPagerView.this.selectItem = data.data;
                    GiftListPagerView.this.selectPagePositon = data.currentTotalIndex;
                } else {
                    GiftListPagerView.this.selectItem = null;
                    GiftListPagerView.this.selectPagePositon = -1;
                }

                if (mGiftItemClickListener != null) {
                    mGiftItemClickListener.OnItemSelected(data.currentTotalIndex, isSelected, data.data, view);
                }
            }

            @Override
            public ItemViewHolder<Object> getContentHolder() {
                if (mGiftItemClickListener != null){
                    return mGiftItemClickListener.getContentHolder();
                }
                return null;
            }

            @Override
            public void onItemClick(int currentPageIndex, GiftListData data, View view) {
                // A red packet entry opens the red packet panel and returns here, so it never
                // becomes the selection.
                if (data.data instanceof GiftModel && ((GiftModel) data.data).isRedPacket()) {
                    startRedPacket();
                    return;
                }

                if (mGiftItemClickListener != null) {
                    mGiftItemClickListener.onItemClick(data.currentTotalIndex, data.data, view);
                }

                if (onItemClickGiftListener != null) {
                    onItemClickGiftListener.onItemClick(data.data);
                }
            }

            @Override
            public void onItemViewInit(int currentPageIndex, GiftListData data, View view) {
                if (mGiftItemClickListener != null) {
                    mGiftItemClickListener.onItemViewInit(data.currentTotalIndex, data.data, view);
                }
            }
        });
        mVpGift.setAdapter(mGiftPagerAdapter);
        mVpGift.addOnPageChangeListener(new GiftBaseViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // A page change keeps the tab and the dot indicator in step with that page's category
            // and its position within the category.
            @Override
            public void onPageSelected(int position) {
                GiftPageData pageData = mGiftPagerAdapter.getItem(position);
                if (pageData != null) {
                    mGiftTab.setCurrentTab(pageData.titleIndex);
                    mGiftDot.refreshDotList(pageData.dotIndex, pageData.dotCount);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVpGift.setOnSideListener(new GiftNormalViewPager.onSideListener() {
            @Override
            public void onRightSide() {
                // Swiping past the right edge opens the bag once by clicking the button given to
                // setBtnBag, so mBtnBag must be set before this can fire.
                if (sIsCanJumpToBag) {
                    sIsCanJumpToBag = false;
                    mBtnBag.callOnClick();
                }
            }

            @Override
            public void onLeftSide() {
            }
        });

        initItemClickListener();

        // Handles only MSG_WHAT_GIFT_COUNT_DOWN: each message shows the remaining seconds,
        // decrements them and reposts itself one second later. With mCountDown at 3 the button
        // shows 3, 2 and 1 and is then enabled again.
        mHandler = new WeakHandler(new WeakHandler.IHandler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != MSG_WHAT_GIFT_COUNT_DOWN) {
                    return;
                }
                if (mCountDown > 0) {
                    mGiftPanelSendButton.setSendEnabled(false);
                    mGiftPanelSendButton.updateSendText(mCountDown + StringUtils.getString(R.string.gift_second));
                    mCountDown--;
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_GIFT_COUNT_DOWN, 1000);
                } else {
                    mGiftPanelSendButton.setSendEnabled(true);
                    // At zero, the plain send text is shown again.
                    mGiftPanelSendButton.updateSendText(StringUtils.getString(R.string.gift_view_send_button));
                    mHandler.removeMessages(MSG_WHAT_GIFT_COUNT_DOWN);
                }
            }
        }, Looper.getMainLooper());

        //对update监听
        GiftManagerCache.getInstance().registerGiftUiUpdateCallBack(giftUpdateCallBack);
        //拉取钱包
        loadMyPocket();
    }

    /**
     * Title and item clicks select by flat index, a selection updates mSelectGiftModel and the
     * bursts bean, and each item view's rect is recorded for the send animation.
     */
    private void initItemClickListener() {
        // 事件处理
        GiftItemClickListener itemClickListener = new GiftItemClickListener() {

            @Override
            public void onTitleSelected(int titleIndex, int startPageIndex, int pageCount, String title) {
                selectItem(startPageIndex);
            }

            @Override
            public void OnItemSelected(int currentTotalIndex, boolean isSelected, Object data, View view) {
                if (isSelected && data != null && data instanceof GiftModel) {
                    mSelectGiftModel = (GiftModel) data;
                    bindSelectViewRect(view);
                    // quanmaiSize is copied from the previously selected gift before
                    // createGiftBurstsBean replaces giftBean, so the anchor count survives a
                    // change of selection.
                    if (giftBurstsBean != null && giftBurstsBean.giftBean != null) {
                        mSelectGiftModel.quanmaiSize = giftBurstsBean.giftBean.quanmaiSize;
                    }
                } else {
                    mSelectGiftModel = null;
                }
                // This also runs on a deselect and then sets the bursts bean's gift to null.
                createGiftBurstsBean(mSelectGiftModel);
                if (mOnGiftViewListener != null) {
                    mOnGiftViewListener.onSelectGiftModel(mSelectGiftModel);
                }
            }

            @Override
            public ItemViewHolder<Object> getContentHolder() {

                // A new holder is created on each call, and only the latest one is kept in
                // mGiftPanelViewHolder.
                mGiftPanelViewHolder = new GiftPanelViewHolder();

                return mGiftPanelViewHolder;
            }

            @Override
            public void onItemClick(int currentTotalIndex, Object data, View view) {
                selectItem(currentTotalIndex);
            }

            @Override
            public void onItemViewInit(int currentTotalIndex, Object data, View view) {
                bindSelectViewRect(view);
            }
        };
        setGiftItemClickListener(itemClickListener);
    }

    /**
     * Any running repeat timer is stopped first, then the bursts bean is reset to the new gift
     * with zero repeats and no last send time; without a main view nothing past the timer stop
     * happens, and giftid keeps its old value when giftBean is null.
     */
    private void createGiftBurstsBean(GiftModel giftBean) {
        stopRepeatTimer();
        if (mGiftMainView == null) {
            return;
        }

        giftBurstsBean.giftBean = giftBean;
        if (giftBean != null) {
            giftBurstsBean.giftid = giftBean.giftid;
        }
        giftBurstsBean.repeatCount = 0;
        giftBurstsBean.lastSendTime = 0;
        mGiftPanelSendButton.selectRepeatGiftModel(giftBean, isShowGiftPanelView);
        isShowGiftPanelView = false;
    }

    /**
     * Records the on-screen rect of the item's gift image in GiftPanelAnimManager, and
     * performGiftAnim reads it back as the animation's start.
     */
    public void bindSelectViewRect(View view) {
        if (view != null) {
            Rect rect = new Rect();
            view.findViewById(R.id.gift_panel_gift_view).getGlobalVisibleRect(rect);
            GiftPanelAnimManager.getIns().setSelectGiftRect(rect);
        }
    }

    /**
     * Builds the send animation and posts it on the event bus. The selected item's rect is used
     * only when the sent gift is still the selected one, and showFirstSpectOnly is set for gifts
     * that don't support repeat sending.
     */
    private void performGiftAnim(GiftModel oldModel) {
        boolean showFirstSpectOnly = !oldModel.isSupportRepeatSendGift();
        boolean isFirstPerspect = mSelectGiftModel != null && TextUtils.equals(mSelectGiftModel.giftid, oldModel.giftid);
        // The rect is read again from the currently selected view so the animation starts where
        // that item is now.
        View targetView = getSelectView();
        bindSelectViewRect(targetView);
        Rect rect = null;
        if (isFirstPerspect) {
            rect = GiftPanelAnimManager.getIns().getSelectGiftRect();
        }

        GiftAnimBuildData sendData = new GiftAnimBuildData();
        sendData.giftWidth = mGiftWidth;
        sendData.giftHeight = mGiftHeight;
        sendData.url = oldModel.icon;
        sendData.fromUid = UserUtilsLite.getUserId();
        sendData.isFirstPerspect = isFirstPerspect;
        sendData.giftRect = rect;
        sendData.showFirstSpectOnly = showFirstSpectOnly;
        sendData.origin = mGiftMainView.mGiftModel.getSingleOriginRect(sendData.fromUid, sendData.toUid);
        sendData.target = mGiftMainView.mGiftModel.targetUidGetRect(sendData.toUid);
        EventBusManager.getInstance().getDefaultEventBus().post(sendData);
    }


    /**
     * Tracker.onClick reports the click first. Recharge notifies the host, logs the click and
     * always opens the charge page, while shop logs the click and then notifies the host.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        if (v.getId() == R.id.gift_panel_recharge) {
            if (mOnGiftViewListener != null) {
                mOnGiftViewListener.onClickRecharge();
            }
            HashMap<String, String> clickParam = new HashMap<>();
            clickParam.put("room_gift_panel_ck___btn", "充值入口");
            clickParam.put("room_gift_panel_ck___anchorid", anchorId);
            LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck", clickParam);
            LogUtilsKt.log("gotoChargeActivity", "onCLickOk");
            GiftInjectHelper.INSTANCE.gotoChargeActivity(getContext(),"");
        } else if (v.getId() == R.id.gift_panel_shop) {
            HashMap<String, String> clickParam = new HashMap<>();
            clickParam.put("room_gift_panel_ck___btn", "商城入口");
            clickParam.put("room_gift_panel_ck___anchorid", anchorId);
            LdElnoro.INSTANCE.trackEvent(getContext(), "room_gift_panel_ck", clickParam);
            if (mOnGiftViewListener != null) {
                mOnGiftViewListener.onClickShop();
            }
        }
    }

    /**
     * Selecting a tab moves the pager to the category's first page and selects its first item
     * through onTitleSelect; nothing happens before data is bound.
     */
    public void setGiftTab(GiftTabLayout giftTabLayout) {
        this.mGiftTab = giftTabLayout;
        mGiftTab.setOnTabSelectListener(new GiftTabLayout.OnGiftTabSelectListener() {
            @Override
            public void onTabSelect(int tabPosition) {
                if (mEditor != null) {
                    mVpGift.setCurrentItem(mEditor.titleConfigs.get(tabPosition).startContentPage);
                    onTitleSelect(tabPosition);
                }
            }

            @Override
            public void onTabReselect(int tabPosition) {
            }

            @Override
            public void onTabUpdate() {
            }
        });
    }

    /**
     * Returns to the first tab and the first category; mGiftTab must already be set.
     */
    public void reset() {
        mGiftTab.setCurrentTab(0);
        if (mEditor != null) {
            mVpGift.setCurrentItem(mEditor.titleConfigs.get(0).startContentPage);
            onTitleSelect(0);
        }
    }

    public void selectItem(int currentTotalIndex) {
        selectItem(currentTotalIndex, false);
    }

    public void selectItemOnRefresh(int currentTotalIndex) {
        selectItem(currentTotalIndex, true);
    }

    /**
     * Maps the flat selection to a page and a slot: index 13 gives page 1, slot 5. Returns null
     * when nothing is selected.
     */
    public View getSelectView() {
        View view = null;
        if (selectPagePositon >= 0) {
            int pageIndex = selectPagePositon / 8;
            int currentIndex = selectPagePositon % 8;
            view = mGiftPagerAdapter.getTargetView(pageIndex, currentIndex);
        }
        return view;
    }

    /**
     * Clears the selection mark on the old page when it differs from the target page, marks the
     * target slot, moves the pager if needed and notifies the adapter; an index whose page doesn't
     * exist is ignored.
     */
    private void selectItem(int currentTotalIndex, boolean refreshData) {
        int pageIndex = currentTotalIndex / 8;
        GiftPageData pageData = mGiftPagerAdapter.getItem(pageIndex);
        if (pageData == null) {
            return;
        }

        // Selecting the same item again does nothing unless the call is a refresh.
        if (!refreshData && selectPagePositon == currentTotalIndex) {
            return;
        }

        if (selectPagePositon >= 0 && selectPagePositon / 8 != pageData.pageIndex) {
            GiftPageData oldPageData = mGiftPagerAdapter.getItem(selectPagePositon / 8);
            if (oldPageData != null) {
                oldPageData.selectIndex = -1;
                oldPageData.selectNotify = false;
                oldPageData.refreshData = refreshData;
                mGiftPagerAdapter.updateDataNotiify(oldPageData);
            }
        }

        pageData.selectIndex = currentTotalIndex % 8;
        pageData.selectNotify = true;

        LivingLog.e(TAG, "select " + pageData.toString());
        pageData.refreshData = refreshData;

        // The pager is only moved for pages after the first, so a target on page 0 leaves the
        // current page unchanged.
        if (pageData.pageIndex > 0 && pageData.pageIndex != mVpGift.getCurrentItem()) {
            mVpGift.setCurrentItem(pageData.pageIndex);
        }

        mGiftPagerAdapter.updateDataNotiify(pageData);
    }

    /**
     * Asks GiftManagerCache for a refreshed list with a balance check for this pos and platform;
     * the result arrives through giftUpdateCallBack.
     */
    public void updateGiftWithCheck() {
        //需要对余额检查
        GiftManagerCache.getInstance().updateGiftWithCheck(pos, platform, true);
    }

    /**
     * Subscribed on the main thread; only the wallet-update event variant triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SealedMiniChargeEvent event) {
        if (event instanceof SealedMiniChargeEvent.UpdateGiftPanelWallect) {
            //需要更新钱包余额
            loadMyPocket();
        }
    }

    /**
     * Removes the update callback and the event bus subscription; onDetachedFromWindow calls this.
     */
    public void onDestory() {
        GiftManagerCache.getInstance().removeGiftUiUpdateCallBack();
        if (EventBusManager.getInstance().getDefaultEventBus().isRegistered(this)) {
            EventBusManager.getInstance().getDefaultEventBus().unregister(this);
        }
    }

    /**
     * Marks the view as gone so late updates are dropped, stops the free-gift countdown and
     * unregisters.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isViewCreated = false;
        if (disposable != null) {
            disposable.dispose();
        }
        onDestory();
    }

    /**
     * True when there is no context or when the hosting activity is finishing.
     */
    public boolean isContextFinished() {
        return getContext() == null || ViewKt.getActivity(this).isFinishing();
    }

    /**
     * 拉取钱包
     */
    public void loadMyPocket() {
        // The helper receives this view as its callback and reports the balance through
        // updateAccountNum.
        ProomGiftListHelper.loadMyPocket(this);
    }

    @Override
    public void updateAccountNum(long balance) {
        updateAccount(balance);
    }

    /**
     * A negative balance is shown as 0, and nothing happens before the text view exists.
     */
    public void updateAccount(long num) {
        if (mAccountBalanceTv != null) {
            if (num >= 0) {
                mAccountBalanceTv.setText(String.valueOf(num));
            } else {
                mAccountBalanceTv.setText(String.valueOf(0));
            }
        }
    }

    /**
     * Refreshes the grid adapters of the current page and of one neighbour on each side, skipping
     * positions outside 0 to count minus 1.
     */
    public void updateCurrentPage() {
        int pos = mGiftPagerAdapter.getCurPosition();
        int PrePos = pos - 1;
        int rightPos = pos + 1;

        GiftListPageHolder holder = null;
        if (pos >= 0) {
            holder = mGiftPagerAdapter.getHolder(pos);
            if (holder != null && holder.getAdapter() != null) {
                holder.getAdapter().notifyDataSetChanged();
            }
        }

        if (PrePos >= 0) {
            holder = mGiftPagerAdapter.getHolder(PrePos);
            if (holder != null && holder.getAdapter() != null) {
                holder.getAdapter().notifyDataSetChanged();
            }
        }

        if (rightPos >= 0 && rightPos < mGiftPagerAdapter.getCount()) {
            holder = mGiftPagerAdapter.getHolder(rightPos);
            if (holder != null && holder.getAdapter() != null) {
                holder.getAdapter().notifyDataSetChanged();
            }
        }
    }

    public Map<String, String> getGiftExpMap() {
        return mGiftExpMap;
    }

    /**
     * Without free info, the given editor is bound as it is and the first item is selected.
     * Otherwise the free-gift state is stored and the pages are rebuilt with the free gift first.
     */
    @Override
    public void updateGiftFreeInfo(GiftListBean giftListBean, GiftModel freeGiftModel, boolean isFree, GiftFreeInfoBean freeInfoBean, GiftListView.DataEditor editor) {
        if (freeInfoBean == null) {
            LogManagerLite.getInstance().log(TAG, "updateGiftFreeInfo null");
            if (editor != null) {
                bindData(editor);
                selectItemOnRefresh(0);
            }
            return;
        }

        LogManagerLite.getInstance().log(TAG, "updateGiftFreeInfo");
        freeTk = freeInfoBean.getFreeTk();
        freeGiftId = freeGiftModel.giftid;
        totalFrozenTime = freeInfoBean.getTotalFrozenTime();
        frozenTime = freeInfoBean.getFrozenTime();
        mFreeGiftCount = freeInfoBean.getGiftCnt();

        if (giftListBean.category != null && giftListBean.category.size() > 0) {
            GiftListView.DataEditor giftEditor = GiftListView.createEditor();
            for (int i = 0; i < giftListBean.category.size(); i++) {
                Category category = giftListBean.category.get(i);
                List<GiftModel> list = category.giftModels;
                String title = category.name;
                List<Object> dataList = new ArrayList<>();
                if (i == 0) {
                    // The free gift is shown while any count remains, while some gifts are frozen,
                    // or while the feature is not closed.
                    if (freeInfoBean.getGiftCnt() > 0 || freeInfoBean.getFrozenCnt() != 0 || freeInfoBean.getIsClose() == 0) {
                        freeGiftModel.setGiftFreeInfoBean(freeInfoBean);
                        dataList.add(freeGiftModel);
                        isAddFreeGift = true;
                    } else {
                        isAddFreeGift = false;
                    }
                }
                // Other free gift models in the list are skipped so that only freeGiftModel
                // appears; unlike updateSuccess, this rebuild adds no red packet and leaves
                // mAllGifts unchanged.
                for (int j = 0; j < list.size(); j++) {
                    if (!list.get(j).isFreeGift()) {
                        dataList.add(list.get(j));
                    }
                }
                giftEditor.addDatas(title, dataList, 0);
            }
            bindData(giftEditor);
            // The free gift at index 0 is selected when isFree is set and the free gift was added;
            // when the free gift sits in front otherwise, the gift at index 1 is selected; in all
            // other cases index 0 is.
            if (isFree && isAddFreeGift) {
                selectItem(0);
            } else if (isAddFreeGift) {
                selectItem(1);
            } else {
                selectItem(0);
            }
        }
        //倒计时
        if (freeInfoBean.getFrozenCnt() != 0) {
            // The countdown starts from the frozen time only when some gifts are frozen.
            freeGiftCountDown(freeInfoBean.getFrozenTime());
        }
    }

    @Override
    public void updateWidgetViewData(WidgetViewBean bean) {
    }

    /**
     * Delegates to the helper with this view as the callback; the callback overload above does
     * nothing.
     */
    public void updateWidgetViewData(String widgetType, String aid, String roomId, final String jsonData) {
        ProomGiftListHelper.updateWidgetViewData(widgetType, aid, roomId, jsonData, this);
    }

    /**
     * A non-zero time restarts the countdown. Zero ends it, restores the free gift's count from
     * its frozen count and redraws slot 0, and when the gift is marked first it also posts a
     * pop-up event carrying the frozen time.
     */
    @Override
    public void resetCountDown(int time) {
        if (time != 0) {
            freeGiftCountDown(time);
        } else {
            isFreeGiftCountDown = false;
            if (mGiftPagerAdapter != null && mGiftPagerAdapter.getAdapter() != null && mGiftPagerAdapter.getAdapter().getItems() != null && mGiftPagerAdapter.getAdapter().getItems().size() > 0) {
                // The item at position 0 is read as the free gift, and the isFreeGift check leaves
                // any other gift untouched.
                GiftModel freeGiftModel = (GiftModel) ((GiftListData) mGiftPagerAdapter.getAdapter().getItems().get(0)).data;
                if (freeGiftModel.isFreeGift() && freeGiftModel.getGiftFreeInfoBean() != null) {
                    freeGiftModel.getGiftFreeInfoBean().setGiftCnt(freeGiftModel.getGiftFreeInfoBean().getFrozenCnt());
                    mGiftPagerAdapter.getAdapter().notifyItemChanged(0);
                    if (freeGiftModel.getGiftFreeInfoBean().getIsFirst() == 1) {
                        ShowFreeGiftPopBean popBean = new ShowFreeGiftPopBean();
                        popBean.min = freeGiftModel.getGiftFreeInfoBean().getFrozenTime();
                        EventBusManager.getInstance().getDefaultEventBus().post(popBean);
                    }
                }
            }
        }
    }

    /**
     * Replaces any running countdown with one bound to the activity's DESTROY event; the context
     * must be an RxFragmentActivity.
     */
    private void freeGiftCountDown(int time) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = RxUtils.countdown(time).compose(((RxFragmentActivity) getContext()).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                //免费礼物获取代码
                if (integer == 0) {
                    // At zero the helper is asked to claim the free gift using the stored token,
                    // gift id and room id.
                    ProomGiftListHelper.giftFreeAttain(freeTk, freeGiftId, mRelateId, GiftListPagerView.this);
                } else {
                    isFreeGiftCountDown = true;
                }
                // Progress is the elapsed share of totalFrozenTime: with 60 in total and 45 left,
                // (60 - 45) / 60 = 0.25, so the ring angle is 360 - 90 = 270.
                float progress = (float) (totalFrozenTime - integer) / (float) totalFrozenTime;
                if (mGiftPagerAdapter == null || mGiftPagerAdapter.getAdapter() == null || mGiftPagerAdapter.getAdapter().getItems() == null || mGiftPagerAdapter.getAdapter().getItems().size() <= 0) {
                    return;
                }

                GiftModel freeGiftModel = (GiftModel) ((GiftListData) mGiftPagerAdapter.getAdapter().getItems().get(0)).data;
                if (freeGiftModel.isFreeGift() && freeGiftModel.getGiftFreeInfoBean() != null) {
                    freeGiftModel.getGiftFreeInfoBean().setAngle(360 - progress * 360);
                    freeGiftModel.getGiftFreeInfoBean().setSeconds(integer);
                    mGiftPagerAdapter.getAdapter().notifyItemChanged(0, 1);
                }
            }
        });
    }

    private void showEmptyView() {
        ViewUtils.showView(mEmptyView);
        ViewUtils.invisibleView(mLlGiftRootView);
    }

    private void hideEmptyView() {
        ViewUtils.showView(mLlGiftRootView);
        ViewUtils.hideView(mEmptyView);
    }

    /**
     * Only a true flag starts a timer: any previous timer is cancelled, and the send button enters
     * its countdown starting from 3000 / 1000 * 10 = 30.
     */
    private void beginTimer(boolean countDown) {
        if (countDown) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new ProomGiftRepeatTimer(this);
            mGiftPanelSendButton.startSendCountDown();
            mGiftPanelSendButton.updateSendText(String.valueOf(BURSTS_TIME / 1000 * 10));
            mTimer.start();
        }
    }

    /**
     * Calls onFinish directly, then cancels and drops the timer, so a later beginTimer starts
     * fresh.
     */
    private void stopRepeatTimer() {
        if (mTimer != null) {
            mTimer.onFinish();
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Proom mode uses platform 7 and leaves out the red packet entry; passing false does not
     * restore platform 25.
     */
    public void setProom(boolean isProom) {
        this.isProom = isProom;
        if (isProom) {
            this.platform = 7;
        }
    }

    public void setLiveID(String roomId) {
        this.mRelateId = roomId;
    }

    /**
     * A non-empty relateid on the feed overrides any id set through setLiveID.
     */
    public void setLiveFeed(String anchorId, LiveFeed item) {
        this.mLiveFeed = item;
        this.anchorId=anchorId;
        if (mLiveFeed != null && !TextUtils.isEmpty(mLiveFeed.relateid)) {
            mRelateId = mLiveFeed.relateid;
        }
    }

    public void setBtnBag(LinearLayout mDrawerLeft) {
        this.mBtnBag = mDrawerLeft;
    }

    /**
     * Returns the avatar of the first selected anchor whose uid matches, or null when none
     * matches.
     */
    public String getUserIcon(String uid) {
        String userIcon = null;
        if (!TextUtils.isEmpty(uid) && mSelectAnchorList!=null&&mSelectAnchorList.size() > 0) {
            for (int i = 0; i < mSelectAnchorList.size(); i++) {
                AuchorBean auchorBean = mSelectAnchorList.get(i).getContent().getAuthor();
                if (TextUtils.equals(auchorBean.getUid(), uid)) {
                    userIcon = auchorBean.getAvatarM();
                    break;
                }
            }
        }
        return userIcon;
    }

    public void setMainGiftView(ProomGiftPanelView mMainView){
        mGiftMainView=mMainView;
    }

    /**
     * Stores the chosen repeat option and tells the host about it.
     */
    public void setSelectRepeatBean(GiftCustomRepeatBean repeatBean){
        mGiftCustomRepeatBean=repeatBean;
        if (mOnGiftViewListener!=null){
            mOnGiftViewListener.onSelectGiftRepeat(mGiftCustomRepeatBean);
        }
    }

    /**
     * Also passes this view to the send button.
     */
    public void setOnSelectGiftListener(OnGiftViewListener listener){
        mOnGiftViewListener=listener;
        mGiftPanelSendButton.setGiftPanelFragment(this);
    }

    /**
     * The list is cloned so that later changes made by the caller don't alter the anchors used for
     * sending, and the current gift's quanmaiSize follows the anchor count.
     */
    public void setOnSelectAnchorLis(ArrayList<ContentsBean> arrayList, int micModeType){
        mSelectAnchorList = (ArrayList<ContentsBean>) arrayList.clone();
        mMicModeType=micModeType;
        //修改quanmai人数
        if(giftBurstsBean.giftBean!=null){
            giftBurstsBean.giftBean.quanmaiSize=arrayList.size();
        }
    }

    /**
     * The host is told about the send before the free-gift check runs, so it also hears of
     * attempts that are then refused; a free gift with a zero count during its countdown shows a
     * toast instead of being sent.
     */
    public void startSendGift(GiftCustomRepeatBean repeatBean) {
        if (mOnGiftViewListener != null){
            mOnGiftViewListener.onClickSend(giftBurstsBean.giftid, repeatBean.number);
        }
        if (giftBurstsBean.giftBean != null && giftBurstsBean.giftBean.isFreeGift() && giftBurstsBean.giftBean.getGiftFreeInfoBean() != null && giftBurstsBean.giftBean.getGiftFreeInfoBean().getGiftCnt() == 0 && isFreeGiftCountDown) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.gift_selected_gift_no_ower));
            return;
        }
        mProomSendManage.startSendGift(repeatBean, mLiveFeed, giftBurstsBean, mSelectAnchorList, mMicModeType, this.platform);
    }

    public int getFreeGiftCount() {
        return mFreeGiftCount;
    }

    // 红包相关

    public void startRedPacket(){
        if (mGiftMainView!=null){
            mGiftMainView.showRedPacket();
        }
    }

    /**
     * Marks that the next selection reset should tell the send button the panel was just shown.
     */
    public void showGiftPanelView() {
        this.isShowGiftPanelView=true;
    }

    /**
     * Clears the old selection mark, then slices the editor's flat list into pages of eight. Each
     * page takes its title, dot position and dot count from its first item, and page 0 supplies
     * the indicator's dot count.
     */
    public void bindData(GiftListView.DataEditor editor) {
        if (selectPagePositon >= 0) {
            GiftPageData pageData = mGiftPagerAdapter.getItem(selectPagePositon / 8);
            if (pageData != null) {
                pageData.selectIndex = -1;
                pageData.selectNotify = false;
                mGiftPagerAdapter.updateDataNotiify(pageData);
            }
        }

        selectPagePositon = -1;
        selectItem = null;

        mEditor = editor;
        List<GiftListData> dataList = editor.dataMaps;
        List<GiftListData> pageList;
        List<GiftPageData> giftTypeGridViewList = new ArrayList<GiftPageData>();
        int fromIndex = 0;
        int toIndex = 0;
        GiftPageData pageData;
        int dotCount = 0;
        for (int i = 0; i < dataList.size(); i = toIndex) {
            fromIndex = i;
            pageData = new GiftPageData();
            // Each page covers eight flat entries, so entries 0 to 7 form page 0 and entries 8 to
            // 15 form page 1.
            toIndex = fromIndex + 8;// 从第几个到第几个
            pageList = dataList.subList(fromIndex, toIndex);
            pageData.datas = pageList;
            pageData.titleIndex = pageList.get(0).titlePageIndex;//标题索引
            pageData.dotIndex = pageList.get(0).dotPageIndex;
            pageData.dotCount = pageList.get(0).dotPageCount;
            pageData.title = editor.titles.get(pageData.titleIndex);
            pageData.pageIndex = fromIndex / 8;//考虑平均每页8个礼物
            giftTypeGridViewList.add(pageData);
            if (fromIndex == 0 && giftTypeGridViewList.size() > 0) {
                dotCount = pageData.dotCount;
            }
        }

        mGiftPagerAdapter.setItems(giftTypeGridViewList);
        mGiftDot.refreshDotList(0, dotCount);
        mVpGift.setCurrentItem(0);

        // The tab group width starts at 130dp and gains 48dp for each title after the second while
        // it is below 200dp: two titles give 130dp, three give 178dp, and four or more give 226dp.
        mGiftGroupWidth=DisplayUtils.dip2px(130);

        for (int i = 2; i < editor.titles.size(); i++) {
            if (mGiftGroupWidth< DisplayUtils.dip2px(200)){
                mGiftGroupWidth+=DisplayUtils.dip2px(48);
            }
        }
        mLlGiftGroup.getLayoutParams().width=mGiftGroupWidth;
        mLlGiftGroup.getLayoutParams().width=mGiftGroupWidth;
        mLlGiftGroup.requestLayout();
        // mGiftMainView, mLlGiftGroup and mGiftTab must be set before any data is bound; the
        // animation receives the full width and the half width.
        mGiftMainView.initGiftGroupShortAnim(mGiftGroupWidth,mGiftGroupWidth/2);

        // editor.titles is cast to ArrayList, so the editor must supply one.
        mGiftTab.setTitle((ArrayList<String>) editor.titles);
        mGiftTab.setCurrentTab(0);
    }

    /**
     * Returns the live list rather than a copy; only a successful update rebuilds it.
     */
    public List<GiftModel> getAllGifts() {
        return mAllGifts;
    }

    public void setOnItemClickGiftListener(OnItemClickGiftListener listener) {
        this.onItemClickGiftListener = listener;
    }


}

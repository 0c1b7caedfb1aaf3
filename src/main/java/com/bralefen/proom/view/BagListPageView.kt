/*
 * Shows the user's backpack of item cards as a paged grid of eight cells per page, grouped under
 * tabs, and sends the selected card to the chosen mic anchors. Construction inflates the layout,
 * wires the pager adapter and page listener, and calls fetchBackpackList. The result goes through
 * processBackpackData into a GiftListView editor, then bindData builds the pages and selectItem
 * marks a cell. The selection state lives in selectPagePosition, mStartPage, mLastTabPosition,
 * mCurrentTabName and mCurrentBackpackItem, which bindData uses to restore the same card after
 * each reload. setBagTab must run before any data binds, and setLiveFeed before sending, because
 * those fields are lateinit or read with non-null assertions. Send results come back through
 * backpackItemUseListener and EventBus events, and each success triggers a refetch.
 */
package com.bralefen.proom.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.engine.logfile.LogManagerLite
import com.facebook.drawee.view.SimpleDraweeView
import com.bralefen.GiftInjectHelper
import com.bralefen.R
import com.bralefen.bean.SendCardBean
import com.bralefen.bean.feed.LiveFeed
import com.bralefen.detail.gift.BackpackCommonItemView
import com.bralefen.detail.gift.GiftBaseCache
import com.bralefen.detail.gift.GiftConstant
import com.bralefen.detail.gift.GiftManagerCache
import com.bralefen.detail.gift.LiveBackpackManager
import com.bralefen.detail.gift.model.backpack.BackPackCardInfo
import com.bralefen.detail.gift.model.backpack.BackpackData
import com.bralefen.detail.gift.model.backpack.BackpackItem
import com.bralefen.detail.gift.model.backpack.BackpackResultData
import com.bralefen.detail.gift.model.backpack.BackpackUseBean
import com.bralefen.detail.gift.model.list.GiftListBean
import com.bralefen.detail.gift.views.GiftBaseViewPager
import com.bralefen.dialog.PropCardInfoDialog
import com.bralefen.dialog.popup.core.Popup
import com.bralefen.live.layout.bean.ContentsBean
import com.bralefen.manager.EventBusManager
import com.bralefen.manager.PreferenceManagerLite
import com.bralefen.network.HttpError
import com.bralefen.network.Request.ModelRequestListener
import com.bralefen.user.UserUtils
import com.bralefen.user.UserUtilsLite
import com.bralefen.utils.DisplayUtils
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.utils.ToastUtils
import com.bralefen.utils.ViewUtils
import com.bralefen.views.adapter.ItemViewHolder
import com.bralefen.yuewan.gift.backpack.BackpackListItemHolder
import com.bralefen.yuewan.gift.backpack.ShowBubbleEvent
import com.bralefen.yuewan.gift.backpack.clustersend.ClusterSendProvider
import com.bralefen.yuewan.gift.backpack.clustersend.bean.ClusterSendEvent
import com.bralefen.yuewan.gift.backpack.clustersend.bean.MultiItemBean
import com.bralefen.yuewan.gift.baseList.BagCardPagerAdapter
import com.bralefen.yuewan.gift.baseList.GiftListData
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout
import com.bralefen.yuewan.gift.baseList.GiftListView
import com.bralefen.yuewan.gift.baseList.GiftNormalViewPager
import com.bralefen.yuewan.gift.baseList.GiftPageData
import com.bralefen.yuewan.gift.baseList.GiftPageListener
import com.bralefen.yuewan.gift.baseList.GiftTitleConfig
import com.bralefen.yuewan.net.HttpNetHelper
import com.bralefen.yuewan.view.LiveBagPanelSendView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.elnoro.baselibrary.BaseApp
import com.elnoro.baselibrary.extension.getActivity
import com.elnoro.chat.ld.LdElnoro

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BagListPageView : LinearLayout {
    /**
     * 记录 此 布局是否已经销毁
     */
    private var isViewCreated: Boolean = false
    /**
     * Set once in init; the failure toast and several dialogs use it or the view's own context.
     */
    private lateinit var mContext: Context
    private lateinit var mItemDescTv: TextView
    private var isProom: Boolean = false
    private var mConfirmDialog: ItemCardConfirmDialog? = null
    private var anchorId: String? = null
    private var mLiveFeed: LiveFeed? = null
    private lateinit var mLlBagContent: LinearLayout
    private lateinit var mEmptyView: View
    private lateinit var mBagPagerAdapter: BagCardPagerAdapter
    private lateinit var mRoot: View
    @JvmField
    var giftView: SimpleDraweeView? = null

    /**
     * Public and lateinit; init assigns it, and it receives the selected card, the send limit
     * (max_num) and the repeat popup data.
     */
    lateinit var mBagPanelSendView: LiveBagPanelSendView
    /**
     * Holds only the items that pass filterInvalidData, across all categories. isBagEmpty reads
     * it, so a bag whose items all belong to other rooms counts as empty even though the tabs
     * still list them.
     */
    private var mBackpackItems: MutableList<BackpackItem> = mutableListOf()

    /**
     * Last successful payload. getBackpackData returns it, and onFailure checks it so that a
     * failed refresh keeps an already loaded list on screen.
     */
    private var mBackpackData: BackpackData? = null
    /**
     * Manager of the cluster send popup; the ClusterSendEvent and String event handlers hide it.
     */
    private var mPopMgr: Popup.PopupManager? = null

    /**
     * Selected anchors. Their count picks the single or the multi send path, and the first anchor
     * fills the cluster dialog.
     */
    private var mMicAnchorList: List<ContentsBean>? = null

    /**
     * Maps gift_id to an experience value stored as a string and parsed with toLong wherever it is
     * read. A non-numeric value throws NumberFormatException, which bagListViewUpdateExp and
     * getTotalBagExp catch.
     */
    private var mGiftExpMap: Map<String, String>? = null

    /*当前选中道具卡对应的经验值*/
    @JvmField
    var mBagCardExp: Long = 0L
    private lateinit var mBagViewPager: GiftNormalViewPager
    private lateinit var mBagDot: GiftListDotLayout
    /**
     * Lateinit and assigned only by setBagTab; bindData, onPageSelected and reset all use it.
     */
    private lateinit var mTlBag: GiftTabLayout
    /**
     * Name of the current tab. It keys into result, and it survives reloads so that bindData can
     * restore the same tab by name even when the tab order changes.
     */
    @JvmField
    var mCurrentTabName = ""

    //当先选中的tab标记，用户判断当前是否是选中了岛记录数据位置；
    private var mLastTabPosition = 0
    /**
     * X coordinate read from the selected cell in useBackItem and put into the window location
     * handed to the praise animation after a successful send.
     */
    private var mLocationX: Int = 0
    private lateinit var mBtnGift: View
    private lateinit var bagSendLayout: View

    /**
     * One of the MIC_TYPE_* values set by setMicType. Single choose sends receiveChannel
     * data_card, and all choose sets isSendToAll on a multi send.
     */
    private var mMicType = 0
    /**
     * Maps each category name to all of its items, including items that filterInvalidData
     * rejected. Insertion follows the server's category order, which becomes the tab order;
     * clickClusterSend and isClusterBtnCanVisible look entries up by tab name.
     */
    private var result = LinkedHashMap<String, MutableList<BackpackItem>>()
    /**
     * Card currently selected in the grid, or null. bindData matches it by item_id to find its new
     * cell after a reload.
     */
    private var mCurrentBackpackItem: BackpackItem? = null
    private var mGiftMainView: ProomGiftPanelView? = null
    /**
     * Last editor passed to bindData. The tab and page listeners read titles and titleConfigs from
     * it and skip their work while it is null.
     */
    private var mEditor: GiftListView.DataEditor? = null
    private var screenWidth = 0

    /**
     * 记录当前选中的 gift item的位置
     * 用于更新数据显示；
     */
    private var selectPagePosition = 0

    /**
     * 记录选中item的位置用于每次从新加载之后的位置重置
     */
    private var mStartPage = 0

    /**
     * Registered with GiftManagerCache in init and removed in onDetachedFromWindow. On success it
     * moves to the UI thread and passes category.repeat to the send view as popup data.
     */
    private val bagPopUpdateCallBack = object : GiftBaseCache.GiftUpdateCallBack {
        override fun updateFailure(code: Int) {
            LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateFailure")
        }

        override fun updateSuccess(code: Int, category: GiftListBean?) {
            LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateSuccess")
            JobWorker.submitOnUiThread(object : JobWorker.Task<Any?>() {
                override fun onComplete(data: Any?) {
                    // Returns when no activity is found, because getActivity gives null and null
                    // != false is true, or when the activity is finishing.
                    if (mRoot.context == null || mRoot.getActivity()?.isFinishing != false) {
                        return
                    }
                    LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack updateSuccess onComplete")
                    // isViewCreated turns false on detach, so an update that lands after detach is
                    // only logged.
                    if (!isViewCreated || category == null) {
                        LogManagerLite.getInstance().log(TAG, "GiftUpdateCallBack category ==null & 0")
                    } else {
                        mBagPanelSendView.setPopupData(category.repeat)
                    }
                }
            })
        }
    }

    @JvmField
    val backpackItemUseListener = object : LiveBackpackManager.BackpackItemUseListener {
        // Shows the server message, posts 0 on the new-gift-number bus key, opens the charge
        // screen when the error means not enough money, and tracks the failure together with
        // anchorId. The body sits inside try, so if unwrap finds no Activity its
        // ClassCastException ends the handler silently.
        override fun onUseFailure(type: Int, item: BackpackItem?, errorCode: Int, message: String?, extra: String?) {
            try {
                val activity = unwrap(context)
                // A finishing or destroyed activity gets no toast, charge screen or tracking.
                if (activity.isFinishing || activity.isDestroyed) {
                    return
                }
                ToastUtils.showToast(mContext, message)
                LiveEventBus.get("EVENT_KEY_UPDATE_NEW_GIFT_NUMBER", Int::class.javaObjectType).post(0)
                if (errorCode == GiftConstant.GIFT_ERROR_CODE_NO_ENOUGH_MONEY) {
                    GiftInjectHelper.gotoChargeActivity(context, extra)
                }
                if (!TextUtils.isEmpty(message)) {
                    val hashMap = HashMap<String, String?>()
                    hashMap["room_gear_send_se___fail"] = message
                    hashMap["room_gear_send_se___anchorid"] = anchorId
                    val context = context
                    LdElnoro.trackEvent(context, "room_gear_send_se", hashMap)
                }
            } catch (e: Exception) {
            }
        }

        override fun dismissGiftView() {
            mGiftMainView?.hide()
        }

        // Tracks a success event when the item has a non-zero item_id, then branches on code. Code
        // 0 applies the send result and posts the item with number stored as newGiftNumber; code 2
        // asks for confirmation; any other code does nothing more.
        override fun onBackpackItemUseSuccess(bean: BackpackUseBean?, code: Int, item: BackpackItem?,
                                              data: BackpackResultData?, number: Long) {
            if (item != null && item.item_id != 0L) {
                val hashMap = HashMap<String, String?>()
                hashMap["room_gear_send_se___success"] = item.item_id.toString()
                hashMap["room_gear_send_se___anchorid"] = anchorId
                val context = context
                LdElnoro.trackEvent(context, "room_gear_send_se", hashMap)
            }
            when (code) {
                0 -> {
                    sendItemCardSuccess(item, data!!)
                    // toInt keeps only the low 32 bits, so this assumes counts small enough for an
                    // Int.
                    item!!.newGiftNumber = number.toInt()
                    LiveEventBus.get("EVENT_KEY_UPDATE_NEW_GIFT_NUMBER", BackpackItem::class.java).post(item)
                }
                2 -> {
                    // Code 2 carries a verify_code and a dialog message in data; confirming sends
                    // again with that code through showConfirmDialog.
                    showConfirmDialog(data!!, number)
                }
                else -> Unit
            }
        }
    }

    /**
     * Reloads the pocket when update_type equals REFRESH_POCKET, points mStartPage at the current
     * tab index times eight and refetches. It then plays the praise animation from the sent cell
     * and may close the panel. Everything after the refetch runs inside try, so a null giftView or
     * item is logged instead of thrown.
     */
    private fun sendItemCardSuccess(item: BackpackItem?, data: BackpackResultData) {
        if (TextUtils.equals(data.update_type, REFRESH_POCKET)) {
            mGiftMainView!!.loadPocket()
        }
        // Example: with mLastTabPosition 2 this gives 16, so after the reload selectItem lands on
        // page 2, cell 0, unless bindData finds mCurrentBackpackItem again and overrides the
        // value.
        mStartPage = mLastTabPosition * 8
        fetchBackpackList()
        try {
            mGiftMainView?.praiseView?.let {
                val location = IntArray(2)
                giftView!!.getLocationInWindow(location)
                // Only the y from giftView's window location is kept; x is replaced by mLocationX,
                // captured in useBackItem.
                location[0] = mLocationX
                it.clickBackpackItem(item!!.icon, location)
            }
            // A null map or a missing gift_id gives no exp; the dismiss step below still runs.
            val exp = mGiftExpMap.orEmpty()[item!!.gift_id]?.toLong()
            // Without an anchor list the panel is left open.
            if (mMicAnchorList == null) {
                return
            }
            if (mGiftMainView != null) {
                item.property?.let {
                    // Cards that cannot be sent repeatedly close the gift panel through
                    // dismissWithDelay with a delay of 200; cards that support repeat sending keep
                    // it open for another send.
                    if (!it.isSupportRepeatSendGift) {
                        mGiftMainView?.dismissWithDelay(200, "")
                    }
                }
            }
        } catch (e: Exception) {
            LivingLog.e(TAG, "sendItemCardSuccess error : " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Runs after a cluster send. Clearing mCurrentBackpackItem stops bindData from matching a
     * card, so the selection falls back to the first cell worked out from the current tab index.
     */
    private fun updateBackpackItemsAfterMultiUse() {
        mStartPage = mLastTabPosition * 8
        mCurrentBackpackItem = null
        LivingLog.e(TAG, "updateBackpackItemsAfterMultiUse: ==mStartPage==$mStartPage")
        fetchBackpackList()
    }

    /**
     * Clears the cluster selection flag on every filtered item and then sorts mBackpackItems by
     * BackpackItem's natural order before the cluster popup opens.
     */
    private fun resetBackpackItemsSelectedState() {
        if (mBackpackItems != null && !mBackpackItems!!.isEmpty()) {
            for (item in mBackpackItems!!) {
                item.isClusterSelected = false
            }
        }
        mBackpackItems.sort()
    }

    /**
     * Asks LiveBackpackManager for the item list. On success it replaces mBackpackData, rebuilds
     * mBackpackItems through processBackpackData and updates the send limit. A null payload
     * changes nothing, and a failure shows the empty view only when nothing was ever loaded.
     */
    fun fetchBackpackList() {
        LiveBackpackManager.getBackpackItemList(1,
                object : LiveBackpackManager.BackpackDataFetchCallBack {
                    override
                    fun onSuccess(data: BackpackData?, code: Int) {
                        if (data != null) {
                            mBackpackData = data
                            // Cleared first because processBackpackData only appends.
                            mBackpackItems!!.clear()
                            processBackpackData(data)
                            mBagPanelSendView.setSendMaxNumber(data.max_num)
                            // The expiry bubble is posted at most once per hour, since 3600000 ms
                            // is 60 minutes, and the stored time is updated before posting.
                            // Example: with recent_expire_num 3, a fetch 30 minutes after the last
                            // bubble posts nothing, and one 61 minutes after posts
                            // ShowBubbleEvent(3).
                            if (data.recent_expire_num > 0
                                    && System.currentTimeMillis() - UserUtils.getUserShowBubbleTime() > 3600000L) {
                                UserUtils.setUserShowBubbleTime(System.currentTimeMillis())
                                EventBusManager.getInstance().defaultEventBus.post(ShowBubbleEvent(data.recent_expire_num))
                            }
                        }
                    }

                    override
                    fun onFailure(code: Int) {
                        if (mBackpackData == null) {
                            showEmpty()
                        }
                    }
                })
    }


    fun setMainGiftView(giftPanelView: ProomGiftPanelView?) {
        this.mGiftMainView = giftPanelView
    }

    fun setProom(isProom: Boolean) {
        this.isProom = isProom
    }

    /**
     * True when at least one anchor is selected; useBackItem and clickClusterSend stop without
     * one.
     */
    private fun checkMicHasAnchor(): Boolean {
        return !mMicAnchorList.isNullOrEmpty()
    }


    /**
     * Set from the selected cell's view. useBackItem reads its location and image, so a send needs
     * a selected cell that has been bound.
     */
    private var mSelectedView: BackpackCommonItemView? = null
    private var mSelectViewRect: Rect? = null

    /**
     * Caches the cell's BackpackCommonItemView and measures its icon in a posted runnable, because
     * getGlobalVisibleRect only gives real bounds once the view has been laid out.
     */
    private fun initSelectRectIfNull(view: View?) {
        if (view != null) {
            mSelectedView = view.findViewById(R.id.backpack_item)
            mSelectedView!!.post { dispatchSelectRectUpdate() }
        }
    }

    private fun dispatchSelectRectUpdate() {
        mSelectViewRect = Rect()
        // Stores the icon's visible bounds, in global coordinates, into the freshly created
        // mSelectViewRect.
        mSelectedView!!.backpackIcon.getGlobalVisibleRect(mSelectViewRect)
    }

    private var mBagItemClickListener: BagItemClickListener? = null

    fun setBagItemClickListener(listener: BagItemClickListener?) {
        mBagItemClickListener = listener
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        // Registered here and unregistered in onDetachedFromWindow; the three onEventMainThread
        // subscribers receive events only in between.
        EventBusManager.getInstance().defaultEventBus.register(this)
        mContext = context
        screenWidth = DisplayUtils.getCurScrWidth()
        val inflate = LinearLayout.inflate(context, R.layout.bag_list_page_view, this)
        mRoot = inflate
        // Checked by bagPopUpdateCallBack; onDetachedFromWindow sets it back to false.
        isViewCreated = true
        orientation = VERTICAL
        mLlBagContent = inflate.requireViewById(R.id.ll_bagContent)
        mItemDescTv = inflate.requireViewById(R.id.backpack_item_desc)
        mBagPanelSendView = inflate.requireViewById(R.id.bag_panel_send)
        mBagPanelSendView.setBagPanelFragment(this)

        mItemDescTv.setOnClickListener { dispatchItemDescClick(it) }
        mEmptyView = inflate.requireViewById(R.id.empty_view)

        bagSendLayout = inflate.requireViewById(R.id.bag_send_layout)
        mBagViewPager = inflate.requireViewById(R.id.vp_bag)
        mBagDot = inflate.requireViewById(R.id.bag_dot)
        // The pager fits two rows, each as tall as a quarter of the screen width, plus 20dp for
        // the dots. Example: screenWidth 1080 gives 1080 / 4 * 2 = 540 px plus 20dp.
        val lp = mBagViewPager.layoutParams
        if (lp != null) {
            val heightColumn = 2
            val heightItem = screenWidth / 4 * heightColumn
            lp.height = heightItem + DisplayUtils.dip2px(20f)
            mBagViewPager.layoutParams = lp
        }
        // The adapter's GiftPageListener forwards each callback to mBagItemClickListener with the
        // cell's index across all pages (currentTotalIndex) instead of its index within the page.
        mBagPagerAdapter = BagCardPagerAdapter(screenWidth,
                object : GiftPageListener {
                    override fun getContentHolder(): ItemViewHolder<Any>? {
                        return mBagItemClickListener?.getContentHolder()
                    }

                    override fun onItemViewInit(index: Int, data: GiftListData, convertView: View?) {
                        mBagItemClickListener?.onItemViewInit(data.currentTotalIndex, data.data, convertView)
                    }

                    override fun onItemClick(index: Int, data: GiftListData, convertView: View?) {
                        mBagItemClickListener?.onItemClick(data.currentTotalIndex, data.data, convertView)
                    }

                    override fun OnItemSelected(isSelected: Boolean, pageData: GiftPageData?,
                                                data: GiftListData, convertView: View?) {
                        // selectPagePosition keeps the total index of the selected cell, or -1
                        // after a deselect; selectItem and bindData use it to clear the mark on
                        // the old page.
                        if (isSelected) {
                            selectPagePosition = data.currentTotalIndex
                        } else {
                            selectPagePosition = -1
                        }
                        mBagItemClickListener?.OnItemSelected(data.currentTotalIndex,
                                isSelected, data.data, convertView)
                    }
                })
        mBagViewPager.setAdapter(mBagPagerAdapter)
        mBagViewPager.addOnPageChangeListener(object : GiftBaseViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // When a page is shown, the dots are updated for it. If the page belongs to another
            // tab, the tab is switched and remembered, onTitleSelected fires, and cluster
            // visibility is checked again for the new tab name.
            override fun onPageSelected(position: Int) {
                val data = mBagPagerAdapter!!.getItem(position) ?: return
                mBagDot.refreshDotList(data.dotIndex, data.dotCount)
                if (mTlBag.getCurrentTab() != data.titleIndex) {
                    mTlBag.setCurrentTab(data.titleIndex)
                    mLastTabPosition = data.titleIndex
                    mEditor?.let {
                        // Through initListener's onTitleSelected, this selects the first cell of
                        // the new tab.
                        onTitleSelect(data.titleIndex)
                        mCurrentTabName = it.titles[data.titleIndex]
                        mGiftMainView?.judgeClusterVisible(mCurrentTabName)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Swiping past the left edge jumps to the gift tab by clicking mBtnGift once.
        // sIsCanJumpToGift is static, so after one jump no instance jumps again until the flag is
        // set to true; setBtnGift must have run beforehand.
        mBagViewPager.setOnSideListener(object : GiftNormalViewPager.onSideListener {
            override fun onLeftSide() {
                if (sIsCanJumpToGift) {
                    sIsCanJumpToGift = false
                    mBtnGift.callOnClick()
                }
            }

            override fun onRightSide() {

            }
        })
        // Installs the listener before the first fetch so that adapter callbacks have a receiver
        // when pages bind.
        initListener()
        fetchBackpackList()
        GiftManagerCache.getInstance().registerBagPopUpdateCallBack(bagPopUpdateCallBack)
    }

    private fun initListener() {
        setBagItemClickListener(object : BagItemClickListener {
            override fun onItemClick(position: Int, item: Any?, view: View?) {
                // mStartPage keeps the clicked total index, which processBackpackData reselects
                // after a reload when bindData cannot match the card.
                selectItem(position)
                LivingLog.e(TAG, "onItemClick: ================$position")
                mStartPage = position
            }

            override fun onItemViewInit(position: Int, item: Any?, view: View?) {
                // Measures the selected cell again whenever its view is rebound, for example when
                // a page is rebuilt during swiping.
                if (position == selectPagePosition) initSelectRectIfNull(view)
            }

            override fun OnItemSelected(position: Int, isSelected: Boolean,
                                        item: Any?, view: View?) {
                if (item is BackpackItem) {
                    // Selecting a card updates the heart, the send view, the experience bar and
                    // the selected cell's rect. Deselecting clears them, so useBackItem and the
                    // description click see no item.
                    if (isSelected) {
                        // 选中状态
                        mCurrentBackpackItem = item
                        showGiftHeart(1)
                        mBagPanelSendView.setCurrentBackPackItem(mCurrentBackpackItem!!)
                        bagListViewUpdateExp()
                        initSelectRectIfNull(view)
                    } else {
                        // 未选中状态，恢复数据；
                        mCurrentBackpackItem = null
                        mSelectedView = null
                        mSelectViewRect = null
                    }
                    controlItemDescVisible(item, isSelected)
                    mBagPanelSendView.initSelectCustomRepeat()
                }
            }

            // Fired from onTitleSelect with the tab's startPosition, so a tab change selects that
            // tab's first cell.
            override fun onTitleSelected(titleIndex: Int, startPageIndex: Int, realSize: Int, title: String) {
                mStartPage = startPageIndex
                // 将选中其变化
                LivingLog.e(TAG, "onTitleSelected == mStartPage == $mStartPage")
                selectItem(mStartPage)
            }

            override fun getContentHolder(): ItemViewHolder<Any> {
                return BackpackListItemHolder()
            }
        })
    }

    /**
     * Shows the card's recent_expire_info under the grid, or an empty text. INVISIBLE rather than
     * GONE keeps the row's space, so the layout does not jump when the selection changes.
     */
    private fun controlItemDescVisible(backpackItem: BackpackItem?, visible: Boolean) {
        val property = backpackItem?.user_property
        if (property != null && !TextUtils.isEmpty(property.recent_expire_info)) {
            mItemDescTv.text = property.recent_expire_info
        } else {
            mItemDescTv.text = ""
        }
        mItemDescTv.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }


    /**
     * Rebuilds the pages from the editor. It clears the mark on the previously selected page,
     * slices dataMaps into pages of eight, then picks the start cell and tab. If mCurrentTabName
     * still exists the tab keeps its index, and if mCurrentBackpackItem is found again mStartPage
     * points at its new total index; otherwise the selection resets to tab 0. Last it installs the
     * pages, dots, pager position and tab.
     */
    fun bindData(editor: GiftListView.DataEditor) {
        if (selectPagePosition >= 0) {
            // Example: selectPagePosition 13 is on page 1 (13 / 8).
            val oldPage = selectPagePosition / 8
            val data = mBagPagerAdapter!!.getItem(oldPage)
            if (data != null) {
                data.selectIndex = -1
                data.selectNotify = false
                mBagPagerAdapter!!.updateDataNotiify(data)
            }
        }
        selectPagePosition = -1
        mEditor = editor
        val listData = mutableListOf<GiftPageData>()
        var dotPage = 0
        var dotCount = 0
        var i = 0
        val size: Int = editor.dataMaps.size
        while (i < size) {
            val contentPageIndex = i / 8
            // subList needs i + 8 to be within size, so this loop relies on dataMaps having a
            // length that is a multiple of 8. The page holds a view onto dataMaps.
            val temp: MutableList<GiftListData> = editor.dataMaps.subList(i, i + 8)
            val data = GiftPageData()
            data.datas = temp
            // A page's tab, dot position and dot count all come from its first cell.
            data.titleIndex = temp[0].titlePageIndex
            data.dotIndex = temp[0].dotPageIndex
            data.dotCount = temp[0].dotPageCount
            data.title = editor.titles[data.titleIndex]
            data.pageIndex = contentPageIndex
            listData.add(data)
            // The first page's dot count is the default when no selected card is found; dotPage
            // then stays 0.
            if (i == 0) {
                if (listData.size > 0) {
                    dotCount = data.dotCount
                }
            }
            i += 8
        }
        LivingLog.d(TAG, "bindData: ===tabTitle==results===" + listData.size)
        if (editor.titles.contains(mCurrentTabName)) {
            try {
                // If titles repeat, the last match wins, because the loop does not break.
                for (i in editor.titles.indices) {
                    if (TextUtils.equals(editor.titles[i], mCurrentTabName)) {
                        mLastTabPosition = i
                    }
                }
                // Compares each cell with the current card by item_id. The first match sets
                // mStartPage, the dots and the page, then stops. Each non-matching cell before it
                // resets mStartPage to mLastTabPosition * 8, so with no match the result is that
                // value. A null current card leaves mStartPage unchanged.
                for (i in 0 until editor.dataMaps.size) {
                    val giftListData = editor.dataMaps[i]
                    if (giftListData != null) {
                        // A cell whose data is not a BackpackItem throws ClassCastException here,
                        // and the catch turns that into a full selection reset.
                        val item = giftListData.data as BackpackItem?
                        if (item != null && mCurrentBackpackItem != null) {
                            if (item.item_id == mCurrentBackpackItem!!.item_id) {
                                LivingLog.e(TAG, "bindData:giftListData.currentTotalIndex ==" + giftListData.currentTotalIndex)
                                mStartPage = giftListData.currentTotalIndex
                                dotCount = giftListData.dotPageCount
                                dotPage = giftListData.dotPageIndex
                                break
                            } else {
                                mStartPage = mLastTabPosition * 8
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                clearLastSelectPosition(true)
            }
        } else {
            clearLastSelectPosition(true)
        }
        LivingLog.e(TAG, "bindData:  mLastTabPosition== $mLastTabPosition")
        // Read after the reset branches, so it is 0 whenever the tab or the card could not be
        // restored.
        val tabIndex = mLastTabPosition
        // With no titles, the tab bar shows one default title and mCurrentTabName becomes that
        // title.
        if (editor.titles.isEmpty()) {
            clearLastSelectPosition(true)
            setDefaultCardTitle()
        } else {
            // The cast needs titles to be an ArrayList at runtime.
            mTlBag.setTitle(editor.titles as ArrayList<String>?)
            mCurrentTabName = editor.titles[tabIndex]
        }
        mBagPagerAdapter!!.setItems(listData)
        mBagDot.refreshDotList(dotPage, dotCount)
        // Example: mStartPage 19 shows page 2 (19 / 8).
        val pageIndex = mStartPage / 8
        LivingLog.e(TAG, "bindData:  mStartPage== $mStartPage")
        LivingLog.e(TAG, "bindData:  selectPage== $pageIndex")
        mBagViewPager.setCurrentItem(pageIndex)
        mTlBag.setCurrentTab(tabIndex)
    }

    /**
     * Clears the tab and the start cell. reset passes false, which keeps mCurrentBackpackItem so
     * that the next bindData can find it again.
     */
    private fun clearLastSelectPosition(isClearBagItem: Boolean) {
        mLastTabPosition = 0
        mStartPage = 0
        mCurrentTabName = ""
        if (isClearBagItem) {
            mCurrentBackpackItem = null
        }
    }

    /**
     * Turns the server categories into the ordered result map, then builds a GiftListView editor
     * from it with one tab per category in map order, binds it and reselects mStartPage. A
     * category with no ids still becomes an empty tab.
     */
    private fun processBackpackData(data: BackpackData) {
        result = linkedMapOf()
        if (data.category != null && data.category.isNotEmpty()) {
            for (i in 0 until data.category.size) {
                val itemIds: List<String> = data.category[i].item
                val backpackItems = mutableListOf<BackpackItem>()
                if (itemIds.isNotEmpty()) {
                    for (id in itemIds) {
                        // Every id listed in a category must exist in item_list; a missing one
                        // throws NullPointerException.
                        val item = data.item_list[id]!!
                        // Items valid for this room also get clusterSendCount set to their
                        // free_num and join mBackpackItems. Every item, valid or not, stays in the
                        // category list.
                        if (filterInvalidData(item)) {
                            item.user_property?.let { item.clusterSendCount = it.free_num }
                            mBackpackItems!!.add(item)
                        }
                        backpackItems.add(item)
                    }
                    result[data.category[i].name] = backpackItems
                } else {
                    result[data.category[i].name] = backpackItems
                }
            }
        }
        // Decided from the whole map before binding, so the empty view also covers categories that
        // exist but have no items.
        handleEmptyViewVisibilityViaData(result)
        val editor = GiftListView.createEditor()
        for (entry in result.entries) {
            val temp: MutableList<Any> = mutableListOf()
            temp.addAll(entry.value)
            editor.addDatas(entry.key, temp, 0)
        }
        bindData(editor)
        // Uses the mStartPage that bindData just set, so the restored card, or the tab's first
        // cell, is highlighted.
        selectItem(mStartPage)
        // The cluster button is checked again for the tab that bindData chose.
        mGiftMainView?.judgeClusterVisible(mCurrentTabName)
    }

    /**
     * Returns false only when a live feed is set, the item has a user_property, and its roomIds
     * list is non-empty and lacks the feed's publicroom; every other case keeps the item. Example:
     * roomIds [a, b] with publicroom c is rejected, and an empty roomIds is accepted.
     */
    private fun filterInvalidData(item: BackpackItem?): Boolean {
        mLiveFeed?.let {
            item?.user_property?.let { p ->
                val prepareroomid = it.publicroom
                val validIds = p.roomIds
                if (validIds.isNullOrEmpty() || validIds.contains(prepareroomid)) {
                    return true
                }
                return false
            }
        }
        return true
    }

    /**
     * Exactly one anchor means a single send through sendItemCard; any other count takes the multi
     * path.
     */
    private fun isSingleUse(): Boolean {
        return mMicAnchorList != null &&
                mMicAnchorList?.size == 1
    }


    /**
     * Uid of the first anchor, or null when the list is empty or reading the uid throws.
     */
    private fun getSingleUid(): String? {
        try {
            if (mMicAnchorList != null && mMicAnchorList!!.isNotEmpty()) {
                return mMicAnchorList!![0].content.author.uid
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Joins all anchor uids with commas, for example uid1,uid2,uid3 for three anchors. Returns
     * null when the list is empty or a read throws.
     */
    private fun getMultiUid(): String? {
        try {
            if (mMicAnchorList != null && mMicAnchorList!!.isNotEmpty()) {
                val stringBuilder = StringBuilder()
                for (i in mMicAnchorList!!.indices) {
                    if (i == 0) {
                        stringBuilder.append(mMicAnchorList!![i].content.author.uid)
                    } else {
                        stringBuilder.append(",")
                        stringBuilder.append(mMicAnchorList!![i].content.author.uid)
                    }
                }
                return stringBuilder.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Shows the empty view, makes the content invisible, resets the tab bar to the default title
     * and refreshes the experience bar.
     */
    private fun showEmpty() {
        ViewUtils.showView(mEmptyView)
        ViewUtils.invisibleView(mLlBagContent)
        setDefaultCardTitle()
        bagListViewUpdateExp()
    }

    private fun hideEmpty() {
        ViewUtils.hideView(mEmptyView)
        ViewUtils.showView(mLlBagContent)
    }

    /**
     * Shows the empty view when there are no categories, or exactly one category with no items.
     * With two or more categories the content shows even if all of them are empty. Example:
     * {cards: []} shows empty, while {cards: [], props: []} hides it.
     */
    private fun handleEmptyViewVisibilityViaData(map: Map<String, List<BackpackItem>>) {
        if (map.isNotEmpty()) {
            if (map.size == 1) {
                val last = map.values.last()
                if (last.isNullOrEmpty()) {
                    showEmpty()
                } else {
                    hideEmpty()
                }
            } else {
                hideEmpty()
            }
        } else {
            showEmpty()
        }
    }

    /**
     * Stops cache callbacks and EventBus delivery once the view leaves the window; with
     * isViewCreated false, a queued cache callback only logs.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isViewCreated = false
        GiftManagerCache.getInstance().removeBagPopUpdateCallBack()
        if (EventBusManager.getInstance().defaultEventBus.isRegistered(this)) {
            EventBusManager.getInstance().defaultEventBus.unregister(this)
        }

    }

    private fun dispatchItemDescClick(view: View) {
       mCurrentBackpackItem?.let {
           fetchBackPackDesc(it.item_id.toString())
       }
    }

    /**
     * Loads the card details for the item id together with the user token and opens a
     * PropCardInfoDialog on response. A null body does nothing, and a failure shows errorMsg as a
     * toast.
     */
    private fun fetchBackPackDesc(itemId: String?) {
        val currentUserId = UserUtilsLite.getUserToken()
        HttpNetHelper.getBackPackDesc(itemId, currentUserId, object : ModelRequestListener<BackPackCardInfo?> {
            override fun onFailure(httpError: HttpError?, code: Int, errorMsg: String?, obj: BackPackCardInfo?) {
                ToastUtils.showToast(context, errorMsg)
            }

            override fun onResponse(backPackCardInfo: BackPackCardInfo?) {
                if (backPackCardInfo == null) {
                    return
                }
                val dialog = PropCardInfoDialog(context)
                dialog.setCardInfo(backPackCardInfo)
                dialog.showDialog(dialog)
            }

            override fun onAsyncResponse(backPackCardInfo: BackPackCardInfo?) {

            }
        })
    }

    fun selectItem(position: Int) {
        selectItem(position, false)
    }

    /**
     * Forces a new notify even when this position is already selected, and flags refreshData on
     * the pages it touches.
     */
    fun selectItemOnRefresh(position: Int) {
        selectItem(position, true)
    }

    /**
     * Marks one cell across pages. It finds the page for the total position, clears the old page
     * if that is a different page, marks position % 8 on the new page, and has the adapter redraw
     * each page it changed. Example: position 13 marks cell 5 on page 1. selectPagePosition is not
     * set here; it changes when the adapter reports OnItemSelected.
     */
    private fun selectItem(position: Int, refreshData: Boolean) {
        val pageIndex = position / 8
        // Returns without a change when no page exists for the position, for instance before the
        // first bindData.
        val data = mBagPagerAdapter!!.getItem(pageIndex) ?: return
        // 每页中改变一次即可；
        if (!refreshData && selectPagePosition == position) {
            return
        }
        //当前点击的位置，未在当前页；
        if (selectPagePosition >= 0) {
            val oldPage = selectPagePosition / 8
            // Only a different page needs clearing; on the same page, setting selectIndex below
            // replaces the old mark.
            if (oldPage != data.pageIndex) {
                val oldpageData = mBagPagerAdapter!!.getItem(oldPage)
                if (oldpageData != null) {
                    oldpageData.selectIndex = -1
                    oldpageData.selectNotify = false
                    oldpageData.refreshData = refreshData
                    mBagPagerAdapter!!.updateDataNotiify(oldpageData)
                }
            }
        }
        data.selectIndex = position % 8
        data.selectNotify = true
        data.refreshData = refreshData
        mBagPagerAdapter!!.updateDataNotiify(data)
    }

    /**
     * Redraws the current page and the pages on either side by notifying each holder's adapter;
     * missing holders and out-of-range indexes are skipped.
     */
    fun updateCurrentPage() {
        val position = mBagPagerAdapter!!.getCurPosition()
        val preItemIndex = position - 1
        val nextItemIndex = position + 1
        if (position >= 0) {
            val holderCur = mBagPagerAdapter.getHolder(position)
            if (holderCur != null && holderCur.getAdapter() != null) {
                holderCur.getAdapter().notifyDataSetChanged()
            }
        }
        if (preItemIndex >= 0) {
            val holderPre = mBagPagerAdapter.getHolder(preItemIndex)
            if (holderPre != null && holderPre.getAdapter() != null) {
                holderPre.getAdapter().notifyDataSetChanged()
            }
        }
        if (nextItemIndex >= 0 && nextItemIndex < mBagPagerAdapter.getCount()) {
            val holderNext = mBagPagerAdapter.getHolder(nextItemIndex)
            if (holderNext != null && holderNext.getAdapter() != null) {
                holderNext.getAdapter().notifyDataSetChanged()
            }
        }
    }

    /**
     * Looks up the selected card's experience by gift_id and passes the anchor count, 1 and
     * mBagCardExp to the panel. With no card selected, or when the lookup fails (null map, missing
     * id, non-numeric value), mBagCardExp keeps its previous value and the catch still updates the
     * panel.
     */
    fun bagListViewUpdateExp() {
        try {
            mCurrentBackpackItem?.let {
                mBagCardExp = mGiftExpMap!![it.gift_id]!!.toLong()
            }
            // The anchor count is 0 when no list is set.
            mGiftMainView?.updateSelectBagExpProgress(mMicAnchorList?.size?.toLong()
                    ?: 0L, 1L, mBagCardExp)
        } catch (e: Exception) {
            LivingLog.e(TAG, "bagListViewUpdateExp == " + e.message)
            mGiftMainView?.updateSelectBagExpProgress(mMicAnchorList?.size?.toLong()
                    ?: 0L, 1L, mBagCardExp)
        }
    }

    /**
     * The anchorId goes into tracking events; the feed supplies relateid and publicroom for sends
     * and the room filter.
     */
    fun setLiveFeed(anchorId: String?, liveFeed: LiveFeed?) {
        this.anchorId = anchorId
        mLiveFeed = liveFeed
    }

    fun setSelectedMicAnchorList(micAnchors: List<ContentsBean>?) {
        mMicAnchorList = micAnchors
    }

    /**
     * Positions here are total cell indexes across all pages. initListener installs one
     * implementation at construction, and setBagItemClickListener can replace it.
     */
    interface BagItemClickListener {
        fun getContentHolder(): ItemViewHolder<Any>?
        fun onItemViewInit(position: Int, item: Any?, view: View?)
        fun onItemClick(position: Int, item: Any?, view: View?)
        fun OnItemSelected(position: Int, isSelected: Boolean,
                           item: Any?, view: View?)

        fun onTitleSelected(titleIndex: Int, startPageIndex: Int, realSize: Int, title: String)
    }

    companion object {
        /**
         * Cells per page; the paging code in this class uses the literal 8, which has the same
         * value.
         */
        private const val BAG_LIST_PAGE_COUNT = 8

        private const val TAG = "BagListPageView"
        /**
         * Mic selection modes passed in through setMicType.
         */
        private const val MIC_TYPE_ALL_CHOOSE = 0x00
        private const val MIC_TYPE_SINGLE_CHOOSE = 0x01
        private const val MIC_TYPE_MULTI_CHOOSE = 0x02
        /**
         * Static, so it is shared by every instance; onLeftSide sets it to false after one jump.
         */
        @JvmField
        var sIsCanJumpToGift = true

        /**
         * Compared with BackpackResultData.update_type after a successful send.
         */
        const val REFRESH_POCKET = "pocket"
        /**
         * String payloads handled by onEventMainThread(String).
         */
        const val SHOW_NOT_ENOUGH_POCKET = "show_not_enough_pocket_dialog"
        const val HIDE_CLUSTER_SEND_DIALOG = "hide_dialog"

        /**
         * Walks baseContext through ContextWrapper layers until it reaches an Activity. When none
         * is found, the final cast throws ClassCastException.
         */
        @JvmStatic
        fun unwrap(context: Context): Activity {
            var context = context
            while (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            }
            return context as Activity
        }
    }

    /**
     * Shows the heart only when this page is visible and a card is selected; mGiftMainView must be
     * set.
     */
    fun showGiftHeart(heartType: Int) {
        if (visibility == VISIBLE && mCurrentBackpackItem != null) {
            mGiftMainView!!.showGiftHeart(mCurrentBackpackItem!!.giftheart, heartType)
        }
    }

    /**
     * Sends the selected card to the chosen anchors. It tells the gift panel first, captures the
     * selected cell's position and image for the success animation, then builds a BackpackUseBean
     * from the live feed and stops with a toast if no anchor is chosen. One anchor goes through
     * sendItemCard with that uid; several go through sendItemCardToAll with comma-joined uids.
     * mSelectedView and mLiveFeed must be set, or the non-null assertions throw.
     */
    fun useBackItem(number: Long) {
        val giftView = mGiftMainView
        val item = mCurrentBackpackItem
        if (giftView != null && item != null) {
            giftView.useBackItem(StringBuilder().append(item.item_id).append("").toString(), number)
        }
        mLocationX = mSelectedView!!.getLocationX()
        this.giftView = mSelectedView!!.giftDraweeView
        // Replaced on every send and kept in the field so that showConfirmDialog can send again
        // with a verify code and the check box choice.
        mBackpackUseBean = BackpackUseBean()
        mBackpackUseBean.useFrom = "live_zhubo"
        mBackpackUseBean.liveid = mLiveFeed!!.relateid
        mBackpackUseBean.publicRoomId = mLiveFeed!!.publicroom
        if (!checkMicHasAnchor()) {
            ToastUtils.showToast(BaseApp.mApplication, BaseApp.mApplication.getString(R.string.please_choose_anchor))
            return
        }
        // The platform value depends only on isProom.
        if (isProom) {
            mBackpackUseBean.platform = 7
        } else {
            mBackpackUseBean.platform = 25
        }
        getSelectView()?.getGlobalVisibleRect(mSelectViewRect)

        // Only MIC_TYPE_SINGLE_CHOOSE uses data_card; the all and multi modes use microphone.
        mBackpackUseBean.receiveChannel = if (mMicType == MIC_TYPE_SINGLE_CHOOSE) {
            "data_card"
        } else {
            "microphone"
        }
        if (isSingleUse()) {
            if (!TextUtils.isEmpty(getSingleUid())) {
                mBackpackUseBean.userid = getSingleUid()
                LiveBackpackManager.sendItemCard(mBackpackUseBean, item, number, backpackItemUseListener)
            } else {
                LivingLog.e(TAG, "useBackItem : getSingleUid is null!")
            }
        } else {
            if (!TextUtils.isEmpty(getMultiUid())) {
                mBackpackUseBean.userid = getMultiUid()
                // isSendToAll is true only for MIC_TYPE_ALL_CHOOSE.
                mBackpackUseBean.isSendToAll = mMicType == MIC_TYPE_ALL_CHOOSE
                LiveBackpackManager.sendItemCardToAll(mBackpackUseBean, item, number, backpackItemUseListener)
            } else {
                LivingLog.e(TAG, "useBackItem : getMultiUid is null!")
            }
        }
    }

    private lateinit var mBackpackUseBean: BackpackUseBean

    public fun getSelectView(): View? {
        // Splits selectPagePosition into page and cell; for example, 13 gives page 1, cell 5.
        if (selectPagePosition >= 0) {
            val pageIndex = selectPagePosition / 8
            val childPosition = selectPagePosition % 8
            // 只查询目标View，始终返回null
            mBagPagerAdapter!!.getTargetView(pageIndex, childPosition)
        }
        return null
    }

    /**
     * 展示确认的dialog
     */
    private fun showConfirmDialog(resultData: BackpackResultData, number: Long) {
        // The dialog is created once and reused, and the click listener is set again each time so
        // that it captures the latest resultData and number.
        if (mConfirmDialog == null) {
            mConfirmDialog = ItemCardConfirmDialog(context, R.style.logoffConfirmDialog)
        }
            mConfirmDialog?.setClickBtnListener(object : OnClickBtnListener {
                override fun onClickCheck(isPress: Boolean) {
                    // Records the check box state as "1" or "0" on the shared bean, which is sent
                    // with the next attempt.
                    mBackpackUseBean.isShowConfirmDialog = if (isPress) "1" else "0"
                }

                // Sends again with verify_code, using the current mCurrentBackpackItem and the
                // same single or multi choice as useBackItem.
                override fun onClickOk() {
                    mBackpackUseBean.verifyCode = resultData.verify_code
                    if (isSingleUse()) {
                        LiveBackpackManager.sendItemCard(mBackpackUseBean, mCurrentBackpackItem, number, backpackItemUseListener)
                    } else {
                        LiveBackpackManager.sendItemCardToAll(mBackpackUseBean, mCurrentBackpackItem, number, backpackItemUseListener)
                    }
                }

                override fun onClickCancel() {
                    //取消的话，不用操作；
                }
            })
        mConfirmDialog?.setChoose(true)
        mConfirmDialog?.setContent(resultData.dialog.msg)
        mConfirmDialog?.show()
    }

    fun setMicType(type: Int) {
        mMicType = type
    }


    /**
     * Looks up the tab's GiftTitleConfig and reports its first cell index, real size and title.
     * Both callers pass a tab index. Nothing happens without a listener, without an editor, or
     * when no config exists at that index.
     */
    private fun onTitleSelect(contentPageIndex: Int) {
        if (mBagItemClickListener != null && mEditor != null && mEditor!!.titleConfigs.size > contentPageIndex) {
            val config = mEditor!!.titleConfigs[contentPageIndex] as GiftTitleConfig
            mBagItemClickListener?.onTitleSelected(contentPageIndex, config.startPosition, config.realSize, config.title)
        }
    }

    /**
     * Must run before any data binds, because mTlBag is lateinit; a null argument throws. Tapping
     * a tab scrolls the pager to the tab's startContentPage and fires onTitleSelect, the reverse
     * of onPageSelected.
     */
    fun setBagTab(tabLayout: GiftTabLayout?) {
        mTlBag = tabLayout!!
        mTlBag.setOnTabSelectListener(object : GiftTabLayout.OnGiftTabSelectListener {
            override fun onTabSelect(position: Int) {
                mLastTabPosition = position
                mEditor?.let {
                    //滚动到指定的View
                    mBagViewPager.setCurrentItem(it.titleConfigs[position].startContentPage)
                    onTitleSelect(position)
                    mCurrentTabName = it.titles[position]
                    mGiftMainView?.judgeClusterVisible(mCurrentTabName)
                }
            }

            override fun onTabUpdate() {}
            override fun onTabReselect(position: Int) {}
        })
    }

    private

    /**
     * Shows one default title and makes it the current tab name, so that lookups in result by that
     * name find nothing.
     */
    fun setDefaultCardTitle() {
        val list = arrayListOf<String>()
        list.add(BaseApp.mApplication.getString(R.string.default_card_title))
        mTlBag.setTitle(list)
        mCurrentTabName = list[0]
    }

    fun setBtnGift(view: View) {
        this.mBtnGift = view
    }

    fun setGiftExpMap(map: Map<String, String>?) {
        mGiftExpMap = map
    }

    fun getBackpackData(): BackpackData? {
        return mBackpackData
    }

    /**
     * Returns to tab 0 and its first page, then clears the tab and the start cell but keeps
     * mCurrentBackpackItem.
     */
    fun reset() {
        mTlBag.setCurrentTab(0)
        mEditor?.let {
            if (it.titleConfigs != null && it.titleConfigs.size > 0) {
                val config = it.titleConfigs[0]

                //滚动到指定的View
                mBagViewPager.setCurrentItem(config.startContentPage)
                onTitleSelect(0)
            }
        }
        clearLastSelectPosition(false)
    }

    /**
     * Counts only the items that are valid for the current room.
     */
    fun isBagEmpty(): Boolean {
        return mBackpackItems.isEmpty()
    }

    /**
     * Handles a SendCardBean from the EventBus. It sets the free-gift bubble preference and sends
     * that single item to the given anchor in the current room; mLiveFeed must be set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(sd: SendCardBean) {
        PreferenceManagerLite.setBoolean("is_show_free_gift_bubble", true)
        LiveBackpackManager.sendSingleBackItemCard(sd.itemId, sd.anchorId,
                mLiveFeed!!.relateid, mLiveFeed!!.publicroom)
    }

    /**
     * Opens the cluster send popup for the current tab's items, passing the first anchor, the live
     * feed and a receive channel in a Bundle. Nothing happens without an anchor or when the tab
     * has no items, and the context must be an Activity for the cast.
     */
    fun clickClusterSend() {
        if (!checkMicHasAnchor()) {
            return
        }
        val data = result[mCurrentTabName]
        if (data != null && data.isNotEmpty()) {
            // Clears leftover cluster flags so that the items in the popup start unselected.
            resetBackpackItemsSelectedState()
            val bundle = Bundle()
            bundle.putParcelable("AuchorBean", mMicAnchorList!![0].content.author)
            bundle.putParcelable("LiveFeed", mLiveFeed)
            bundle.putString("receive_channel", if (mMicType == MIC_TYPE_SINGLE_CHOOSE) "data_card" else "microphone")
            bundle.putString("receive_channel", "microphone")
            mPopMgr = Popup.with(context as Activity)
                    .bundle(bundle)
                    .data(data)
                    .clz(ClusterSendProvider::class.java)
                    .asDialog()
                    .apply()
            mPopMgr?.showPopupView()
        }
    }

    /**
     * 赠送之后，数据更新，隐藏布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: ClusterSendEvent) {
        // On result 0 it hides the popup, refetches with the selection reset and reports the total
        // experience of the sent items.
        if (result.result == 0) {
            mPopMgr?.hidePopupView()
            updateBackpackItemsAfterMultiUse()
            val bagExp = getTotalBagExp(result)
            mGiftMainView?.updateSendBagSuccessExp(1, 1L, bagExp)
        }
    }

    /**
     * Sums exp * num over the sent items; for example, gift A with exp 10 and num 2 plus gift B
     * with exp 5 and num 3 gives 35. A missing map entry, a null num or an item of another type
     * stops the loop, and the sum of the items before it is returned.
     */
    private fun getTotalBagExp(event: ClusterSendEvent): Long {
        var total: Long = 0
        try {
            for (i in event.items.indices) {
                val num = (event.items[i] as MultiItemBean).num
                val giftId = (event.items[i] as MultiItemBean).gift_id
                val exp = mGiftExpMap!![giftId]!!.toLong()
                total += exp * num!!
            }
        } catch (e: Exception) {
            LivingLog.e(TAG, e.message)
        }
        return total
    }


    /**
     * True only when some card in that tab has a free_num of at least 5 and the tab's free_num
     * total reaches 10. Rejected items count too, since result holds them. Example: 5, 3, 2 gives
     * true; 4, 4, 4 totals 12 but has no card with 5, so false; an unknown tab gives false.
     */
    fun isClusterBtnCanVisible(cardType: String): Boolean {
        val data = result[cardType]
        var isEnoughCard = false
        var allCardCount = 0
        if (data != null && data.isNotEmpty()) {
            for (item in data) {
                val freeNum = item.user_property?.free_num
                if (freeNum != null) {
                    if (freeNum >= 5) {
                        isEnoughCard = true
                    }
                    allCardCount += freeNum
                }
            }
        }
        if (!(isEnoughCard && allCardCount >= 10)) {
            return false
        }
        return true
    }

    /**
     * HIDE_CLUSTER_SEND_DIALOG closes the popup and SHOW_NOT_ENOUGH_POCKET opens the charge screen
     * with an empty extra; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(s: String) {
        if (TextUtils.equals(s, HIDE_CLUSTER_SEND_DIALOG)) {
            mPopMgr?.hidePopupView()
        } else if (TextUtils.equals(s, SHOW_NOT_ENOUGH_POCKET)) {
            GiftInjectHelper.gotoChargeActivity(context, "")
        }
    }
}

/*
 * A RelativeLayout panel for sending a backpack item: it shows the chosen send count, opens a
 * popup list of preset counts plus a custom-count row, and on a send-button tap hands the count to
 * the BagListPageView given through setBagPanelFragment. The current count lives in
 * mSelectCustomRepeatBean, which popup clicks, calculationPrice, selectRepeatGiftModel and
 * setSendEnabled overwrite, and which the label mChoiceGiftNumTv mirrors through
 * updateSelectCustomRepeat. setBagPanelFragment must be called before any send tap or popup
 * choice, since both call into that page view without a null check. setPopupData fills the popup
 * list and builds the popup on first use.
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

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralefen.R;
import com.bralefen.detail.gift.PaymentMethod;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.detail.gift.views.SendButton;
import com.bralefen.main.feed.RecyclerViewDivider;
import com.bralefen.proom.view.BagListPageView;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.StringUtils;
import com.bralefen.views.smartpopwin.SmartPopupWindow;
import com.bralefen.wallet.WalletManager;
import com.elnoro.baselibrary.extension.ViewKt;
import com.elnoro.baselibrary.view.dialog.DialogExtKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class LiveBagPanelSendView extends RelativeLayout implements View.OnClickListener {
	private BagListPageView mBagListPageView;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private TextView mNumberStrTv;
	private TextView mChoiceAnchorTv;
	private TextView mChoiceGiftNumTv;
	public SendButton mSendDoubleGiftBtn;
	private Button mGiftSendBtn;
	private RelativeLayout mChoiceGiftNumRl;
	private LinearLayout mGiftSendBtnLl;
	private RecyclerView mRepeatPopupListView;
	private View mRepeatPopupView;
	private SmartPopupWindow popupWindow;

	private RecyclerViewDivider mRecyclerViewDivider;

	/**
	 * Adapter index of the last chosen popup row; -1 means none chosen, and the adapter then
	 * highlights the last row instead.
	 */
	private int selectGiftNumberPosition = -1;
	private List<GiftCustomRepeatBean> mGiftNumberList = new ArrayList<>();
	private ChioceGiftNumberAdapter chioceGiftNumberAdapter;
	/**
	 * Default one-count selection; the reset paths copy it into mSelectCustomRepeatBean through
	 * cloneOwner.
	 */
	private GiftCustomRepeatBean m1LocalBean = new GiftCustomRepeatBean();
	private GiftCustomRepeatBean mSelectCustomRepeatBean = new GiftCustomRepeatBean();// 当前选中的数量
	private GiftCustomRepeatBean mTempBean;
	private GiftModel mRepeatGiftModel;
	private BackpackItem mCurrentBackPackItem;

	/**
	 * All-in summary text, cleared and rebuilt by each all-in call to calculationPrice.
	 */
	private StringBuffer mAllinContent = new StringBuffer();

	private boolean mEnable = false;

	private final long DEFAULT_MAX_NUMBER = 10000;
	/**
	 * Caps the all-in backpack count and is passed to the custom-count dialog; changed through
	 * setSendMaxNumber.
	 */
	private int sendMaxNumber = 10000;

	/**
	 * Cost of the full all-in count (count × price × multiple), recomputed by calculationPrice.
	 */
	private long maxAllIn;

	public void setCurrentBackPackItem(BackpackItem currentBackPackItem) {
		mCurrentBackPackItem = currentBackPackItem;
	}

	public LiveBagPanelSendView(Context context) {
		super(context);
		init(context);
	}

	public LiveBagPanelSendView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LiveBagPanelSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Inflates the panel layout into this view, wires the click targets to onClick and builds the
	 * count-1 default that the selection starts from.
	 */
	private void init(Context context) {
		mContext = context;
		mRecyclerViewDivider = new RecyclerViewDivider(context, 0, R.drawable.icon_giftview_pop_w_line);
		mLayoutInflater = LayoutInflater.from(context);
		mLayoutInflater.inflate(R.layout.layout_gift_panel_send_view, this);
		mNumberStrTv = findViewById(R.id.tv_chioce_gift_num_str);
		mChoiceAnchorTv = findViewById(R.id.tv_chioce_anchor);
		mChoiceGiftNumTv = findViewById(R.id.tv_chioce_gift_num);
		mSendDoubleGiftBtn = findViewById(R.id.btn_double_send_gift);
		mChoiceGiftNumRl = findViewById(R.id.rl_chioce_gift_num);
		mGiftSendBtn = findViewById(R.id.gift_panel_send_button);
		mGiftSendBtnLl = findViewById(R.id.gift_send_btn_ll);
		mGiftSendBtn.setOnClickListener(this);
		mChoiceGiftNumRl.setOnClickListener(this);
		mChoiceAnchorTv.setOnClickListener(this);
		mSendDoubleGiftBtn.setOnClickListener(this);

		m1LocalBean.number = 1;
		m1LocalBean.type = "amount";
		m1LocalBean.title = StringUtils.getString(R.string.gift_one_thing_one_heart);
		mTempBean = m1LocalBean;
		mSelectCustomRepeatBean.cloneOwner(mTempBean);
	}


	/**
	 * Builds the popup lazily; the content view is kept, but popupWindow is nulled on dismiss, so
	 * each show after a dismiss builds a new window, adapter and click listener over the same
	 * mGiftNumberList.
	 */
	private void initPopupWindow() {
		if (mRepeatPopupView == null) {
			mRepeatPopupView = mLayoutInflater.inflate(R.layout.gift_repeat_chioce_number_popupview, null, false);
		}
		if (popupWindow == null) {
			mRepeatPopupListView = mRepeatPopupView.findViewById(R.id.gift_repeat_popup_listview);
			mRepeatPopupListView.setLayoutManager(new LinearLayoutManager(mContext));
			// Removing before adding keeps the divider from stacking when this runs again on the
			// kept RecyclerView.
			mRepeatPopupListView.removeItemDecoration(mRecyclerViewDivider);
			mRepeatPopupListView.addItemDecoration(mRecyclerViewDivider);
			chioceGiftNumberAdapter = new ChioceGiftNumberAdapter(mGiftNumberList);
			mRepeatPopupListView.setAdapter(chioceGiftNumberAdapter);
			chioceGiftNumberAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					dissmissPop();
					// Stored so the next bind of the rows highlights this one.
					selectGiftNumberPosition = position;
					// Read before cloneOwner overwrites it, so the custom row can start from the
					// previous count.
					long number = mSelectCustomRepeatBean.number;
					GiftCustomRepeatBean item = (GiftCustomRepeatBean) adapter.getData().get(position);
					if (item != null) {
						mSelectCustomRepeatBean.cloneOwner(item);
						// Type "1" is all in. With a backpack item the count is its free_num
						// capped at sendMaxNumber, e.g. free_num 25000 with cap 10000 gives 10000,
						// free_num 30 gives 30; without an item the count stays as copied from the
						// row.
						if (TextUtils.equals(item.type, "1")) {
							updateSelectCustomRepeat("all in");
							if (mCurrentBackPackItem != null) {
								if (mCurrentBackPackItem.user_property.free_num > sendMaxNumber)
									mSelectCustomRepeatBean.number = sendMaxNumber;
								else
									mSelectCustomRepeatBean.number = mCurrentBackPackItem.user_property.free_num;
							}

						} else if (TextUtils.equals(item.type, "3")) {
							// Type "3" is the custom row that setPopupData inserts; the label
							// keeps the previous count until the dialog confirms, and free_num is
							// -1 when no backpack item is set.
							int free_num = mCurrentBackPackItem != null ? mCurrentBackPackItem.user_property.free_num : -1;
							mSelectCustomRepeatBean.number = number;
							updateSelectCustomRepeat(String.valueOf(number));
							DialogExtKt.showInputDialog(BagListPageView.unwrap(getContext()), StringUtils.getString(R.string.gift_custom_number_title), StringUtils.getString(R.string.gift_custom_number_tip), new Function1<String, Unit>() {
								@Override
								public Unit invoke(String s) {
									// On confirm the typed text becomes both the count and the
									// label; the cancel callback does nothing, so the previous
									// count stays.
									mSelectCustomRepeatBean.number = Long.parseLong(s);
									updateSelectCustomRepeat(s);
									return null;
								}
							}, "确认", "取消", new Function0<Unit>() {
								@Override
								public Unit invoke() {
									return null;
								}
							}, true, sendMaxNumber, free_num);
						} else {
							// Preset rows keep the count copied from the row.
							updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
						}
					}
					// Runs for every row click, before any custom dialog is confirmed, so the page
					// view gets the count as it stands at that moment.
					showGiftHeart();
				}
			});
			// Touching outside the popup dismisses it.
			popupWindow = SmartPopupWindow.Builder.build(ViewKt.getActivity(this), mRepeatPopupView).setOutsideTouchDismiss(true).createPopupWindow();
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Nulling here makes the next initPopupWindow call build a fresh window; the
					// count arrow flips back up.
					popupWindow = null;
					setDrawableUpward(mChoiceGiftNumTv, false, true);
				}
			});
		}

	}


	/**
	 * 设置向上、下的箭头
	 *
	 * @param tv
	 * @param isLift
	 * @param isUp
	 */
	private void setDrawableUpward(TextView tv, boolean isLift, boolean isUp) {
		// isLift picks the left or right drawable slot and clears the other; setBounds is needed
		// because setCompoundDrawables draws with the bounds as set.
		Drawable drawable = getResources().getDrawable(isUp ? R.drawable.icon_anchor_chioce_up : R.drawable.icon_anchor_chioce_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(isLift ? drawable : null, null, isLift ? null : drawable, null);
	}

	/**
	 * Enables the count row, paints both labels white and puts the up arrow on the right of the
	 * count label.
	 */
	private void setGiftNumberClickState(boolean canClick) {
		mChoiceGiftNumRl.setEnabled(true);
		mNumberStrTv.setTextColor(mContext.getResources().getColor(R.color.white));
		mChoiceGiftNumTv.setTextColor(mContext.getResources().getColor(R.color.white));
		Drawable drawable = getResources().getDrawable(R.drawable.icon_anchor_chioce_up);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		mChoiceGiftNumTv.setCompoundDrawables(null, null, drawable, null);
	}

	/**
	 * For a non-group send the count drops back to one and the popup highlight is cleared.
	 */
	public void changeSendView(boolean group) {
		setGiftNumberClickState(group);
		if (!group) {
			mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
			updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
			selectGiftNumberPosition = -1;
		}
	}

	/**
	 * For all in, works out how many the balance pays for. Example: item.number 0 becomes 10000,
	 * price 5, quanmaiSize 0 becomes multiple 1, so maxAllIn is 50000; a balance of 123 gives
	 * 123/5/1 = 24, amount 120.
	 */
	public void calculationPrice(GiftCustomRepeatBean item) {
		if (item != null) {
			if (mRepeatGiftModel != null && TextUtils.equals(item.type, "1")) {
				//选择  all in
				mAllinContent.replace(0, mAllinContent.length(), "");
				long balance = 0;
				// The balance is read only in this payment state; otherwise it stays 0, the count
				// comes out 0 and the selection falls back to one.
				if (PaymentMethod.isProomMissDouRightNow()) {
					balance = WalletManager.getBralefenProomMissDouBalance(UserUtilsLite.getUserId());
				}
				// Writes into the caller's bean, not a copy.
				if (item.number <= 0) item.number = DEFAULT_MAX_NUMBER;
				long currentNumber = 0;
				int multiple = 1;
				if (mRepeatGiftModel != null) {
					multiple = mRepeatGiftModel.quanmaiSize;
					if (multiple < 1)
						multiple = 1;
					maxAllIn = item.number * mRepeatGiftModel.getPrice() * multiple;
					// A balance equal to maxAllIn takes the full count, so a gift priced 0 never
					// reaches the division below.
					if (balance >= maxAllIn) {
						currentNumber = item.number;
						mAllinContent.append(StringUtils.getString(R.string.gift_balance_max_send));
					} else {
						// Long division floors, so leftover balance below one gift's cost is
						// ignored.
						currentNumber = (balance / (mRepeatGiftModel.getPrice()) / multiple);
						mAllinContent.append(StringUtils.getString(R.string.gift_balance_can_send));
					}
					mAllinContent.append(mRepeatGiftModel.giftname).append(" ").append(currentNumber).append(StringUtils.getString(R.string.gift_unit_one));
				}
				item.amount = currentNumber * (mRepeatGiftModel != null ? mRepeatGiftModel.getPrice() : 0) * multiple;
				mSelectCustomRepeatBean.cloneOwner(item);
				// When nothing is affordable the label shows one and no popup row stays
				// highlighted.
				if (currentNumber <= 0) {
					mSelectCustomRepeatBean.number = 1;
					selectGiftNumberPosition = -1;
				} else {
					mSelectCustomRepeatBean.number = currentNumber;
				}
				updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
			} else {
				if (mRepeatGiftModel != null) {
					int multiple = mRepeatGiftModel.quanmaiSize;
					if (multiple < 1)
						multiple = 1;
					// Amount is number × price × multiple, e.g. 3 × 5 × 2 = 30; without a model
					// the bean's amount is left as it was.
					item.amount = item.number * mRepeatGiftModel.getPrice() * multiple;
				}
				mSelectCustomRepeatBean.cloneOwner(item);
				updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
			}
		}
	}


	/**
	 * Does nothing when no popup exists or it is not showing.
	 */
	public void dissmissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Hides the count prompt text and shows the given count in its place.
	 */
	public void updateSelectCustomRepeat(String string) {
		mNumberStrTv.setVisibility(GONE);
		mChoiceGiftNumTv.setText(string);
	}

	/**
	 * Null or empty text leaves the send button unchanged.
	 */
	public void updateSendText(String text) {
		if (!TextUtils.isEmpty(text)) {
			try {
				mSendDoubleGiftBtn.updateSendTime(text);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Resets the count to one and clears the popup highlight.
	 */
	public void initSelectCustomRepeat() {
		mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
		updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
		selectGiftNumberPosition = -1;
	}

	private void startSendGift() {
		// Sends the current count through the page view, which must already be set.
		mBagListPageView.useBackItem(mSelectCustomRepeatBean.number);
	}

	public void showChioceGiftNumPop(View view) {
		if (view == null) return;
		initPopupWindow();
		if (popupWindow != null) {
			// The popup always anchors to mGiftSendBtnLl when opened from onClick; the arrow
			// points down while it is open.
			popupWindow.showAtAnchorView(view, 1, 0);
			setDrawableUpward(mChoiceGiftNumTv, false, false);
		}
	}

	@Override
	public void onClick(View v) {
		Tracker.onClick(v);
		int id = v.getId();
		if (id == R.id.rl_chioce_gift_num) {
			showChioceGiftNumPop(mGiftSendBtnLl);
		} else if (id == R.id.gift_panel_send_button || id == R.id.btn_double_send_gift) {
			// Both send buttons send the same count; a tap on the anchor label reaches here but
			// matches neither branch.
			startSendGift();
		}
	}

	/**
	 * A null or free gift resets the count to one; a newly chosen repeat-capable gift also resets
	 * it, while reselecting keeps the current count.
	 */
	public void selectRepeatGiftModel(GiftModel model, boolean isNewSelectModel) {
		mRepeatGiftModel = model;
		if (mRepeatGiftModel == null || mRepeatGiftModel.isFreeGift()) {
			changeSendView(false);
		} else {
			if (isNewSelectModel && mRepeatGiftModel.isSupportRepeatSendGift()) {
				mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
				updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
				selectGiftNumberPosition = -1;
			}
			changeSendView(mRepeatGiftModel.isSupportGroups());

		}
	}


	/**
	 * The custom row goes in at index 0, shifting the presets down by one, so the default
	 * highlight for -1 falls on the last preset; with null items the list ends up empty.
	 */
	public void setPopupData(List<GiftCustomRepeatBean> items) {
		mGiftNumberList.clear();
		if (items != null) {
			/**设置弹出的popwindow**/
			mGiftNumberList.addAll(items);
			GiftCustomRepeatBean customNumberBean = new GiftCustomRepeatBean();
			customNumberBean.type = "3";
			customNumberBean.title = "自定义数量";
			mGiftNumberList.add(0, customNumberBean);
		}
		initPopupWindow();
		if (chioceGiftNumberAdapter != null)
			chioceGiftNumberAdapter.notifyDataSetChanged();
	}

	/**
	 * Acts only on a change; disabling also drops the gift model, and either way the selection
	 * returns to one, with the label written on enable and by changeSendView on disable.
	 */
	public void setSendEnabled(boolean enabled) {
		if (enabled != mEnable) {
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
	}

	//设置目前可以赠送的最大值
	public void setSendMaxNumber(int sendMaxNumber) {
		this.sendMaxNumber = sendMaxNumber;
	}

	public void setBagPanelFragment(BagListPageView bagListPageView) {
		mBagListPageView = bagListPageView;
	}

	public void showGiftHeart() {
		// The long count is cast to int for the page view.
		mBagListPageView.showGiftHeart((int) mSelectCustomRepeatBean.number);
	}

	/**
	 * Binds popup rows from mGiftNumberList, reading the outer selectGiftNumberPosition for the
	 * highlight.
	 */
	public class ChioceGiftNumberAdapter extends BaseQuickAdapter<GiftCustomRepeatBean, BaseViewHolder> {
		public ChioceGiftNumberAdapter(@Nullable List<GiftCustomRepeatBean> data) {
			super(R.layout.gift_repeat_list_itemview, data);
		}

		@Override
		public void convert(BaseViewHolder helper, GiftCustomRepeatBean item) {
			TextView mGiftCountTV = helper.getView(R.id.gift_popup_num);
			TextView mGiftNameTV = helper.getView(R.id.gift_popup_name);
			// A row is purple when it is the chosen one, or when nothing is chosen and it is the
			// last row.
			if (selectGiftNumberPosition == helper.getAdapterPosition() || (selectGiftNumberPosition == -1 && helper.getAdapterPosition() == mGiftNumberList.size() - 1)) {
				mGiftCountTV.setTextColor(mContext.getResources().getColor(R.color.color_purple_c657ff));
				mGiftNameTV.setTextColor(mContext.getResources().getColor(R.color.color_purple_c657ff));
			} else {
				mGiftCountTV.setTextColor(mContext.getResources().getColor(R.color.white));
				mGiftNameTV.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			if (item != null) {

				mGiftNameTV.setVisibility(VISIBLE);
				// All-in rows show "all in" with the title, the custom row shows only its title,
				// and preset rows show number and title.
				if (TextUtils.equals(item.type, "1")) {
					mGiftCountTV.setText("all in");
					mGiftNameTV.setText(item.title);
				} else if (TextUtils.equals(item.type, "3")) {
					mGiftNameTV.setVisibility(GONE);
					mGiftCountTV.setText(item.title);
				} else {
					mGiftCountTV.setText(String.valueOf(item.number));
					mGiftNameTV.setText(item.title);
				}
			}

		}
	}


}

/*
 * A gift send control with two modes: a single send button, or a repeat-send button beside a
 * quantity selector that opens a popup list of preset quantities. Picking a preset writes it into
 * mSelectCustomRepeatBean and reports it through selectCustomRepeat. An entry of type "1" first
 * works out how many of the chosen gift the balance covers and asks for confirmation in a dialog.
 * Either send button passes the current selection to onClick. selectRepeatGiftModel must be called
 * before a preset is picked for amounts to be computed; disabling or reset clears the model and
 * returns to single-send mode.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.R;
import com.bralefen.detail.gift.PaymentMethod;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.dialog.CustomDialogNew;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.StringUtils;
import com.bralefen.wallet.MyWalletCache;

import java.util.ArrayList;
import java.util.List;

public class GiftSendButton extends RelativeLayout implements
		View.OnClickListener {

	public interface OnClickListener {
		public void onClick(View view, GiftCustomRepeatBean bean);

		public void selectCustomRepeat(GiftCustomRepeatBean bean);
	}

	private OnClickListener mOnClickListener;
	private LayoutInflater mLayoutInflater;
    private Button mNormalSendButton;
    private Button mRepeatSendButton;
    private LinearLayout mRepeatSendLayout;
    private TextView mRepeatNum;
	private PopupWindow popupWindow;
    /**
     * Default selection of quantity 1, copied into the current selection whenever repeat mode is
     * entered or the enabled state changes.
     */
    private GiftCustomRepeatBean m1LocalBean = new GiftCustomRepeatBean();
    /**
     * The same object is handed to listeners and to getSelectCustomRepeatBean; later choices are
     * written into it with cloneOwner rather than replacing it.
     */
    private GiftCustomRepeatBean mSelectCustomRepeatBean = new GiftCustomRepeatBean();
	private GiftModel mRepeatGiftModel;
    private CustomDialogNew mAllinDialog;
    /**
     * Reused for each confirmation message and emptied before every build.
     */
    private StringBuffer mAllinContent = new StringBuffer();
	/**
	 * Starts false to match the buttons disabled in init; setSendEnabled acts only when the value
	 * differs from this.
	 */
	private boolean mEnable = false;//送礼按钮状态
    /**
     * Quantity used by an all-in entry whose number is zero or negative.
     */
    private long DEFAULT_MAX_NUMBER = 10000;
	private View mRepeatPopupView;
	private ListView mRepeatPopupListView;
	private List<GiftCustomRepeatBean> mList = new ArrayList<>();
	/**
	 * Cost of the full preset count: price × number × seat count.
	 */
	private long maxAllIn;

	public GiftSendButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GiftSendButton(Context context) {
		super(context);
		init(context);
	}

	public GiftSendButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mLayoutInflater = LayoutInflater.from(context);
		mLayoutInflater.inflate(R.layout.gift_send_view, this);
		mRepeatSendLayout = findViewById(R.id.gift_repeat_layout);
		mRepeatSendLayout.setOnClickListener(this);
		mRepeatNum = findViewById(R.id.gift_repeat_num);
        mNormalSendButton = findViewById(R.id.gift_normal_button);
        mNormalSendButton.setOnClickListener(this);
		mNormalSendButton.setEnabled(false);
        mRepeatSendButton = findViewById(R.id.gift_repeat_button);
        mRepeatSendButton.setOnClickListener(this);
		mRepeatSendButton.setEnabled(false);
		m1LocalBean.number = 1;
		m1LocalBean.type = "amount";
		m1LocalBean.title = StringUtils.getString(R.string.gift_one_thing_one_heart);
		// Called with the empty list so the popup window and its list adapter exist before any
		// data arrives.
		setPopupData(mList);
	}

	private void initPopupWindow() {
		// The popup view and window are built once and reused; the later checks skip work after
		// the first call.
		if (mRepeatPopupView == null) {
			mRepeatPopupView = mLayoutInflater.inflate(R.layout.gift_repeat_popupview, null, false);
		}
		if (popupWindow == null) {
			mRepeatPopupListView = mRepeatPopupView.findViewById(R.id.gift_repeat_popup_listview);
			mRepeatPopupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Tracker.onClick(view);
					if (mList != null) {
						// The popup is closed before the choice is handled, so the dialog below is
						// not stacked on top of it.
						dissmissPop();
						GiftCustomRepeatBean bean = mList.get(i);
						if (bean != null) {
							// Type "1" is the all-in entry, which is rendered as "all in" in the
							// list and needs a gift model to price it.
							if (mRepeatGiftModel != null && TextUtils.equals(bean.type, "1")) {
								//弹窗提醒，一键送光余额，是否确定，赠送xxx qty个
								mAllinContent.replace(0, mAllinContent.length(),"");

								// The balance follows the active payment method: voucher balance,
								// else the MissDou balance, else the main account; sun gifts that
								// are not isGift read the sun balance only when neither alternate
								// method is active.
								long balance = PaymentMethod.isVoucherRightNow() ? MyWalletCache.getAccountVoucher() : PaymentMethod.isProomMissDouRightNow() ? MyWalletCache.getAccountMissDou() : MyWalletCache.getAccount();
								if (!PaymentMethod.isVoucherRightNow() && !PaymentMethod.isProomMissDouRightNow() && !mRepeatGiftModel.isGift()) {
									if (mRepeatGiftModel.isSunGift()) balance = MyWalletCache.getAccountSun();
								}

								//余额足够送的数
								long allinnum = 0;
								if (bean.number <= 0) {
									// Written into the list's own bean, so the default stays for
									// later picks of this entry.
									bean.number = DEFAULT_MAX_NUMBER;
								}

								// Seat count is treated as at least 1, so a quanmaiSize of 0 does
								// not zero the cost.
								long quanmai = mRepeatGiftModel.quanmaiSize >= 1 ? mRepeatGiftModel.quanmaiSize : 1;//全麦个数
								// Example: price 10, number 100, two seats gives 10 × 100 × 2 =
								// 2000.
								maxAllIn = mRepeatGiftModel.getPrice()*bean.number*quanmai;

								// A balance equal to maxAllIn takes the full count, so a gift priced 0 never
								// reaches the division below.
								if (balance >= maxAllIn) {
									//超出最大赠送数
                                    allinnum = bean.number;
									mAllinContent.append(StringUtils.getString(R.string.gift_balance_max_send));
								} else {
									//最大赠送数可送
                                    allinnum = balance / mRepeatGiftModel.getPrice() / quanmai;
									// Taken when the balance falls short of maxAllIn; the count is
									// truncated by integer division, e.g. balance 1500, price 10,
									// two seats gives 1500 / 10 / 2 = 75, and a balance below one
									// set gives 0.
									mAllinContent.append(StringUtils.getString(R.string.gift_balance_can_send));
								}
								// Message is gift name, a space, the count and a unit word,
								// appended after the lead-in chosen above.
								mAllinContent.append(mRepeatGiftModel.giftname).append(" ").append(allinnum).append(StringUtils.getString(R.string.gift_unit_one));

                                // Stores price × allinnum as the amount, e.g. 10 × 75 = 750.
                                bean.amount = mRepeatGiftModel.getPrice() * allinnum;
								// The selection is not changed here; it only changes if the
								// dialog's OK is pressed.
								showAllinDialog(mAllinContent.toString(),bean,allinnum);
							} else {
								if (mRepeatGiftModel != null) {
									int quanmai = mRepeatGiftModel.quanmaiSize >= 1 ? mRepeatGiftModel.quanmaiSize : 1;
									// Example: price 10, five units, two seats gives an amount of
									// 100.
									bean.amount = mRepeatGiftModel.getPrice() * bean.number * quanmai;
								}
								// A preset that is not all-in takes effect at once and is reported
								// to the listener.
								mSelectCustomRepeatBean.cloneOwner(bean);
								updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
							}
						}
					}
				}
			});
			mRepeatPopupListView.setAdapter(listAdapter);

			// The window is made focusable and outside-touchable with a background drawable, so a
			// tap outside it closes it.
			popupWindow = new PopupWindow(mRepeatPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
			popupWindow.setFocusable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();
		}
	}

	private BaseAdapter listAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int i) {
			// Returns the index, not the bean; callers read mList directly.
			return i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.gift_repeat_list_itemview, viewGroup, false);
			}
			TextView numText = convertView.findViewById(R.id.gift_popup_num);
			TextView nameText = convertView.findViewById(R.id.gift_popup_name);
			GiftCustomRepeatBean bean = mList.get(i);
			if (bean != null) {
				// The all-in entry shows a fixed label instead of its number, which may be a
				// placeholder until it is picked.
				if (TextUtils.equals(bean.type, "1")) {
					numText.setText("all in");
					nameText.setText(bean.title);
				} else {
					numText.setText(String.valueOf(bean.number));
					nameText.setText(bean.title);
				}
			}
			return convertView;
		}
	};

	/**
	 * Shows the count next to the selector and passes the shared selection bean to the listener.
	 */
	private void updateSelectCustomRepeat(String numString) {
		mRepeatNum.setText(String.valueOf(numString));
		if (mOnClickListener != null) {
			mOnClickListener.selectCustomRepeat(mSelectCustomRepeatBean);
		}
	}

	/**
	 * Holds the gift used to price preset picks; reset and disabling set it back to null.
	 */
	public void selectRepeatGiftModel(GiftModel giftModel) {
		mRepeatGiftModel = giftModel;
	}

	public GiftCustomRepeatBean getSelectCustomRepeatBean() {
		return mSelectCustomRepeatBean;
	}

	public void setGiftSendOnClickListener(OnClickListener onClickListener) {
		mOnClickListener = onClickListener;
	}

	public void updateSendText(String text) {
		// An empty or null text is ignored, so both buttons keep their previous label.
		if (!TextUtils.isEmpty(text)) {
			mRepeatSendButton.setText(text);
			mNormalSendButton.setText(text);
		}
	}

	public void reset() {
		setSendEnabled(false);
        changeSendView(false);
		mRepeatGiftModel = null;
	}

    /**
     * Entering repeat mode resets the quantity to 1 and notifies the listener; leaving it only
     * swaps visibility and keeps the selection as it was.
     */
    public void changeSendView(boolean isRepeatSend) {
        if (isRepeatSend) {
            mNormalSendButton.setVisibility(View.GONE);
            mRepeatSendButton.setVisibility(View.VISIBLE);
            mRepeatSendLayout.setVisibility(View.VISIBLE);
            //重置数量
			mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
			updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
        } else {
            mNormalSendButton.setVisibility(View.VISIBLE);
            mRepeatSendButton.setVisibility(View.GONE);
            mRepeatSendLayout.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View view) {
		Tracker.onClick(view);
		int id = view.getId();
		// Both send buttons report the same shared selection; in single-send mode that is normally
		// the quantity-1 default.
		if (id == R.id.gift_normal_button || id == R.id.gift_repeat_button) {
			if (mOnClickListener != null) {
				mOnClickListener.onClick(view,mSelectCustomRepeatBean);
			}
		} else if (id == R.id.gift_repeat_layout) {
			showCenterPop(mRepeatSendLayout);
		}
	}

	/**
	 * 设置送礼按钮是否可用
	 */
	public void setSendEnabled(boolean bool) {
		// Runs only when the value changes, so repeating the same value neither resets the
		// quantity nor notifies anyone.
		if (bool != mEnable) {
			mEnable = bool;
			mRepeatSendButton.setEnabled(bool);
			mNormalSendButton.setEnabled(bool);
			if (!mEnable) {
				changeSendView(false);
				mRepeatGiftModel = null;
			}
			//重置数量
			mSelectCustomRepeatBean.cloneOwner(m1LocalBean);
			if (mEnable) {
				updateSelectCustomRepeat(String.valueOf(m1LocalBean.number));
			}
		}
	}

	/**
	 * The dialog is created once, and its listener is replaced on each call so OK applies this
	 * call's bean and count.
	 */
	public void showAllinDialog(String content, final GiftCustomRepeatBean tempBean,final long allinnum){
        if(mAllinDialog==null){
            mAllinDialog = new CustomDialogNew(getContext());
            mAllinDialog.setTitle(StringUtils.getString(R.string.gift_balance_clear));
        }
        mAllinDialog.setContent(content);
        mAllinDialog.SetDismissListener(new CustomDialogNew.DismissListener(){

			@Override
			public void onCLickOk() {
				if (mAllinDialog != null){
					mAllinDialog.dismiss();
				}
				mSelectCustomRepeatBean.cloneOwner(tempBean);
				// A count of 0, from a balance below one set, is stored as 1.
				if(allinnum<=0){
                    mSelectCustomRepeatBean.number = 1;
                }else {
                    mSelectCustomRepeatBean.number = allinnum;
                }
				updateSelectCustomRepeat(String.valueOf(mSelectCustomRepeatBean.number));
			}

			@Override
			public void onClickCancel() {
				if (mAllinDialog != null){
					mAllinDialog.dismiss();
				}
			}

			@Override
			public void Trigger(Object arg) {

			}
		});
        mAllinDialog.show();

    }

	public void showCenterPop(View anchor) {
		if (anchor == null) {
			return;
		}
		initPopupWindow();
		if (popupWindow != null && mRepeatPopupView != null) {
			// Measures the content first so its width is known before the window is placed.
			mRepeatPopupView.measure((int) View.MeasureSpec.UNSPECIFIED, (int) View.MeasureSpec.UNSPECIFIED);
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			// x is the anchor's right edge minus half the popup width, e.g. anchor at 500 with
			// width 100 and a popup of 200 gives 500; with bottom gravity, y is 40dp up from the
			// screen's bottom edge.
			popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.LEFT, location[0] + anchor.getWidth() - mRepeatPopupView.getMeasuredWidth() / 2, DisplayUtils.dip2px(40));
		}
	}

	public void dissmissPop() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	public void setPopupData(List<GiftCustomRepeatBean> list) {
		// The list is copied in; null leaves the popup empty, and the adapter is told so the open
		// list redraws.
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		initPopupWindow();
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}
}

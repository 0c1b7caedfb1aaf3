/*
 * Shows a circular avatar in a Fresco SimpleDraweeView whose size, border width, border color and
 * medal sizes come from XML attributes. loadData chooses the image: a bundled drawable picked from
 * the uid when auchor.isYouke is set, otherwise the auchor's avatar URL or a given URL, falling
 * back to head_default when that is empty. reset clears the round border, and the view consumes
 * every touch event before its children see it.
 */
package com.bralefen.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.engine.imageloader.FrescoImageLoader;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.baseui.R;
import com.bralefen.bean.AuchorBean;
import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.ViewUtilsLite;

/**
 * 默认展示头像,可通过属性配置边框
 */
public class GoldBorderRoundedView extends RelativeLayout {

	/**
	 * Read once when the class loads, so later changes to the stored preference are not seen until
	 * the process restarts; isTuhaoGolden compares against it.
	 */
	public static final int mGoldenLevel = PreferenceManagerLite.getGoldBorderMinBadgeLevelNum(); // 金色边框所需的最低勋章等级

	private int borderColor = AppEnvLite.getContext().getResources()
			.getColor(R.color.transparent);
	private float borderWidth = DisplayUtils.dip2px(1f);
	private float mTuhaoGoldenWidth;

	private SimpleDraweeView mAvatar;
	private float mMedalSize = 0;

	private int mMedalMargin;

	private int mAvatarWidth;
	private int mAvatarHeight;

	private boolean mCanShowActivityBorder;
	private boolean mCanShowAvatarRoundBorder;
	private boolean mCanShowTuhaoGoldenBorder;

	public GoldBorderRoundedView(Context context) {
		this(context, null);
	}

	public GoldBorderRoundedView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GoldBorderRoundedView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GoldBorderRoundedView);

		mMedalSize = a.getDimension(R.styleable.GoldBorderRoundedView_medal_size,DisplayUtils.dip2px(10));
		mMedalMargin = (int) a.getDimension(R.styleable.GoldBorderRoundedView_medal_margin,DisplayUtils.dip2px(1));

		borderWidth = a.getDimension(R.styleable.GoldBorderRoundedView_borderWidth, borderWidth);

		// Read after borderWidth so that, when the attribute is absent, it takes the already
		// resolved border width rather than the 1dp default.
		mTuhaoGoldenWidth = a.getDimension(R.styleable.GoldBorderRoundedView_tuhao_border_width, borderWidth);
		borderColor = a.getColor(R.styleable.GoldBorderRoundedView_borderColor, borderColor);

		// -1 stands for "attribute absent" and is passed as is to ViewUtilsLite.setSize.
		mAvatarWidth = (int) a.getDimension(R.styleable.GoldBorderRoundedView_user_avatar_width, -1);
		mAvatarHeight = (int) a.getDimension(R.styleable.GoldBorderRoundedView_user_avatar_height, -1);

		mCanShowActivityBorder = a.getBoolean(R.styleable.GoldBorderRoundedView_can_show_activity_border, true);
		mCanShowAvatarRoundBorder = a.getBoolean(R.styleable.GoldBorderRoundedView_can_show_avatar_round_border, false);
		mCanShowTuhaoGoldenBorder = a.getBoolean(R.styleable.GoldBorderRoundedView_can_show_tuhao_golden_border, false);

		initViews(context);
		// The TypedArray is recycled only after every attribute has been read, because it must not
		// be used once recycled.
		a.recycle();
	}

	private void initViews(Context context) {
		LayoutInflater.from(context).inflate(R.layout.gold_border_round_view, this);
		mAvatar = findViewById(R.id.header_iv);
		ViewUtilsLite.setSize(mAvatar, mAvatarWidth, mAvatarHeight);
	}

	public SimpleDraweeView getAvatar() {
		return mAvatar;
	}

	/**
	 * An empty avatar URL shows head_default at once; otherwise head_default is given to the
	 * loader alongside the URL.
	 */
	private void loadAvatar(@NonNull AuchorBean auchor) {
		if (auchor.isYouke) {
			FrescoImageLoader.getInstance().loadImage(mAvatar, FrescoImageLoader.resourceUri(getTouristHeadIconByUserId(auchor.uid)));
		} else {
			if (TextUtils.isEmpty(auchor.avatar)) {
				mAvatar.setImageURI(FrescoImageLoader.resourceUri(R.drawable.head_default));
			} else {
				FrescoImageLoader.getInstance().loadImage(mAvatar, auchor.avatar, R.drawable.head_default);
			}
		}
	}

	private void loadAvatar(String avatarUrl) {
		if (TextUtils.isEmpty(avatarUrl)) {
			mAvatar.setImageURI(FrescoImageLoader.resourceUri(R.drawable.head_default));
		} else {
			FrescoImageLoader.getInstance().loadImage(mAvatar, avatarUrl, R.drawable.head_default);
		}
	}

	private void setAvatarRoundParams(int border_outlineLight, float borderWidth2) {
		RoundingParams roundingParams = mAvatar.getHierarchy().getRoundingParams();
		// Only changes the border when the avatar's hierarchy already has rounding params; with
		// none set, this call does nothing.
		if (roundingParams != null) {
			roundingParams.setBorder(border_outlineLight, borderWidth2);
			roundingParams.setRoundAsCircle(true);
			mAvatar.getHierarchy().setRoundingParams(roundingParams);
		}
	}

	private boolean loadBorder(@Nullable AuchorBean auchor, int diameter) {
		return false;
	}

	public boolean isTuhaoGolden(AuchorBean auchor) {
		// A medal level equal to mGoldenLevel counts as golden, e.g. level 5 with a minimum of 5
		// returns true.
		return auchor.getTuHaoMedal() >= mGoldenLevel;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Picks one of the bundled avatars from the last four digits of the id modulo 12, e.g.
	 * "1234567" gives 4567 % 12 = 7, so avatar_7.
	 */
	public static int getTouristHeadIconByUserId(String userId) {
		int headId = 0;
		// Ids shorter than four digits make substring throw; the catch leaves headId at 0, so
		// they, like empty or non-numeric ids, get avatar_1.
		try {
			if (!TextUtils.isEmpty(userId) && TextUtils.isDigitsOnly(userId)) {
				headId = Integer.parseInt(userId.substring(userId.length() -4, userId.length())) % 12;
			}
		} catch (Exception e) {
			headId = 0;
		}
		switch (headId) {
		case 1:
		// Remainders 0 and 1 both map to avatar_1.
		case 0:
			return R.drawable.avatar_1;
		case 2:
			return R.drawable.avatar_2;
		case 3:
			return R.drawable.avatar_3;
		case 4:
			return R.drawable.avatar_4;
		case 5:
			return R.drawable.avatar_5;
		case 6:
			return R.drawable.avatar_6;
		case 7:
			return R.drawable.avatar_7;
		case 8:
			return R.drawable.avatar_8;
		case 9:
			return R.drawable.avatar_9;
		case 10:
			return R.drawable.avatar_10;
		case 11:
			return R.drawable.avatar_11;
		case 12:
			return R.drawable.avatar_12;
		default:
			return R.drawable.avatar_1;
		}
	}

	/**
	 * auchor takes precedence, and avatarUrl is used only when auchor is null; the return value is
	 * whatever loadBorder reports.
	 */
	public boolean loadData(AuchorBean auchor, String avatarUrl, int windowDiameter, int borderWidthType) {
		boolean isGolden;
		if (auchor != null) {
			loadAvatar(auchor);
			isGolden = loadBorder(auchor, borderWidthType);
		} else {
			loadAvatar(avatarUrl);
			isGolden = loadBorder(null, borderWidthType);
		}
		return isGolden;
	}

	public void reset() {
		setAvatarRoundParams(android.graphics.Color.TRANSPARENT, 0);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every touch to this view's own onTouchEvent, so the avatar child
		// never receives touch events.
		return true;
	}


}

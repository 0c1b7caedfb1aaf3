/*
 * A clickable, centred tab title that inflates a layout holding two text views, normal and
 * selected, plus a tip badge image. These are public fields so the caller can style them, and
 * showTips switches the badge on or off.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.R;

public class TitleView extends RelativeLayout {
	public TextView normal;
	public TextView selected;
	public ImageView tips;

	private int tipsMargin;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		tipsMargin = getResources().getDimensionPixelOffset(R.dimen.gift_top_title_margin);
		setGravity(Gravity.CENTER);
		// Inflating with this view as the root attaches the layout's children directly, which lets
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.gift_pager_sliding_item, this);
		normal = findViewById(R.id.gift_sliding_normal);
		selected = findViewById(R.id.gift_sliding_selected);
		tips = findViewById(R.id.gift_sliding_tips);
		setClickable(true);
	}

	public void showTips(boolean hasTips) {
		// INVISIBLE rather than GONE keeps the badge's space, so the title text does not move when
		// the tip toggles.
		tips.setVisibility(hasTips ? View.VISIBLE:View.INVISIBLE);
	}

}

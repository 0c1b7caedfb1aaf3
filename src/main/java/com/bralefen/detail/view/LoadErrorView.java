/*
 * Error panel that inflates gift_error_view and adds it at a fixed pixel size. The width is the
 * screen width. The height is either the one given, or the screen height minus 96dp and the status
 * bar when 0 is passed, which every constructor except the last does. Callers attach actions to
 * the public refresh_btn and change the message through setText.
 */
package com.bralefen.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.R;
import com.bralefen.utils.ConfigUtils;

public class LoadErrorView extends RelativeLayout {

	/**
	 * Public so callers can attach a click handler to the retry button directly.
	 */
	public TextView refresh_btn;

	private int width;
	private int height;
	private TextView error_tv;

	public LoadErrorView(Context context) {
		super(context);
		initView(context,0);
	}

	public LoadErrorView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context,0);
	}

	public LoadErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,0);
	}

	public LoadErrorView(Context context, int viewHeight) {
		super(context);
		initView(context,viewHeight);
	}

	private void initView(Context context,int viewHeight) {
		View view = View.inflate(context, R.layout.gift_error_view, null);
		setBackgroundResource(android.R.color.transparent);
		error_tv= view.findViewById(R.id.error_tv);
		refresh_btn = view.findViewById(R.id.refresh_btn);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Zero means no height was given. For example, density 3, heightPixels 2340 and a 72px
		// status bar give 2340-(288+72)=1980.
		if (viewHeight == 0) {
			float statusBarHeight = ConfigUtils.getStatusBarHeight(context);
			height = dm.heightPixels - (int) (dm.density * 48 * 2 + statusBarHeight);
		}else {
			height = viewHeight;
		}

		width = dm.widthPixels;
        // A fixed size rather than a match-parent rule, so the inflated content keeps this size
        // whatever the parent offers.
        LayoutParams lParams = new LayoutParams(width,height);
		addView(view, lParams);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public void setText(String text){
		// Guarded in case the inflated layout has no error_tv view.
		if (error_tv != null) {
			error_tv.setText(text);
		}
	}
}
